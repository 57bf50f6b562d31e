/*
 * Keeps the toolbar avatar of a tab page in step with the account. onViewCreated finds the view,
 * wires the tap, draws it once and registers on the default event bus. Each account, logout or
 * user-info event then redraws it from AccountModel. onDestroyView unregisters and drops the view,
 * after which showAvatar returns at once.
 */
package cool.score.android.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.LogoutEvent;
import cool.score.android.event.UserInfoChangeEvent;
import cool.score.android.io.model.Account;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.MainActivity;

import de.greenrobot.event.EventBus;

/**
 * A main tab page whose toolbar shows the signed-in user's avatar (R.id.toolbar_avatar, the default
 * avatar when signed out). A tap on it opens the drawer of MainActivity. The page is on the event
 * bus while its view exists; subclasses that handle the account events call super.
 */
public class AvatarFragment extends BaseFragment {

    private SimpleDraweeView avatarView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.toolbar_avatar);
        // A layout without R.id.toolbar_avatar is allowed: avatarView stays null and showAvatar
        // returns early.
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).openDrawer();
                    }
                }
            });
        }
        showAvatar();
        // The check keeps the same fragment from being registered a second time when its view is
        // created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        avatarView = null;
    }

    public void onEventMainThread(AccountChangeEvent event) {
        showAvatar();
    }

    public void onEventMainThread(LogoutEvent event) {
        showAvatar();
    }

    public void onEventMainThread(UserInfoChangeEvent event) {
        showAvatar();
    }

    private void showAvatar() {
        if (avatarView == null) {
            return;
        }
        Account account = AccountModel.getAccount();
        // An account with an empty avatar address is drawn like a signed-out one.
        if (account != null && !TextUtils.isEmpty(account.getAvatar())) {
            avatarView.setImageURI(Uri.parse(account.getAvatar()));
        } else {
            avatarView.setImageURI(Uri.parse("res:///" + R.drawable.ic_avatar_default));
        }
    }
}
