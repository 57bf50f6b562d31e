package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click listener on R.id.account_city_container: hands the click to AccountManageActivity.onClick.
 */
final class i extends DebouncingOnClickListener {

    private final AccountManageActivity target;

    i(AccountManageActivity$$ViewBinder binder, AccountManageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
