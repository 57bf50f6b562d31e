/*
 * Adds a season picker to a WebActivity, opened by tapping the toolbar title. The season names
 * arrive as a StringListHolder in onEventMainThread and refill the list the picker was built on.
 * Tapping the title opens the picker at the current selection. Choosing a different season updates
 * the title and calls the page's changeGuessSeason JavaScript. selectedIndex is shared by the
 * picker callback, the title click and the event handler.
 */
package cool.score.android.ui.match.quiz;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.StringListHolder;
import cool.score.android.ui.common.WebActivity;

import java.util.ArrayList;

public class SeasonActivity extends WebActivity {

    /**
     * Refilled in place by the event handler and never replaced, so the list passed to the picker
     * in initPicker is the one that changes.
     */
    private ArrayList<String> seasons = new ArrayList<>();
    private OptionsPickerView pickerView;
    /**
     * -1 means no season is selected yet; otherwise it is a zero-based index into seasons.
     */
    private int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPicker();
    }

    @Override
    protected void initToolbar() {
        // The inflated toolbar becomes the first child of the content view's parent, so it sits
        // above the page content.
        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content).getParent();
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.layout_guess_season_toolbar, null);

        parent.addView(toolbar, 0);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbar.findViewById(R.id.toolbar_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reopens the picker at the season currently shown in the title.
                pickerView.setSelectOptions(selectedIndex);
                showPicker();
            }
        });
    }

    private TextView title;

    private void initPicker() {
        pickerView = new OptionsPickerView<>(this);
        pickerView.setPicker(seasons);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, int option2, int option3) {
                // Picking the season already shown does nothing, so the page is only told about
                // real changes.
                if(selectedIndex != index){
                    selectedIndex = index;
                    if(title != null){
                        title.setText(seasons.get(selectedIndex));
                    }
                    // The page receives a one-based number as a string: index 0 is sent as "1".
                    invokeJsMethod("changeGuessSeason", "" + (selectedIndex + 1));
                }
            }
        });
    }

    private void showPicker() {
        pickerView.show();
    }

    public void onEventMainThread(StringListHolder holder) {
        if (holder != null && holder.list != null) {
            seasons.clear();
            seasons.addAll(holder.list);
            // A later list keeps the earlier selection while that index is still in range;
            // otherwise the last index is used. An empty list leaves nothing to select.
            if (selectedIndex == -1 || selectedIndex >= seasons.size()){
                // Example: a first list of 5 selects 4; a selection of 6 with a new list of 3
                // drops to 2; an empty list gives -1.
                selectedIndex = seasons.size() - 1;
            }
            if (selectedIndex < 0){
                return;
            }
            // Unlike a picker choice, this updates the picker and title but does not call the
            // page's JavaScript.
            pickerView.setSelectOptions(selectedIndex);
            if (title != null){
                title.setText(seasons.get(selectedIndex));
            }
        }
    }
}
