/*
 * Runs a search screen in which a guide fragment and a result fragment share one container, and
 * exactly one of them is shown at a time. Pressing the search key or picking a word from the guide
 * runs the search in the result fragment, shows that fragment, records the word in the guide's
 * history and hides the keyboard. Emptying the text box shows the guide again and opens the
 * keyboard. Both fragments are first looked up by tag, so after recreation the existing instances
 * are reused instead of being added a second time.
 */
package cool.score.android.ui.pc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import cool.score.android.util.AppUtils;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.search_content) EditText searchContent;
  @Bind(R.id.text_clear) ImageView textClear;
  @Bind(R.id.cancel) TextView cancel;

  private FragmentManager fragmentManager;
  private SearchGuideFragment guideFragment;
  private SearchResultFragment resultFragment;

  @Override protected void onPrepare() {
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_result);
    ButterKnife.bind(this);
    fragmentManager = getSupportFragmentManager();
    guideFragment = (SearchGuideFragment) fragmentManager.findFragmentByTag("guide");
    if (guideFragment == null) {
      guideFragment = new SearchGuideFragment();
    }
    // The listener is set on every onCreate because it is set in code each time rather than
    // restored with the fragment.
    guideFragment.setWordClickListener(new SearchGuideFragment.OnWordClickListener() {
      @Override public void onWordClick(String word) {
        searchContent.setText(word);
        // The box text is read back after setText, so the search runs with exactly the chosen
        // word.
        resultFragment.search(searchContent.getText().toString());
        fragmentManager.beginTransaction().hide(guideFragment).show(resultFragment).commit();
        guideFragment.addHistoryWord(word);
        hideKeyboard();
      }
    });
    resultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag("result");
    if (resultFragment == null) {
      resultFragment = new SearchResultFragment();
    }
    // Only the first creation adds the fragments; after recreation the lookups above already
    // returned them.
    if (savedInstanceState == null) {
      fragmentManager.beginTransaction()
          .add(R.id.fragment_container, guideFragment, "guide")
          .add(R.id.fragment_container, resultFragment, "result")
          .commit();

      // A second transaction hides the result fragment, so the guide is the first fragment shown.
      fragmentManager.beginTransaction().hide(resultFragment).show(guideFragment).commit();
    }
    setupListeners();
  }

  private void setupListeners() {
    textClear.setOnClickListener(this);
    cancel.setOnClickListener(this);
    searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // An empty box starts no search, but the keyboard is hidden either way.
          if (!TextUtils.isEmpty(searchContent.getText())) {
            resultFragment.search(searchContent.getText().toString());
            fragmentManager.beginTransaction().hide(guideFragment).show(resultFragment).commit();
            guideFragment.addHistoryWord(searchContent.getText().toString());
          }
          hideKeyboard();
        }
        // Returning false leaves the editor action unconsumed.
        return false;
      }
    });

    searchContent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int end,
          int count) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int start, int before,
          int count) {
        // The clear icon is visible only while the box has text.
        textClear.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
      }

      @Override public void afterTextChanged(Editable editable) {
        // This also runs after the clear icon empties the box, which brings back the guide with
        // the keyboard open.
        if (editable.length() == 0) {
          fragmentManager.beginTransaction().hide(resultFragment).show(guideFragment).commit();
          AppUtils.showSoftInput(searchContent);
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }

  private void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // If no view has focus there is no window token, so nothing is hidden.
    if (getCurrentFocus() != null) {
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.text_clear:
        // Setting empty text goes through the text watcher, which swaps back to the guide.
        searchContent.setText("");
        break;

      case R.id.cancel:
        hideKeyboard();
        finish();
        break;
    }
  }
}
