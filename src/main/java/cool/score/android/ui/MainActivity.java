/*
 * Runs the app's home screen. A DrawerLayout's side drawer shows the user's profile, badge counts
 * and a grid of feature entries. A BottomNavigationView swaps five tab fragments in one container,
 * and a floating audio player bar sits above them. onCreate binds views, registers with EventBus,
 * picks the tab index, then builds the drawer, fragments and navigation in that order. Account,
 * home-team, unread and playback events arrive through the onEventMainThread handlers and redo
 * parts of that setup. dispatchTouchEvent slides the player bar on vertical drags. A back press
 * needs repeating within two seconds to leave.
 */
package cool.score.android.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.AccountItem;
import cool.score.android.event.ChapterState;
import cool.score.android.event.HomeTeamClearEvent;
import cool.score.android.event.HomeTeamUpdateEvent;
import cool.score.android.event.UnreadCountEvent;
import cool.score.android.event.PlaybackState;
import cool.score.android.event.ProgressInfo;
import cool.score.android.event.ToolbarEvent;
import cool.score.android.foot.activity.FootAttentionActivity;
import cool.score.android.foot.activity.FootLotteryActivity;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.PcTabModel;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.model.User;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.model.NewUserPoints;
import cool.score.android.model.CacheSizeFormatter;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.model.NightModeHelper;
import cool.score.android.service.AudioService;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.data.DataTabFragment;
import cool.score.android.ui.group.GroupTabFragment;
import cool.score.android.ui.hometeam.HomeTeamFragment;
import cool.score.android.ui.live.LiveMainFragment;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.match.MatchTabFragment;
import cool.score.android.ui.news.MainTabFragment;
import cool.score.android.ui.news.cq.OutWallListFragment;
import cool.score.android.ui.pc.CommentAndMsgActivity;
import cool.score.android.ui.pc.FansActivity;
import cool.score.android.ui.pc.FavoriteListFragment;
import cool.score.android.ui.pc.MyFeedActivity;
import cool.score.android.ui.pc.PcTabAdapter;
import cool.score.android.ui.pc.personprice.WithdrawActivity;
import cool.score.android.ui.setting.SettingsActivity;
import cool.score.android.ui.shortvideo.ShortVideoListFragment;
import cool.score.android.ui.view.PlayerProgressView;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.util.AppUtils;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.BuglyUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.OnlineConfigUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.ServiceUtils;
import cool.score.android.util.StatusBarUtils;
import cool.score.android.util.VideoCacheUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.user_info_avatar)
    ImageView mUserAvatar;
    @Bind(R.id.user_info_layout)
    LinearLayout mUserLayout;
    @Bind(R.id.no_user_info_layout)
    RelativeLayout mNoUserLayout;
    @Bind(R.id.user_info)
    LinearLayout mUserInfo;
    @Bind(R.id.live_v)
    View mLiveV;

    @Bind(R.id.user_info_nick)
    TextView mUserNick;
    @Bind(R.id.user_info_signature)
    TextView mUserSignature;
    @Bind(R.id.user_info_time)
    TextView mUserTime;
    @Bind(R.id.user_info_goods)
    TextView mUserGoods;
    @Bind(R.id.publish_num_text)
    TextView mPublishText;
    @Bind(R.id.comment_num_text)
    TextView mCommentText;
    @Bind(R.id.attention_num_text)
    TextView mAttentionText;
    @Bind(R.id.fans_num_text)
    TextView mFansText;
    /**
     * Despite its name, this is a dot indicator. refreshBadges only toggles its visibility and
     * never sets any text on it.
     */
    @Bind(R.id.fans_indicator)
    View mNewFansNumText;
    @Bind(R.id.followed_indicator)
    View mFollowedIndicator;
    @Bind(R.id.unread_msg_number)
    TextView mUnReadMsgNumText;
    @Bind(R.id.tab_list)
    EaseExpandGridView mDrawerTabList;
    @Bind(R.id.text_night_mode)
    TextView mTextNightMode;
    @Bind(R.id.icon_night_mode)
    ImageView mIconNightMode;
    @Bind(R.id.xiaosi_indicator)
    View mXiaosiUnReadMsg;

    @Bind(R.id.bottom_navigation)
    BottomNavigationView mBottomNavigation;
    @Bind(R.id.hometeam_tab)
    RelativeLayout mHomeTeamTab;
    @Bind(R.id.image_add_home_team)
    ImageView mImageAddHomeTeam;
    @Bind(R.id.home_team_logo)
    SimpleDraweeView mHomeTeamLogo;

    @Bind(R.id.global_audio_player_cancel)
    Button mPlayerCancel;
    @Bind(R.id.global_audio_player_cover)
    SimpleDraweeView mPlayerCover;
    @Bind(R.id.global_audio_player_play_or_pause)
    PlayerProgressView mPlayerPlayOrPause;
    @Bind(R.id.global_audio_player_lottery_course_name)
    TextView mPlayerLotteryCourseName;
    @Bind(R.id.global_audio_player_duration)
    TextView mPlayerDuration;
    @Bind(R.id.global_audio_player_lottery_chapter_item_name)
    TextView mPlayerLotteryChapterItemName;
    @Bind(R.id.global_audio_player_layout)
    AutoRelativeLayout mPlayerLayout;

    /**
     * Holds the last account read from AccountModel. onClick, setupDrawerTabs and the profile
     * request in loadProfile each refresh it.
     */
    private User currentUser;
    /**
     * Backs the drawer grid. Item clicks index into this list by position, so it must stay the
     * same list handed to pcTabAdapter. setupDrawerTabs replaces both together.
     */
    private List<PcTabModel> pcTabModels;
    private PcTabAdapter pcTabAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit tip. It starts at 0, so the
     * first press always shows the tip.
     */
    private long lastBackPressTime;

    /**
     * Entries follow the bottom navigation menu order: 0 main, 1 group, 2 home team, 3 match, 4
     * data. fragmentTags is parallel, and setupBottomNavigation selects the menu item at
     * currentTabIndex, so the three must stay aligned.
     */
    private Fragment[] fragments;
    private String[] fragmentTags;
    private final String savedIndexKey = "saved_index";
    /**
     * Index into fragments of the visible tab. It is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private int currentTabIndex;

    /**
     * Raw screen Y of the last ACTION_DOWN. animatePlayerLayout compares it with the ACTION_UP
     * position.
     */
    private float touchDownY;
    /**
     * True between a state_player_show and a state_player_dismiss PlaybackState event.
     * animatePlayerLayout does nothing while it is false.
     */
    private boolean isPlayerShown;
    /**
     * Both animators are kept so that a drag arriving mid-animation does not start a second one in
     * the same direction.
     */
    private ObjectAnimator showPlayerAnimator;
    private ObjectAnimator hidePlayerAnimator;
    /**
     * Kept so setupDrawerTabs can detach the old listener before adding a new one. It runs again
     * on several events.
     */
    private DrawerLayout.DrawerListener mDrawerListener;
    /**
     * The pattern is minutes:seconds. onCreate sets the zone to UTC so that a duration wrapped in
     * a Date formats as elapsed time.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");
    /**
     * Both offsets are summed in animatePlayerLayout into how far the player bar slides down when
     * hidden. 100 goes through com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize and 60 is
     * converted from dp to pixels.
     */
    private int autoLayoutOffset = 100;
    private int baseOffsetDp = 60;

    /**
     * The order matters. Views are bound before anything reads them. currentTabIndex is settled
     * before setupBottomNavigation selects the menu item at that index. initFragments fills
     * fragments before that selection can switch tabs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Under the default zone, a zone with a non-whole-hour offset would shift the minutes. In
        // UTC+5:30, a 125 s duration would show 32:05 instead of 02:05.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // This must follow setContentView, because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Only one of the two header layouts is visible at a time. Signed out, the unread badge is
        // hidden outright, because refreshBadges only touches it for signed-in users.
        if (AccountModel.isLoggedIn()) {   //已经登录
            mUserLayout.setVisibility(View.VISIBLE);
            mUserInfo.setVisibility(View.VISIBLE);
            mNoUserLayout.setVisibility(View.GONE);
        } else {    //没有登录
            mNoUserLayout.setVisibility(View.VISIBLE);
            mUserInfo.setVisibility(View.GONE);
            mUserLayout.setVisibility(View.GONE);

            //用户未登录时不显示未读消息
            mUnReadMsgNumText.setVisibility(View.GONE);
        }

        // Registering makes the onEventMainThread methods receive posts. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        // On a fresh start the first tab is used and the status bar is fully transparent. On a
        // restore, the saved index is used (0 if the key is missing), and the status bar opacity
        // follows that tab.
        if (null == savedInstanceState) {
            currentTabIndex = 0;
            StatusBarUtils.setStatusBarAlpha(this, 0, null);
        } else {
            currentTabIndex = savedInstanceState.getInt(savedIndexKey, 0);
            updateTopBarAlpha(currentTabIndex);
        }

        setupDrawerTabs();
        initFragments(savedInstanceState == null);
        setupBottomNavigation();

        BuglyUtils.initBugly(this);
        // Skipped on restore, so a rotation or a night-mode recreate does not show the dialog
        // again.
        if (savedInstanceState == null) {
            NewUserPoints.showNewUserDialog(this);
        }

        requestPushPermissions();
    }

    /**
     * Reads a comma-separated list of permission names stored under push_permissions, so "A,B"
     * becomes {"A","B"}. It blanks the stored value before asking, so the request is made at most
     * once. Below API 23 nothing happens and the stored value is kept.
     */
    private void requestPushPermissions() {
        String str = PreferenceUtils.getString("push_permissions", null);
        if (!TextUtils.isEmpty(str) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PreferenceUtils.putString("push_permissions", "");
            String[] permissions = TextUtils.split(str, ",");
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    /**
     * Request code 0 is the one used by requestPushPermissions. Push registration happens if at
     * least one permission was granted. An empty result array, as when the request is interrupted,
     * registers nothing. Every other request code is handed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == 0) {
            boolean isGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                }
            }

            if (isGranted) {
                BaseApplication.registerPush(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Intentionally empty. This screen sets up no title bar through the base class hook.
     */
    @Override
    protected void initTitleBar() {

    }

    /**
     * The index is written before the superclass saves the rest, so onCreate finds it under
     * savedIndexKey.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(savedIndexKey, currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs each time the screen returns to the foreground. The badges are recounted, and the
     * header layouts are switched again because login state can change while another screen is on
     * top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBadges();

        if (AccountModel.isLoggedIn()) {   //已经登录
            mUserLayout.setVisibility(View.VISIBLE);
            mUserInfo.setVisibility(View.VISIBLE);
            mNoUserLayout.setVisibility(View.GONE);
        } else {    //没有登录
            mNoUserLayout.setVisibility(View.VISIBLE);
            mUserInfo.setVisibility(View.GONE);
            mUserLayout.setVisibility(View.GONE);

            //用户未登录时不显示未读消息
            mUnReadMsgNumText.setVisibility(View.GONE);
        }
    }

    /**
     * All seventeen listed ids reach here through the view binder. The VdsAgent call reports the
     * click before the switch on the view id decides what to open.
     */
    @OnClick({R.id.user_info_layout, R.id.no_user_info_layout, R.id.settings, R.id.message, R.id.publish_layout, R.id.comment_layout, R.id.attention_layout,
            R.id.fans_layout, R.id.favorite, R.id.shop, R.id.tab_dsp, R.id.tab_cq, R.id.tab_sjb, R.id.set_night_mode, R.id.service,
            R.id.global_audio_player_cancel, R.id.global_audio_player_play_or_pause})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Both header layouts act alike. If an account object exists, this opens that user's
            // own anchor page; otherwise it starts login. The check uses the account object, not
            // isLoggedIn.
            case R.id.user_info_layout:
                currentUser = AccountModel.getAccount();
                if (null != currentUser) {
                    Navigator.openAnchorWithPush(this, currentUser.getId(), true);
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;

            case R.id.no_user_info_layout:
                currentUser = AccountModel.getAccount();
                if (null != currentUser) {
                    Navigator.openAnchorWithPush(this, currentUser.getId(), true);
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;

            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                MobclickAgent.onEvent(this, "user_shezhi");
                break;

            // The analytics event is logged on every tap, whether or not the user is signed in.
            case R.id.message:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                } else {
                    startActivity(new Intent(this, CommentAndMsgActivity.class));
                }
                MobclickAgent.onEvent(this, "user_xiaoxi");
                break;

            // The comment and publish entries open the same activity. The param_is_feed extra
            // selects the list: true here, false for publish_layout.
            case R.id.comment_layout:
                Intent intent1 = new Intent(this, MyFeedActivity.class);
                intent1.putExtra("param_is_feed", true);
                startActivity(intent1);
                break;

            case R.id.attention_layout:
                startActivity(new Intent(this, FootAttentionActivity.class));
                break;

            case R.id.fans_layout:
                startActivity(new Intent(this, FansActivity.class));
                break;

            case R.id.favorite:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                } else {
                    Navigator.startSingleFragment(this, getString(R.string.title_activity_favorite),
                            FavoriteListFragment.class.getName(), null, null);
                }
                MobclickAgent.onEvent(this, "user_shoucang");
                break;

            case R.id.publish_layout:
                Intent intent = new Intent(this, MyFeedActivity.class);
                intent.putExtra("param_is_feed", false);
                startActivity(intent);
                break;

            case R.id.shop:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                } else {
                    Navigator.openLotteryBuyHistory(this);
                }
                break;

            // The three column entries (tab_dsp, tab_cq, tab_sjb) each open a single-fragment
            // screen. The column id is passed both in the bundle and as the fourth argument.
            case R.id.tab_dsp:
                Bundle bundle = new Bundle();
                bundle.putString("column_id", "duanshipin");
                Navigator.startSingleFragment(this, getResources().getString(R.string.short_video),
                        ShortVideoListFragment.class.getName(), "duanshipin", bundle);
                break;

            case R.id.tab_cq:
                Bundle cqBundle = new Bundle();
                cqBundle.putString("column_id", "cq");
                Navigator.startSingleFragment(this, getResources().getString(R.string.main_news_on_cq),
                        OutWallListFragment.class.getName(), "cq", cqBundle);
                break;

            case R.id.tab_sjb:
                Bundle sjbBundle = new Bundle();
                sjbBundle.putString("column_id", "sjb");
                Navigator.startSingleFragment(this, getResources().getString(R.string.navi_bo),
                        LiveMainFragment.class.getName(), "sjb", sjbBundle);
                break;

            // Flips the night-mode layer and updates the label. recreate() then rebuilds the
            // activity, and the new instance's setupDrawerTabs sets icon and text again from
            // NightModeHelper. The label always names the mode a tap switches to.
            case R.id.set_night_mode:
                if (NightModeHelper.isNightModeLayer()) {
                    NightModeHelper.disableNightModeLayer();
                    mIconNightMode.setImageResource(R.drawable.ic_night_mode);
                    mTextNightMode.setText(R.string.pc_night);
                } else {
                    NightModeHelper.enableNightModeLayer();
                    mIconNightMode.setImageResource(R.drawable.ic_day_mode);
                    mTextNightMode.setText(R.string.pc_day);
                }

                recreate();
                break;

            case R.id.service:
                if (AccountModel.isLoggedIn()) {
                    // The chat target is "score_" followed by whatever NoticeCounter returns for
                    // the key babyId.
                    Navigator.openChat(this, "score_" + NoticeCounter.getUnreadCount("babyId"));
                } else {
                    Navigator.startLoginChoice(this);
                }
                break;

            // Play/pause is not toggled here. The tap is sent as a broadcast with audio_state set
            // to audio_state_play_or_pause, and the button's look changes only when a ChapterState
            // event comes back.
            case R.id.global_audio_player_play_or_pause:
                Intent audioIntent = new Intent("action_broadcast_global_audio_player");
                audioIntent.putExtra("audio_state", "audio_state_play_or_pause");
                sendBroadcast(audioIntent);
                break;

            // Stopping AudioService only happens if it is running, so a tap with no service is
            // harmless.
            case R.id.global_audio_player_cancel:
                ServiceUtils.stopIfRunning(this, AudioService.class);
                break;
        }
    }

    /**
     * Fills the drawer header from user. The avatar and signature are only written when present,
     * so an empty intro leaves the previous text in place. A level of exactly 1 shows mLiveV.
     */
    private void bindUserInfo(User user) {
        if (user.getAvatar() != null) {
            mUserAvatar.setImageURI(Uri.parse(user.getAvatar()));
        }

        if (user.getLevel() == 1) {
            mLiveV.setVisibility(View.VISIBLE);
        } else {
            mLiveV.setVisibility(View.GONE);
        }

        mUserNick.setText(user.getName());
        if (!TextUtils.isEmpty(user.getIntro())) {
            mUserSignature.setText(user.getIntro());
        }

        // The span covers the digits between the four-character prefix and the final character.
        // For 35 days the text is 成为球友35天, length 7, so the span runs from 4 to 6 and covers "35".
        Spannable span4 = new SpannableString("成为球友" + user.getSignupDateDuration() + "天");
        span4.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(12f)), 4, span4.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_000000)), 4, span4.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserTime.setText(span4);

        // For 12 likes the text is 获得12个赞, length 6. The span from 2 to 4 covers "12" and skips
        // the two-character suffix.
        Spannable span5 = new SpannableString("获得" + user.getZan() + "个赞");
        span5.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(12f)), 2, span5.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_000000)), 2, span5.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserGoods.setText(span5);

        mPublishText.setText(String.valueOf(user.getPublishCount()));
        mCommentText.setText(String.valueOf(user.getFeedCount()));
        mAttentionText.setText(String.valueOf(user.getAttentionCount()));
        mFansText.setText(String.valueOf(user.getFansCount()));
    }

    /**
     * Rebuilds the drawer from scratch: channel-dependent entries, header data, the grid adapter,
     * the night-mode label and the drawer listener. It runs from onCreate and again on
     * AccountChangeEvent, HomeTeamClearEvent and AccountItem, so each step must be safe to repeat.
     */
    private void setupDrawerTabs() {
        if (OnlineConfigUtils.isReviewRequired(this)) {
            findViewById(R.id.tab_sjb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_sjb).setVisibility(View.GONE);
        }

        if (AppUtils2.isYybChannelVisible()) {
            findViewById(R.id.tab_sjb).setVisibility(View.VISIBLE);
            findViewById(R.id.tab_dsp).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_sjb).setVisibility(View.GONE);
            findViewById(R.id.tab_dsp).setVisibility(View.GONE);
        }

        // The header is only refreshed when an account exists. Signed out, the previous text
        // stays, but onCreate and onResume hide that layout.
        if (AccountModel.isLoggedIn()) {
            currentUser = AccountModel.getAccount();
            if (currentUser != null) {
                bindUserInfo(currentUser);
            }
        }

        // The numbers are type codes read by the item click switch below; the list order is the
        // grid order. With both channel checks false, the grid holds types 5, 2, 8, 4, 3.
        pcTabModels = new ArrayList<>();
        if (AppUtils2.isVivoChannelVisible()) {
            pcTabModels.add(new PcTabModel(12, R.drawable.ic_foot_color, R.string.pc_my_foot));
            pcTabModels.add(new PcTabModel(13, R.drawable.ic_guess_score, R.string.pc_guess_score));
        }

        pcTabModels.add(new PcTabModel(5, R.drawable.ic_bo_coin, R.string.pc_bo_coin));

        if (AppUtils2.isYybChannelVisible()) {
            pcTabModels.add(new PcTabModel(6, R.drawable.ic_assets, R.string.pc_assets));
        }

        pcTabModels.add(new PcTabModel(2, R.drawable.ic_invite, R.string.pc_invite));
        pcTabModels.add(new PcTabModel(8, R.drawable.ic_activity, R.string.pc_activity));
        pcTabModels.add(new PcTabModel(4, R.drawable.ic_star_card, R.string.pc_star_card));
        pcTabModels.add(new PcTabModel(3, R.drawable.ic_lottery, R.string.pc_lottery));

        if (AppUtils2.isVivoChannelVisible()) {
            pcTabModels.add(new PcTabModel(7, R.drawable.ic_guess_record, R.string.pc_my_guess));
        }

        pcTabAdapter = new PcTabAdapter(this, pcTabModels, 3);
        mDrawerTabList.setFocusable(false);
        mDrawerTabList.setAdapter(pcTabAdapter);
        // The click branches on the item's type, not its position, so channel-dependent insertions
        // do not shift the actions. Types 2, 3, 4, 6 and 7 require login. Types 5, 8, 12 and 13
        // open directly. Any other type does nothing.
        mDrawerTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                switch (pcTabModels.get(position).getType()) {
                    case 2:
                        if (AccountModel.isLoggedIn()) {
                            // The invite page receives the account id as its userId query
                            // parameter, formatted with the default locale.
                            Navigator.openWeb(MainActivity.this, String.format(Locale.getDefault(),
                                    "https://api.sportsapp.example/credits_invite_code.html?userId=%s", AccountModel.getAccountId()));
                        } else {
                            Navigator.startLoginChoice(MainActivity.this);
                        }
                        break;

                    case 3:
                        if (AccountModel.isLoggedIn()) {
                            Navigator.openWeb(MainActivity.this, "https://api.sportsapp.example/credits_activity_list.html");
                        } else {
                            Navigator.startLoginChoice(MainActivity.this);
                        }
                        break;

                    case 7:
                        if (AccountModel.isLoggedIn()) {
                            Navigator.openQuizRecord(MainActivity.this, "https://api.sportsapp.example/guess_record.html?versionCode=3",
                                    getString(R.string.pc_guess));
                        } else {
                            Navigator.startLoginChoice(MainActivity.this);
                        }
                        break;

                    case 6:
                        if (AccountModel.isLoggedIn()) {
                            startActivity(new Intent(MainActivity.this, WithdrawActivity.class));
                            MobclickAgent.onEvent(MainActivity.this, "user_shenjia");
                        } else {
                            Navigator.startLoginChoice(MainActivity.this);
                        }
                        break;

                    case 5:
                        startActivity(new Intent(MainActivity.this, PayActivity.class));
                        MobclickAgent.onEvent(MainActivity.this,"user_bobi");
                        break;

                    case 4:
                        if (AccountModel.isLoggedIn()) {
                            Navigator.openWebWithTitle(MainActivity.this, "https://api.sportsapp.example/cards_index.html",
                                    getString(R.string.pc_star_card_exchange), false);
                        } else {
                            Navigator.startLoginChoice(MainActivity.this);
                        }
                        break;

                    case 8:
                        Navigator.openWebWithTitle(MainActivity.this, "https://api.sportsapp.example/activity_list.html",
                                getString(R.string.pc_activity), false);
                        break;

                    case 12:
                        startActivity(new Intent(MainActivity.this, FootLotteryActivity.class));
                        break;

                    case 13:
                        Navigator.openWebWithTitle(MainActivity.this, "https://api.sportsapp.example/game/quiz_game.html",
                                getString(R.string.pc_guess_score), false);
                        break;
                }
            }
        });

        // The label shows the opposite of the current mode, matching what a tap on set_night_mode
        // would switch to.
        if (NightModeHelper.isNightModeLayer()) {
            mIconNightMode.setImageResource(R.drawable.ic_day_mode);
            mTextNightMode.setText(R.string.pc_day);
        } else {
            mIconNightMode.setImageResource(R.drawable.ic_night_mode);
            mTextNightMode.setText(R.string.pc_night);
        }

        // Returning true consumes every touch on the drawer's bottom area, so taps there never
        // reach the views underneath.
        findViewById(R.id.drawer_layout_bottom).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Without removal, each repeated call would add another listener, and one drawer opening
        // would trigger several profile loads.
        if (mDrawerListener != null) {
            mDrawerLayout.removeDrawerListener(mDrawerListener);
        }
        mDrawerLayout.addDrawerListener(mDrawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                loadProfile();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    //请求用户的个人信息
    public void loadProfile() {
        if (AccountModel.isLoggedIn()) {
            final GsonRequest<Account> request = new GsonRequest<Account>(Request.Method.GET, "http://api.sportsapp.example/profile",
                    new TypeToken<Result<Account>>() {
                    }.getType(), new Response.Listener<Account>() {
                @Override
                public void onResponse(Account response) {
                    onAccountLoaded(response);
                }

                public void onAccountLoaded(Account account) {
                    bindUserInfo(account);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected void onParsed(@NonNull Result<Account> result, String json) {
                    if (result.getData() != null) {
                        AccountModel.updateAccount(result.getData());
                        currentUser = AccountModel.getAccount();
                    }
                }
            };

            request.setExclusive(true);
            VolleyManager.addToRequestQueue(request);
        }
    }

    /**
     * Reads the counts kept by NoticeCounter. Signed in, the message count shows as a number
     * capped at "99+" (150 gives 99+, 0 hides it). The fans, followed-content and hx dots use
     * INVISIBLE, which keeps their space. The grid's lottery and invite messages update whether or
     * not anyone is signed in.
     */
    private void refreshBadges() {
        if (AccountModel.isLoggedIn()) {
            //设置消息通知数量
            int msgNum = NoticeCounter.getNoticeCount();
            if (msgNum > 0) {
                mUnReadMsgNumText.setVisibility(View.VISIBLE);
                mUnReadMsgNumText.setText(msgNum > 99 ? "99+" : String.valueOf(msgNum));
            } else {
                mUnReadMsgNumText.setVisibility(View.GONE);
            }

            int fansNum = NoticeCounter.getUnreadCount("follow");
            mNewFansNumText.setVisibility(fansNum > 0 ? View.VISIBLE : View.INVISIBLE);

            int anchorFollowContentCount = NoticeCounter.getUnreadCount("followd_anchor_contents");
            int expertFollowContentCount = NoticeCounter.getUnreadCount("followd_expert_contents");
            // The followed dot appears when the anchor and expert counts together exceed zero. For
            // example, 0 + 3 shows it.
            mFollowedIndicator.setVisibility(anchorFollowContentCount + expertFollowContentCount > 0 ? View.VISIBLE : View.INVISIBLE);

            int xiaoSiMsgNum = NoticeCounter.getUnreadCount("hx");
            if (xiaoSiMsgNum > 0) {
                mXiaosiUnReadMsg.setVisibility(View.VISIBLE);
            } else {
                mXiaosiUnReadMsg.setVisibility(View.INVISIBLE);
            }
        }

        if (pcTabAdapter != null) {
            pcTabAdapter.setType3Msg(NoticeCounter.getNoticeMessage("msg_lottery"));
            pcTabAdapter.setType2Msg(NoticeCounter.getNoticeMessage("msg_invite"));
        }
    }

    /**
     * Each fragment is looked up by its tag first, so after a recreation the instances the
     * FragmentManager restored are reused instead of duplicated. Only the main fragment is added,
     * and only on a first start. The others are added lazily by switchFragment. The casts rely on
     * each tag holding only its own class.
     */
    private void initFragments(boolean isFirstInit) {
        fragmentTags = new String[]{MainTabFragment.class.getName(), GroupTabFragment.class.getName(), HomeTeamFragment.class.getName(), MatchTabFragment.class.getName(), DataTabFragment.class.getName()};
        FragmentManager fragmentManager = getSupportFragmentManager();
        MainTabFragment mainFragment = (MainTabFragment) fragmentManager.findFragmentByTag(fragmentTags[0]);
        if (null == mainFragment) {
            mainFragment = new MainTabFragment();
        }
        GroupTabFragment groupFragment = (GroupTabFragment) fragmentManager.findFragmentByTag(fragmentTags[1]);
        if (null == groupFragment) {
            groupFragment = new GroupTabFragment();
        }
        Fragment homeTeamFragment = fragmentManager.findFragmentByTag(fragmentTags[2]);
        if (null == homeTeamFragment) {
            homeTeamFragment = new HomeTeamFragment();
        }
        MatchTabFragment matchFragment = (MatchTabFragment) fragmentManager.findFragmentByTag(fragmentTags[3]);
        if (null == matchFragment) {
            matchFragment = new MatchTabFragment();
        }
        DataTabFragment dataTabFragment = (DataTabFragment) fragmentManager.findFragmentByTag(fragmentTags[4]);
        if (null == dataTabFragment) {
            dataTabFragment = new DataTabFragment();
        }
        fragments = new Fragment[]{mainFragment, groupFragment, homeTeamFragment, matchFragment, dataTabFragment};

        if (isFirstInit) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, mainFragment, fragmentTags[0])
                    .show(mainFragment).commit();
        }
    }

    /**
     * Hiding and showing keeps each fragment's state alive between tab changes. For 0 to 3 on
     * first visit, main is hidden, match is added under its tag and then shown.
     * commitAllowingStateLoss lets this run after onSaveInstanceState, at the cost of losing the
     * change if the state is then restored.
     */
    public void switchFragment(int fromIndex, int toIndex) {
        updateTopBarAlpha(toIndex);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[fromIndex]);
        if (fragments[toIndex].isAdded() == false) {
            transaction.add(R.id.fragment_container, fragments[toIndex], fragmentTags[toIndex]);
        }
        transaction.show(fragments[toIndex]).commitAllowingStateLoss();
    }

    /**
     * The home-team slot shows the team logo only when signed in and the first team subscription
     * has a non-empty sid; otherwise it shows the add icon. A null tint list keeps the menu icons'
     * own colors.
     */
    private void setupBottomNavigation() {
        Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
        if (AccountModel.isLoggedIn() && null != subscribes && !TextUtils.isEmpty(subscribes.getSid())) {
            mImageAddHomeTeam.setVisibility(View.GONE);
            mHomeTeamLogo.setVisibility(View.VISIBLE);
            mHomeTeamLogo.setImageURI(subscribes.getIcon());
        } else {
            mImageAddHomeTeam.setVisibility(View.VISIBLE);
            mHomeTeamLogo.setVisibility(View.GONE);
        }
        mBottomNavigation.setItemIconTintList(null);
        // Choosing a new tab switches the fragment and updates the drawer lock and slot
        // background. Choosing main, group or home team again posts a ToolbarEvent for the visible
        // fragment, while match and data ignore it. Unknown ids return false, so the menu item is
        // not marked selected.
        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                boolean isSwitched = true;
                switch (item.getItemId()) {
                    case R.id.main:
                        if (currentTabIndex != 0) {
                            switchFragment(currentTabIndex, 0);
                            currentTabIndex = 0;
                            updateHomeTeamLogoBackground(false);
                            mHomeTeamTab.setBackgroundColor(getResources().getColor(R.color.c_f6f6f6));
                            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        } else {
                            EventBus.getDefault().post(new ToolbarEvent(AppUtils.getVisibleFragmentHash(fragments[currentTabIndex]), true));
                        }
                        break;

                    case R.id.group:
                        if (currentTabIndex != 1) {
                            switchFragment(currentTabIndex, 1);
                            currentTabIndex = 1;
                            updateHomeTeamLogoBackground(false);
                            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            mHomeTeamTab.setBackgroundColor(getResources().getColor(R.color.c_f6f6f6));
                        } else {
                            EventBus.getDefault().post(new ToolbarEvent(AppUtils.getVisibleFragmentHash(fragments[currentTabIndex]), true));
                        }
                        break;

                    case R.id.home_team:
                        updateHomeTeamLogoBackground(true);
                        if (currentTabIndex != 2) {
                            switchFragment(currentTabIndex, 2);
                            currentTabIndex = 2;
                            // On the home-team tab, signed-in users cannot open the drawer;
                            // signed-out users still can.
                            mDrawerLayout.setDrawerLockMode(AccountModel.isLoggedIn() ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
                            mHomeTeamTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            EventBus.getDefault().post(new ToolbarEvent(AppUtils.getVisibleFragmentHash(fragments[currentTabIndex]), true));
                        }
                        break;

                    case R.id.match:
                        if (currentTabIndex != 3) {
                            switchFragment(currentTabIndex, 3);
                            currentTabIndex = 3;
                            updateHomeTeamLogoBackground(false);
                            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            mHomeTeamTab.setBackgroundColor(getResources().getColor(R.color.c_f6f6f6));
                        }
                        break;

                    case R.id.data:
                        if (currentTabIndex != 4) {
                            switchFragment(currentTabIndex, 4);
                            currentTabIndex = 4;
                            updateHomeTeamLogoBackground(false);
                            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                            mHomeTeamTab.setBackgroundColor(getResources().getColor(R.color.c_f6f6f6));
                        }
                        break;

                    default:
                        isSwitched = false;
                        break;
                }
                return isSwitched;
            }
        });

        // This must come before the selection below, because disableShiftingMode re-applies each
        // item's checked state.
        disableShiftingMode(mBottomNavigation);
        // currentTabIndex already equals the index of the item chosen here, so any resulting
        // selection callback takes the same-tab branch instead of switching fragments.
        mBottomNavigation.setSelectedItemId(mBottomNavigation.getMenu().getItem(currentTabIndex).getItemId());
    }

    /**
     * Uses reflection to clear the private mShiftingMode flag on the menu view, then turns off
     * shifting on each item and re-sets its checked state so it redraws. If the field is missing
     * or any cast fails, the exception is printed and the bar keeps its default shifting behavior.
     */
    @SuppressLint("RestrictedApi")
    public void disableShiftingMode(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening the drawer also triggers loadProfile through the listener added in setupDrawerTabs.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Passing true sets the ring background only when a home team with a sid is subscribed.
     * Passing false, or true without a team, clears the background with resource 0.
     */
    public void updateHomeTeamLogoBackground(boolean isBackgroundSet) {
        if (isBackgroundSet) {
            Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
            if (null != subscribes && !TextUtils.isEmpty(subscribes.getSid())) {
                mHomeTeamLogo.setBackgroundResource(R.drawable.bg_main_add_home_team);
            } else {
                mHomeTeamLogo.setBackgroundResource(0);
            }
        } else {
            mHomeTeamLogo.setBackgroundResource(0);
        }
    }

    /**
     * After ButterKnife.unbind the view fields are null, so nothing after it reads views. The
     * audio service is stopped here as well, so playback does not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        new SocialActions.ReadStateCleaner().execute();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        ServiceUtils.stopIfRunning(this, AudioService.class);
    }

    /**
     * Any key first closes a fragment in list_type_fragment, if one is attached, and consumes the
     * event. On back, a fullscreen video is shrunk first. Otherwise the first press shows the exit
     * tip. A second press within 2000 ms starts the cache check and then lets the superclass
     * handle back as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.list_type_fragment);

        if (null != fragment && fragment.isAdded()) {
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            FrameLayout fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_video_container);
            if (fullscreenContainer != null && fullscreenContainer.getChildCount() > 0) {
                View child = fullscreenContainer.getChildAt(0);
                if (child instanceof VideoPlayerView) {
                    VideoPlayerView videoPlayer = (VideoPlayerView) child;
                    CustomMediaController mediaController = videoPlayer.getMediaController();
                    if (mediaController != null && mediaController.isFullscreen()) {
                        mediaController.shrink();
                        fullscreenContainer.setVisibility(View.GONE);
                        return true;
                    }
                }
            }

            long presentTime = System.currentTimeMillis();
            if ((presentTime - lastBackPressTime) > 2000) {
                ToastHelper.showToastRes(R.string.main_exit_tip);
                lastBackPressTime = presentTime;
                return true;
            } else {
                // Runs on a separate thread because measuring and clearing caches touches disk.
                // The image and video caches are cleared only when the image cache reaches 200 MB,
                // which is 209,715,200 bytes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long pictureCacheSize = CacheSizeFormatter.getCacheSize();
                        int mb = 1024 * 1024;
                        if (pictureCacheSize >= (200 * mb)) {
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.clearMemoryCaches();
                            imagePipeline.clearDiskCaches();
                            imagePipeline.clearCaches();

                            VideoCacheUtils.clearVideoCache();
                        }
                    }
                }).start();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a login or logout, this re-shows the new-user dialog and redraws the home-team slot.
     * The status bar turns opaque only when a team exists and tab 2 is showing, and transparent
     * when no team exists. The drawer is then rebuilt, and it is locked again if the home-team
     * item is selected.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        NewUserPoints.showNewUserDialog(this);

        Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
        if (null != subscribes && !TextUtils.isEmpty(subscribes.getSid())) {
            mImageAddHomeTeam.setVisibility(View.GONE);
            mHomeTeamLogo.setVisibility(View.VISIBLE);
            mHomeTeamLogo.setImageURI(subscribes.getIcon());
            if (currentTabIndex == 2) {
                mHomeTeamLogo.setBackgroundResource(R.drawable.bg_main_add_home_team);
                StatusBarUtils.setStatusBarAlpha(this, 255, null);
            }
        } else {
            mImageAddHomeTeam.setVisibility(View.VISIBLE);
            mHomeTeamLogo.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarAlpha(this, 0, null);
        }

        setupDrawerTabs();
        if (mBottomNavigation.getSelectedItemId() == R.id.home_team) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Resets the slot to the add icon with a white background. The status bar turns transparent
     * only while the home-team tab is visible.
     */
    public void onEventMainThread(HomeTeamClearEvent event) {
        mImageAddHomeTeam.setVisibility(View.VISIBLE);
        mHomeTeamLogo.setVisibility(View.GONE);
        mHomeTeamLogo.setBackgroundResource(R.color.c_ffffff);
        if (currentTabIndex == 2) {
            StatusBarUtils.setStatusBarAlpha(this, 0, null);
        }

        setupDrawerTabs();
    }

    /**
     * Does the same team check as the account handler, but only for signed-in users. A signed-out
     * update changes nothing.
     */
    public void onEventMainThread(HomeTeamUpdateEvent event) {
        if (AccountModel.isLoggedIn()) {
            Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
            if (null != subscribes && !TextUtils.isEmpty(subscribes.getSid())) {
                mImageAddHomeTeam.setVisibility(View.GONE);
                mHomeTeamLogo.setVisibility(View.VISIBLE);
                mHomeTeamLogo.setImageURI(subscribes.getIcon());
                if (currentTabIndex == 2) {
                    mHomeTeamLogo.setBackgroundResource(R.drawable.bg_main_add_home_team);
                    StatusBarUtils.setStatusBarAlpha(this, 255, null);
                }
            } else {
                mImageAddHomeTeam.setVisibility(View.VISIBLE);
                mHomeTeamLogo.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarAlpha(this, 0, null);
            }
        }
    }

    /**
     * The drawer is rebuilt so header data and channel entries reflect the changed account item.
     */
    public void onEventMainThread(AccountItem accountItem) {
        setupDrawerTabs();
    }

    /**
     * A posted list of chat messages counts as new unread activity, so the badges are recounted.
     */
    public void onEventMainThread(List<EMMessage> messages) {
        refreshBadges();
    }

    public void onEventMainThread(UnreadCountEvent event) {
        refreshBadges();
    }

    /**
     * state_player_show resets translationY to 0, so the bar is fully visible even if a drag had
     * slid it away. Cancel appears only while paused. A 125 s duration displays as 02:05. The
     * click listener is replaced on each show event and opens the course at that event's position.
     */
    public void onEventMainThread(final PlaybackState playbackState) {
        if ("state_player_show".equals(playbackState.state)) {
            isPlayerShown = true;
            mPlayerLayout.setTranslationY(0);
            mPlayerLayout.setVisibility(View.VISIBLE);

            mPlayerPlayOrPause.setBackgroundResource(playbackState.isPlaying
                    ? R.drawable.lottery_course_bar_pause
                    : R.drawable.lottery_course_bar_play);
            mPlayerCancel.setVisibility(playbackState.isPlaying ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(playbackState.cover)) {
                mPlayerCover.setImageURI(Uri.parse(playbackState.cover));
            }
            mPlayerLotteryCourseName.setText(playbackState.title);
            mPlayerLotteryChapterItemName.setText(playbackState.link);
            mPlayerDuration.setText(mSimpleDateFormat.format(new Date(((int) playbackState.duration) * 1000)));

            mPlayerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Navigator.openLotteryCourse(
                            MainActivity.this,
                            playbackState.position);
                }
            });
        } else if ("state_player_dismiss".equals(playbackState.state)) {
            mPlayerLayout.setVisibility(View.GONE);
            isPlayerShown = false;
        }
    }

    /**
     * The two checks exclude each other; a state matching neither leaves the controls unchanged.
     */
    public void onEventMainThread(ChapterState chapterState) {
        if ("audio_state_ui_play".equals(chapterState.state)) {
            mPlayerPlayOrPause.setBackgroundResource(R.drawable.lottery_course_bar_pause);
            mPlayerCancel.setVisibility(View.GONE);
        }
        if ("audio_state_pause".equals(chapterState.state)) {
            mPlayerPlayOrPause.setBackgroundResource(R.drawable.lottery_course_bar_play);
            mPlayerCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ring's sweep is the played fraction of 360 degrees. A start of 30 with a duration of 120
     * gives 90 degrees.
     */
    public void onEventMainThread(ProgressInfo info) {
        float start = info.start;
        float duration = info.duration;
        mPlayerPlayOrPause.setSweepAngle((start / duration) * 360);
        mPlayerPlayOrPause.invalidate();
    }

    /**
     * Only records the press and release positions for the player bar. The event is always passed
     * on, so normal touch handling is unaffected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                animatePlayerLayout(event.getRawY(), 500);
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * The threshold is a tenth of the display height, so 192 px on a 1920 px display. A finger
     * moving down by more than that slides the bar up from offset to 0. A finger moving up slides
     * it down by offset. Smaller drags, or a bar already at its target or mid-animation, change
     * nothing.
     */
    private void animatePlayerLayout(float eventRawY, long duration) {
        if (isPlayerShown) {
            int threshold = getWindowManager().getDefaultDisplay().getHeight() / 10;
            int offset = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(autoLayoutOffset) + DisplayUtils.dpToPx(baseOffsetDp);
            if (eventRawY - touchDownY > threshold) {
                if (mPlayerLayout.getTranslationY() == 0) {
                    return;
                }

                if (null != showPlayerAnimator && showPlayerAnimator.isRunning()) {
                    return;
                }

                showPlayerAnimator = ObjectAnimator.ofFloat(mPlayerLayout, "translationY", offset, 0);
                showPlayerAnimator.setDuration(duration).start();
            } else if (touchDownY - eventRawY > threshold) {
                if (mPlayerLayout.getTranslationY() == offset) {
                    return;
                }

                if (null != hidePlayerAnimator && hidePlayerAnimator.isRunning()) {
                    return;
                }

                hidePlayerAnimator = ObjectAnimator.ofFloat(mPlayerLayout, "translationY", 0, offset);
                hidePlayerAnimator.setDuration(duration).start();
            }
        }
    }

    /**
     * The status bar is fully opaque (255) only on tab 2 with a subscribed team whose sid is
     * non-empty. Every other case uses 0, fully transparent.
     */
    private void updateTopBarAlpha(int index) {
        if (index == 2) {
            Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
            if (null != subscribes && !TextUtils.isEmpty(subscribes.getSid())) {
                StatusBarUtils.setStatusBarAlpha(this, 255, null);
            } else {
                StatusBarUtils.setStatusBarAlpha(this, 0, null);
            }
        } else {
            StatusBarUtils.setStatusBarAlpha(this, 0, null);
        }
    }
}
