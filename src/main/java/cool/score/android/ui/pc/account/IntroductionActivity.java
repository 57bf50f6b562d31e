/*
 * Edits one free-text profile field, either the intro or the city depending on the param_type
 * extra. onCreate reads the cached account and param_type, attaches a watcher that keeps the
 * remaining-characters hint current, then prefills the field. The done action sends the text with
 * AccountModel.updateProfile. The screen closes with RESULT_OK once an AccountItem event arrives
 * on the EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package cool.score.android.ui.pc.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AccountItem;
import cool.score.android.io.model.Account;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Introduction editor capped at 25 characters (the city too, for param_type 2). Unlike the
 * nickname screen, it has no whitespace filtering, trimming or confirmation.
 */
public class IntroductionActivity extends BaseActivity {

    @Bind(R.id.editText)
    EditText mText;
    @Bind(R.id.hint)
    TextView mHint;

    private static final int MAX_INTRO_LENGTH = 25;

    private Account account;

    /**
     * AccountManageActivity opens this editor for the intro (param_type 1) and for the city
     * (param_type 2), and reads param_type back from the result.
     */
    private int paramType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        account = AccountModel.getAccount();
        // A missing extra defaults to 1, and every value other than 2 edits the intro.
        paramType = getIntent().getIntExtra("param_type", 1);

        // The watcher is attached before initView's setText so the hint reflects the prefilled
        // length, e.g. a 10-character intro shows 15 left.
        setupTextWatcher();
        initView();
    }

    private void initView() {
        setTitle(paramType == 2 ? R.string.title_activity_edit_city : R.string.title_activity_edit_intro);
        mHint.setText(String.format(getString(R.string.residue_length), MAX_INTRO_LENGTH));
        // Replaces any filters set by the layout with the single length filter.
        mText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(MAX_INTRO_LENGTH) });
        if (account != null) {
            String intro = paramType == 2 ? account.getCity() : account.getIntro();
            if (!TextUtils.isEmpty(intro)) {
                // Stored text longer than 25 characters is cut to its first 25 before prefilling,
                // and the cursor goes to the end.
                if (intro.length() > MAX_INTRO_LENGTH) {
                    intro = intro.substring(0, MAX_INTRO_LENGTH);
                }
                mText.setText(intro);
                mText.setSelection(intro.length());
            }
        }
    }

    private void setupTextWatcher() {
        mText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length filter keeps s within 25, so after every edit, deletions included,
                // the hint shows 25 minus the current length.
                if (s.length() <= MAX_INTRO_LENGTH) {
                    mHint.setText(String.format(getString(R.string.residue_length),
                        MAX_INTRO_LENGTH - s.length()));
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_name, menu);
        return true;
    }

    @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Handle action bar item clicks here.
        int id = item.getItemId();
        boolean handled;
        if (id == R.id.action_done) {
            // The field key follows paramType; done is consumed here and is not passed to the base
            // class.
            AccountModel.updateProfile(paramType == 2 ? "city" : "intro", mText.getText().toString());
            handled = true;
            VdsAgent.handleClickResult(new Boolean(true));
        } else {
            // Home sets RESULT_CANCELED and finishes, then still falls through to the base class
            // like every other item.
            if (id == android.R.id.home) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            handled = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(handled));
        }
        return handled;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(AccountItem accountItem) {
        if (accountItem != null) {
            // The result carries param_type back so the caller knows whether the city or the intro
            // changed.
            setResult(Activity.RESULT_OK, new Intent().putExtra("param_type", paramType));
            finish();
        }
    }
}
