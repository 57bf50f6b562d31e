package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click listener on R.id.account_sex_container: hands the click to AccountManageActivity.onClick.
 */
final class SexClickListener extends DebouncingOnClickListener {

    private final AccountManageActivity target;

    SexClickListener(AccountManageActivity$$ViewBinder binder, AccountManageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
