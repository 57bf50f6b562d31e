/*
 * Hosts the list of users that can be mentioned and passes search keys from the search field to
 * that list. The list fragment calls back into setAttentionLabelVisible to show the label for
 * followed users and to hide it for search results.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

/**
 * 添加@提醒界面
 */

public class AtListActivity extends BaseActivity {

    private AtListFragment listFragment;
    private EditText searchInput;
    private View attentionLabel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_list);

        // Looks the fragment up first so that an instance restored after recreation is reused
        // instead of adding a second one into the same container.
        listFragment = (AtListFragment) getSupportFragmentManager().findFragmentById(R.id.at_list_fragment);
        if (listFragment == null) {
            listFragment = new AtListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.at_list_fragment, listFragment).commit();
        }
        attentionLabel = findViewById(R.id.attention_label);
        searchInput = (EditText) findViewById(R.id.user_search);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed, even when the trimmed
                // key is empty, so a blank entry does nothing; other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listFragment != null) {
                        String searchKey = searchInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(searchKey)) {
                            listFragment.search(searchKey);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A null label, when the layout lacks the view, makes this a no-op.
     */
    public void setAttentionLabelVisible(boolean visible) {
        if (attentionLabel != null) {
            attentionLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
