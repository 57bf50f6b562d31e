package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click listener on R.id.account_intro_container: hands the click to AccountManageActivity.onClick.
 */
final class IntroClickListener extends DebouncingOnClickListener {

    private final AccountManageActivity target;

    IntroClickListener(AccountManageActivity$$ViewBinder binder, AccountManageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
