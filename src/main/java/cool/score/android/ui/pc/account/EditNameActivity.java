/*
 * Lets the user edit their nickname, capped at 16 characters, and submit it after a confirmation
 * dialog. onCreate loads the cached account and installs a whitespace-dropping filter and a text
 * watcher before it prefills the field. The watcher removes blank insertions and keeps the
 * remaining-characters hint current. The done action trims and validates the text and sends it as
 * the "nickname" profile field. The screen closes with RESULT_OK when an AccountItem event arrives
 * on the EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package cool.score.android.ui.pc.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;

import de.greenrobot.event.EventBus;

public class EditNameActivity extends BaseActivity {

    @Bind(R.id.editText)
    EditText mText;
    @Bind(R.id.hint)
    TextView mHint;
    @Bind(R.id.error_msg)
    TextView mErrorMsg;

    /**
     * Single cap used by the length filter, the prefill truncation, the hint count and
     * isValidName.
     */
    private static final int MAX_INTRO_LENGTH = 16;

    /**
     * Snapshot taken in onCreate, used to prefill the field and to detect an unchanged name; it
     * may be null.
     */
    private Account account;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        account = AccountModel.getAccount();

        // Order matters: setupTextWatcher replaces all filters with the space filter, and initView
        // then appends the length filter to it, so running them in reverse would drop the length
        // filter. The watcher must also exist before initView's setText so that the hint counts
        // the prefilled name.
        setupTextWatcher();
        initView();
    }

    private void initView() {
        setTitle(R.string.title_activity_edit_nickname);
        mHint.setText(String.format(getString(R.string.residue_length), MAX_INTRO_LENGTH));
        // Copies the current filters into an array one slot longer and puts the 16-character
        // length filter in the last slot, so the space filter stays active.
        InputFilter[] filters = mText.getFilters();
        InputFilter[] merged = java.util.Arrays.copyOf(filters, filters.length + 1);
        merged[filters.length] = new InputFilter.LengthFilter(MAX_INTRO_LENGTH);
        mText.setFilters(merged);
        if (account != null) {
            String name = account.getName();
            if (!TextUtils.isEmpty(name)) {
                // A stored name longer than the cap is truncated, e.g. 20 characters become the
                // first 16, and the cursor is placed at the end.
                if (name.length() > MAX_INTRO_LENGTH) {
                    name = name.substring(0, MAX_INTRO_LENGTH);
                }
                mText.setText(name);
                mText.setSelection(name.length());
            }
        }
    }

    private void setupTextWatcher() {
        mText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted; zero means a pure deletion, so
                // only the remaining count is refreshed, e.g. deleting down to 5 characters shows
                // 11 left.
                if (count == 0) {
                    // 删除字 计算字数
                    if (s.length() <= MAX_INTRO_LENGTH) {
                        mHint.setText(String.format(getString(R.string.residue_length),
                            MAX_INTRO_LENGTH - s.length()));
                    }
                } else {
                    CharSequence addText = s.subSequence(start, start + count);
                    // 最后面输入空格或者换行,不计算之后的字数 起始位置==0,往第一位输入空格,则删除空格
                    if (TextUtils.isEmpty(addText.toString().trim()) || addText.toString()
                        .contentEquals("\n") || addText.toString().contentEquals("\r")) {
                        // Blank text typed at position 0 is cut off the front and the cursor moves
                        // to 0.
                        if (start == 0) {
                            mText.setText(s.subSequence(start + count, s.length()));
                            mText.setSelection(0);
                        } else if (start > 0 && start + count < s.length()) {
                            mText.setText(s.subSequence(0, start)
                                .toString() + s.subSequence(start + count, s.length()).toString());
                            mText.setSelection(start);
                        } else if (start > 0 && start + count == s.length()) {
                            mText.setText(s.subSequence(0, start));
                            mText.setSelection(start);
                        }
                    } else {
                        // 正常情况 计算字数
                        if (s.length() <= MAX_INTRO_LENGTH) {
                            mHint.setText(String.format(getString(R.string.residue_length),
                                MAX_INTRO_LENGTH - s.length()));
                        }
                    }
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        // Returning "" discards the incoming source and null accepts it unchanged; only a source
        // that is exactly one space, \n or \r is dropped here, so longer whitespace runs fall to
        // the watcher instead.
        mText.setFilters(new InputFilter[]{ new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Drop spaces and line breaks
                if (source.equals(" ") || source.toString().contentEquals("\n") || source.toString()
                    .contentEquals("\r")) {
                    return "";
                }
                return null;
            }
        } });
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
        if (id == R.id.action_done) {
            final String text = mText.getText().toString().trim();
            if (isValidName(text)) {
                new AlertDialog.Builder(this,
                    R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(
                    R.string.pc_name_time_limit_confirm)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override @Instrumented public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Only the positive button submits; cancel just closes the dialog, and
                            // the activity stays open until an AccountItem event arrives.
                            AccountModel.updateProfile("nickname", text);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
            }
        } else if (id == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        // Every item, including done and home, is also passed to the base class, and its result is
        // reported to VdsAgent.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    private boolean isValidName(String name) {
        // Empty text returns false with no message. Otherwise the first failing rule shows its
        // toast, e.g. "a" is too short at 1 character. Text of 2 to 16 characters that differs
        // from the account name passes, and with no account the unchanged check is skipped.
        boolean valid = false;

        if (!TextUtils.isEmpty(name)) {
            if (name.length() > MAX_INTRO_LENGTH) {
                showError(R.string.pc_name_too_long);
            } else if (name.length() < 2) {
                showError(R.string.pc_name_too_short);
            } else if (account != null && name.equals(account.getName())) {
                showError(R.string.pc_name_not_change);
                finish();
            } else {
                valid = true;
            }
        }

        return valid;
    }

    private void showError(int resId) {
        // A zero resource id shows nothing.
        if (resId != 0) {
            ToastHelper.showToastRes(resId);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null AccountItem closes the screen with RESULT_OK and an empty intent; the event's
     * contents are not read.
     */
    public void onEvent(AccountItem accountItem) {
        if (accountItem != null) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }
}
