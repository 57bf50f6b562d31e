package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click listener on R.id.settings_logout_button: hands the click to AccountManageActivity.onClick.
 */
final class LogoutClickListener extends DebouncingOnClickListener {

    private final AccountManageActivity target;

    LogoutClickListener(AccountManageActivity$$ViewBinder binder, AccountManageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
