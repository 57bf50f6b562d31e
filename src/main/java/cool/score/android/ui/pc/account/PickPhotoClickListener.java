package cool.score.android.ui.pc.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder's click listener on R.id.pick_photo: hands the click to AccountManageActivity.onClick.
 */
final class PickPhotoClickListener extends DebouncingOnClickListener {

    private final AccountManageActivity target;

    PickPhotoClickListener(AccountManageActivity$$ViewBinder binder, AccountManageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
