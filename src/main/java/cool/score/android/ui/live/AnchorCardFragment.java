/*
 * Shows a user's profile card in a dialog, either for a user passed in directly (anchor mode) or
 * for the author of a live chat message, whose profile is then fetched. onCreate reads the
 * arguments, onViewCreated sets placeholders and which actions are visible, then bindUser fills
 * the views and loadFollowStatus fetches the follow and push flags. The fields followed and
 * pushNotifyOn are shared state: network callbacks, clicks and EventBus events update them and
 * redraw through refreshFollowViews. View fields become null after onDestroyView, so bindUser and
 * refreshFollowViews check them before drawing.
 */
package cool.score.android.ui.live;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.AnchorEvent;
import cool.score.android.event.AnchorFlagEvent;
import cool.score.android.event.AnchorFlag;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.LiveMessage;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.User;
import cool.score.android.model.AccountModel;
import cool.score.android.model.LiveAttentionHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.util.AppUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorCardFragment extends BaseDialogFragment {

    /**
     * The view fields are filled by the generated binder in onCreateView and cleared in
     * onDestroyView.
     */
    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.live_v)
    ImageView mLiveV;
    @Bind(R.id.nickname)
    TextView mNickName;
    @Bind(R.id.card_gender)
    ImageView mCardGender;
    @Bind(R.id.identifiedInfo)
    TextView mIdentifiedInfo;
    @Bind(R.id.liked_count)
    TextView mLikedCount;
    @Bind(R.id.desc)
    TextView mDesc;
    @Bind(R.id.follow_action)
    TextView mFollowAction;
    @Bind(R.id.user_value)
    TextView mUserValue;
    @Bind(R.id.live_push)
    SwitchCompat mPushSwitch;
    @Bind(R.id.live_push_tip)
    TextView mPushSwitchTip;
    @Bind(R.id.shut_up)
    TextView mShutUp;
    @Bind(R.id.accuse)
    TextView mAccuse;
    @Bind(R.id.anchor_home)
    TextView mAnchorHome;

    @Bind(R.id.scrollview)
    View mScrollView;

    @Bind(R.id.bo_num)
    TextView mBoNum;
    @Bind(R.id.bo_text)
    TextView mBoText;
    @Bind(R.id.follow_num)
    TextView mFollowNum;
    @Bind(R.id.follow_text)
    TextView mFollowText;
    @Bind(R.id.fans_num)
    TextView mFansNum;
    @Bind(R.id.fans_text)
    TextView mFansText;

    /**
     * A non-null message selects message mode; it also picks how the post count is computed and
     * the dialog height in onStart.
     */
    private LiveMessage liveMessage;
    private String liveId;
    /**
     * In message mode this starts null and is set only when the profile request succeeds, so
     * handlers that check mUser do nothing until then.
     */
    private User mUser;
    /**
     * Value 1 shows the mute and follow actions instead of the self/other split, and gives the
     * shorter dialog height.
     */
    private int mType;

    /**
     * Set from the server's status and changed by the follow events; it drives the follow button
     * text, its selected state and the push switch visibility.
     */
    private boolean followed = false;
    private boolean pushNotifyOn = false;

    /**
     * getArguments must return a bundle here; absent keys give null for the user, message and live
     * id and 0 for the type.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mUser = (User) arguments.getSerializable("param_anchor");
        liveMessage = (LiveMessage) arguments.getSerializable("param_message");
        mType = arguments.getInt("param_message_type", 0);
        liveId = arguments.getString("param_live_id");
    }

    /**
     * Asks the server whether the current account follows mUser and whether push notices are on;
     * mUser must already be set because its id builds the URL.
     */
    private void loadFollowStatus() {
        BaseRequest<JSONObject> followReq = new BaseRequest<JSONObject>(Request.Method.GET,
                String.format(Locale.getDefault(), "https://api.sportsapp.example/user/%s/isAttention", mUser.getId()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseStatus(response);
                    }

                    // Example: a body with status 1 and showNotify 0 gives followed true and
                    // pushNotifyOn false, so in anchor mode the switch is shown unchecked.
                    private void parseStatus(JSONObject response) {
                        int status = Result.getInt(response, "status");
                        followed = (status == 1);
                        pushNotifyOn = Result.getInt(response, "showNotify") == 1;
                        refreshFollowViews();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                    return Response.error(new VolleyError());
                }
            }
        };
        followReq.setNeedAuth(true);
        VolleyManager.addToRequestQueue(followReq);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, before the dialog's content is set, because
        // requestFeature is only accepted before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.fragment_profile_card, container, false);
        // Binding must happen before onViewCreated, which reads the view fields straight away.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registration is paired with unregister in onDestroyView and is what delivers the three
        // onEventMainThread handlers below.
        EventBus.getDefault().register(this);
        // Counts show 0 until bindUser writes the real values.
        mBoNum.setText("0");
        mFollowNum.setText("0");
        mFansNum.setText("0");
        if (mUser != null) {
            mLikedCount.setVisibility(View.VISIBLE);
            mUserValue.setVisibility(View.VISIBLE);

            // Liked count and user value are shown formatted with 0 until bindUser replaces them
            // with the user's numbers.
            mLikedCount.setText(getString(R.string.live_anchor_profile_liked_count, 0));
            mUserValue.setText(getString(R.string.pay_user_value, 0));

            mAnchorHome.setVisibility(View.VISIBLE);

            //自己不显示关注/举报，其他人显示
            if (!TextUtils.equals(mUser.getId(), AccountModel.getAccountId())) {
                mFollowAction.setVisibility(View.VISIBLE);
                mAccuse.setVisibility(View.VISIBLE);
            }
            // The user is drawn at once from the arguments, and the follow status arrives later
            // and redraws only the follow views.
            bindUser(mUser);
            loadFollowStatus();
        } else {
            // In message mode the first count is labelled as posts and later holds feed plus
            // publish counts.
            mBoText.setText(getString(R.string.pc_tab_post));
            if (mType == 1) {
                mShutUp.setVisibility(View.VISIBLE);
                mFollowAction.setVisibility(View.VISIBLE);
            } else {
                // The current account is compared with the message author: the author sees only
                // the home link, anyone else also gets report and follow.
                if (AccountModel.getAccountId().equals(liveMessage.getUserId())) {
                    //自己
                    mAnchorHome.setVisibility(View.VISIBLE);
                } else {
                    //别人
                    mAccuse.setVisibility(View.VISIBLE);
                    mFollowAction.setVisibility(View.VISIBLE);
                    mAnchorHome.setVisibility(View.VISIBLE);
                }
            }
            if (liveMessage != null) {
                // The type token describes a Result wrapper around User, and the listener receives
                // the User; a failed request leaves the card with its placeholders.
                final GsonRequest<User> req = new GsonRequest<User>(Request.Method.GET,
                        String.format(Locale.getDefault(), "http://api.sportsapp.example/profile/%s", liveMessage.getUserId()),
                        new TypeToken<Result<User>>() {
                        }.getType(),
                        new Response.Listener<User>() {
                            @Override
                            public void onResponse(User response) {
                                applyUser(response);
                            }

                            // Storing the user first lets later clicks and events use it; the
                            // follow status request needs its id.
                            private void applyUser(User response) {
                                mUser = response;
                                bindUser(mUser);
                                loadFollowStatus();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                VolleyManager.addToRequestQueue(req);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields before the bus is dropped, so a late network callback
        // finds null views and returns early instead of drawing.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is four fifths of the screen width, using integer division. Example: a 1080 px
        // screen gives 216 * 4 = 864 px wide, and heights of 907 px (factor 1.05), 1080 px (1.25)
        // or 1209 px (1.4).
        int i = AppUtils.getScreenWidth() / 5;
        attributes.width = 4 * i;
        if (liveMessage != null) {
            if (mType == 1) {
                // The mute layout and the author's own card have fewer action rows, so they get
                // the shortest height.
                attributes.height = ((int) (attributes.width * 1.05f));
            } else if (TextUtils.equals(liveMessage.getUserId(), AccountModel.getAccountId())) {
                attributes.height = ((int) (attributes.width * 1.05f));
            } else {
                attributes.height = ((int) (attributes.width * 1.25f));
            }
        } else {
            // Anchor mode is the tallest, leaving room for the liked count, user value and push
            // switch rows.
            attributes.height = ((int) (attributes.width * 1.4f));
        }
        window.setBackgroundDrawableResource(R.drawable.bg_fragment_profile_card_border);
        window.setAttributes(attributes);
    }

    /**
     * Does nothing once the views are unbound, since mAvatar is then null; user must be non-null.
     */
    private void bindUser(User user) {
        if (mAvatar != null) {
            // An empty avatar URL leaves the image already in the view.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                mAvatar.setImageURI(Uri.parse(user.getAvatar()));
            }
            mNickName.setText(user.getName());
            // Level 1 shows the verified badge; any other level hides it.
            if (user.getLevel() == 1) {
                mLiveV.setVisibility(View.VISIBLE);
            } else {
                mLiveV.setVisibility(View.GONE);
            }
            String info = user.getIdentifiedInfo();
            if (TextUtils.isEmpty(info)) {
                mIdentifiedInfo.setVisibility(View.GONE);
            } else {
                mIdentifiedInfo.setVisibility(View.VISIBLE);
                mIdentifiedInfo.setText("认证信息：" + info);
            }
            // Gender 0 leaves the layout's default image; 1 picks the man icon and any other
            // nonzero value the woman icon.
            if (user.getGender() != 0) {
                mCardGender.setImageResource(user.getGender() == 1 ?
                        R.drawable.man : R.drawable.woman);
            }
            mFollowNum.setText(String.valueOf(user.getAttentionCount()));
            mFansNum.setText(String.valueOf(user.getFansCount()));
            if (liveMessage != null) {
                // Example: 3 feeds and 4 published items show 7. In anchor mode the count is
                // videos instead, and liked count and user value are filled.
                mBoNum.setText(String.valueOf(user.getFeedCount() + user.getPublishCount()));
            } else {
                mLikedCount.setText(getString(R.string.live_anchor_profile_liked_count, user.getLikeCount()));
                mUserValue.setText(getString(R.string.pay_user_value, user.getUserValue()));

                mBoNum.setText(String.valueOf(user.getVideoCount()));
            }
            mDesc.setText(user.getAbout());

            // Called here so a follow status that arrived first is drawn together with the user.
            refreshFollowViews();
        }
    }

    private void refreshFollowViews() {
        // All three views are checked because this runs from network callbacks and events that can
        // arrive after the views are unbound.
        if (mFollowAction == null || mPushSwitch == null || mPushSwitchTip == null) {
            return;
        }

        mFollowAction.setText(followed ?
                R.string.live_anchor_profile_action_follow_has :
                R.string.live_anchor_profile_action_follow);
        mFollowAction.setSelected(followed);
        if (liveMessage == null) {
            mPushSwitch.setVisibility(followed ? View.VISIBLE : View.GONE);
            mPushSwitchTip.setVisibility(followed ? View.VISIBLE : View.GONE);
            // Setting the checked state here also puts a switch the user flipped back to the
            // stored flag when the request fails.
            mPushSwitch.setChecked(pushNotifyOn);
            mPushSwitchTip.setText(pushNotifyOn ? R.string.live_anchor_push_on : R.string.live_anchor_push_off);
        }

    }

    @OnClick({R.id.accuse, R.id.anchor_home, R.id.avatar, R.id.follow_action, R.id.live_push, R.id.shut_up})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.avatar:
                if (mUser != null && !TextUtils.isEmpty(mUser.getAvatar())) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(mUser.getAvatar());
                    // Opens the single avatar image full screen at index 0.
                    Navigator.openImagesHideIndicator(getActivity(), urls, 0, true);
                }
                break;
            case R.id.follow_action:
                if (mUser != null) {
                    // The wanted state is the opposite of the current one; followed is not changed
                    // here but by the AnchorEvent or AnchorFlag that comes back. Message mode uses
                    // the quiet variant.
                    boolean follow = !followed;
                    if (liveMessage != null) {
                        LiveAttentionHelper.followAnchorQuietly(getContext(), mUser.getId(), follow ? 1 : 0);
                    } else {
                        LiveAttentionHelper.followAnchor(getContext(), mUser.getId(), follow ? 1 : 0);
                    }
                }
                break;
            case R.id.live_push:
                // Sends the opposite of the stored flag. Example: pushNotifyOn true sends 0.
                togglePushNotify(pushNotifyOn ? 0 : 1);
                break;
            case R.id.anchor_home:
                if (mUser != null) {
                    Navigator.openAnchor(getActivity(), mUser.getId());
                    // The card is dismissed after opening the user's home so it is not left over
                    // that page.
                    dismiss();
                }
                break;
            case R.id.accuse:
                // Reporting needs a login: in message mode the message is reported, otherwise a
                // reason list for the user is shown.
                if (AccountModel.isLoggedIn()) {
                    if (liveMessage != null) {
                        reportMessage(liveMessage);
                    } else {
                        showReportDialog(mUser.getId());
                    }
                } else {
                    Navigator.startLoginChoice(getContext());
                }
                break;
            case R.id.shut_up:
                // Muting acts only on a message author, so it does nothing in anchor mode.
                if (liveMessage != null) {
                    if (AccountModel.isLoggedIn()) {
                        muteUser(liveMessage);
                    } else {
                        Navigator.startLoginChoice(getContext());
                    }
                }
                break;
        }
    }


    /**
     * The new state is followed XOR enabled. Example: followed false and enabled true gives true;
     * followed true and enabled true gives false; enabled false keeps it.
     */
    public void onEventMainThread(AnchorEvent event) {
        if (TextUtils.equals(event.anchorId, mUser.getId())) {
            followed = (event.enabled != followed);
            refreshFollowViews();

            // A new follow of a role 1 user offers the push switch dialog; unfollowing clears the
            // push flag because notices no longer apply.
            if (followed) {
                if (mUser.getRole() == 1) {
                    Navigator.showPushSwitchDialog(getActivity(),
                            getString(R.string.live_anchor_profile_action_follow_has) + " " + mUser.getName(),
                            mUser.getId());
                }
            } else {
                pushNotifyOn = false;
            }
        }
    }

    /**
     * Same rule as AnchorEvent with the expert field as the toggle, plus a success toast when the
     * result is followed.
     */
    public void onEventMainThread(AnchorFlag event) {
        if (TextUtils.equals(event.anchorId, mUser.getId())) {
            followed = (event.expert != followed);
            refreshFollowViews();

            if (followed) {
                ToastHelper.showToastRes(R.string.live_anchor_attention_success);
                if (mUser.getRole() == 1) {
                    Navigator.showPushSwitchDialog(getActivity(),
                            getString(R.string.live_anchor_profile_action_follow_has) + " " + mUser.getName(),
                            mUser.getId());
                }
            } else {
                pushNotifyOn = false;
            }
        }
    }

    /**
     * Only the push flag changes here; followed keeps its last value.
     */
    public void onEventMainThread(AnchorFlagEvent event) {
        if (TextUtils.equals(event.anchorId, mUser.getId())) {
            // Takes the push state from the event and redraws the switch directly. The switch
            // still shows only in anchor mode and while followed.
            pushNotifyOn = event.flag;
            if (liveMessage == null) {
                mPushSwitch.setVisibility(followed ? View.VISIBLE : View.GONE);
                mPushSwitchTip.setVisibility(followed ? View.VISIBLE : View.GONE);
                mPushSwitch.setChecked(pushNotifyOn);
                mPushSwitchTip.setText(pushNotifyOn ? R.string.live_anchor_push_on : R.string.live_anchor_push_off);
            }
        }
    }

    /**
     * Returns without a dialog when the logged-in account's name equals the message nickname; the
     * check is by name, not by id.
     */
    private void muteUser(final LiveMessage liveMessage) {
        if (AccountModel.isLoggedIn() && AccountModel.getAccount().getName().equals(liveMessage.getNickname())) {
            return;
        }

        new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage(R.string.mute_confirm)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Login is checked again on confirm because the login state can change
                        // while the dialog is open.
                        if (!AccountModel.isLoggedIn()) {
                            Navigator.startLoginChoice(getActivity());
                        } else {
                            // The mute applies to this live room via liveId and to the message
                            // author's user id.
                            SocialActions.muteUser(liveId, liveMessage.getUserId());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Uses the same name-based self check and login re-check as muteUser, then reports the message
     * by its id.
     */
    private void reportMessage(final LiveMessage liveMessage) {
        if (AccountModel.isLoggedIn() && AccountModel.getAccount().getName().equals(liveMessage.getNickname())) {
            return;
        }

        new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setMessage(R.string.accuse_confirm)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!AccountModel.isLoggedIn()) {
                            Navigator.startLoginChoice(getActivity());
                        } else {
                            SocialActions.reportComment(liveMessage.getId(), "3");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void showReportDialog(final String userId) {
        // No item is preselected (-1); tapping a reason sends its label text at once and closes
        // the dialog, with no confirm step.
        final String[] reasons = {"广告欺诈", "淫秽色情", "骚扰谩骂", "反动政治", "其它内容"};
        new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setSingleChoiceItems(reasons, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveAttentionHelper.accuseAnchor(userId, reasons[which]);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * s is 1 to turn notices on and 0 to turn them off.
     */
    private void togglePushNotify(int s) {
        GsonRequest<Result> pushReq = new GsonRequest<>(Request.Method.POST,
                String.format(Locale.getDefault(), "https://api.sportsapp.example/anchor/%s/show/notify", mUser.getId()),
                new TypeToken<Result>() {
                }.getType(),
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        toggleNotify(response);
                    }

                    // On success the stored flag is flipped rather than set from s or read from
                    // the response, then the views are redrawn.
                    private void toggleNotify(Result response) {
                        pushNotifyOn = !pushNotifyOn;
                        refreshFollowViews();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the views are redrawn from the unchanged flag, which undoes the
                        // switch's own toggle from the click.
                        refreshFollowViews();
                    }
                });

        pushReq.addParam("s", String.valueOf(s));
        pushReq.setNeedAuth(true);
        VolleyManager.addToRequestQueue(pushReq);
    }

}
