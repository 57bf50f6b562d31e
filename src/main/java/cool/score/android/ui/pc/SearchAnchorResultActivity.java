/*
 * Hosts an anchor search: a text box with a clear button and a cancel button, above a result
 * fragment declared in the layout. onCreate inflates the layout, binds the views and looks up the
 * fragment before wiring listeners, because those listeners use both. The keyboard's search action
 * passes non-empty text to the fragment's search method and hides the keyboard. Typing toggles the
 * clear button, and onDestroy releases the view bindings.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.ui.common.BaseActivity;

public class SearchAnchorResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.search_content)
    EditText searchContent;
    @Bind(R.id.text_clear)
    ImageView textClear;
    @Bind(R.id.cancel)
    TextView cancel;

    /**
     * Taken from the layout, not created here, so the layout must contain
     * R.id.search_result_fragment for searches to reach it.
     */
    private SearchAnchorResultFragment resultFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_anchor_result);
        ButterKnife.bind(this);
        // Has to come after setContentView, since the fragment only exists once the layout is
        // inflated.
        resultFragment = (SearchAnchorResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_result_fragment);
        bindListeners();
    }

    private void bindListeners() {
        textClear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. With empty input the keyboard is still
                // hidden, but no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchContent.getText())) {
                        resultFragment.search(searchContent.getText().toString());
                    }
                    hideKeyboard();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon visible only while there is text. Clearing via setText("")
                // also fires this callback and hides the icon again.
                if (TextUtils.isEmpty(s)) {
                    textClear.setVisibility(View.GONE);
                } else {
                    textClear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Hides the soft keyboard through the focused view's window token; when nothing has focus it
     * does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        if (getCurrentFocus() != null) {
            // Hide the keyboard here
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.text_clear:
                // Emptying the field fires onTextChanged, which hides the clear button; the
                // results already shown stay as they are.
                searchContent.setText("");

                break;
            case R.id.cancel:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hideKeyboard();
                finish();
                break;
        }
    }
}
