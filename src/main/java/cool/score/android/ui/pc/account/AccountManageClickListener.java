package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click listener on each of the screen's clickable views (photo, name, intro, sex,
 * city, log out): hands the click to AccountManageActivity.onClick.
 */
final class AccountManageClickListener extends DebouncingOnClickListener {

    private final AccountManageActivity target;

    AccountManageClickListener(AccountManageActivity$$ViewBinder binder, AccountManageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
