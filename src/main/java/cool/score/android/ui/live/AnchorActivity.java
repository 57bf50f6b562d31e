/*
 * Shows one anchor's profile screen: header info, follow and message buttons, stat counters and a
 * tabbed pager of content. The anchor comes either as a User in the intent or is fetched by id.
 * Each path then runs bindAnchor to fill the views and build the tabs, and loadRelation to fetch
 * whether the current account follows the anchor. A follow tap sends a request through
 * LiveAttentionHelper and sets a busy flag. The result comes back as an EventBus event, which
 * clears the flag, flips the stored relation and adjusts the fan count. Account, logout and tab
 * events arrive through the same bus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package cool.score.android.ui.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.AnchorEvent;
import cool.score.android.event.AnchorFlag;
import cool.score.android.event.AnchorFlagEvent;
import cool.score.android.event.KeyHolder;
import cool.score.android.event.LogoutEvent;
import cool.score.android.event.ToolbarHelper;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.User;
import cool.score.android.io.model.UsersRelation;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.LiveAttentionHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.UserAttentionManager;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.data.PersonCenterTabs;
import cool.score.android.ui.pc.account.AccountManageActivity;
import cool.score.android.ui.widget.UsersRelationDialog;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class AnchorActivity extends BaseActivity {
    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.set_message)
    ImageView setMessage;
    @Bind(R.id.live_v)
    ImageView mLiveV;
    @Bind(R.id.nickname)
    TextView mNickName;
    @Bind(R.id.anchor_gender)
    ImageView mAnchorGender;
    @Bind(R.id.desc)
    TextView mDesc;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.publish_num)
    TextView mPublishNum;
    @Bind(R.id.post_num)
    TextView mPostNum;
    @Bind(R.id.bo_num)
    TextView mBoNum;
    @Bind(R.id.attention_num)
    TextView mAttentionNum;
    @Bind(R.id.fans_num)
    TextView mFansNum;
    @Bind(R.id.quiz_game_score_num)
    TextView mQuizGameScoreNum;
    @Bind(R.id.follow_action)
    TextView mFollowAction;
    @Bind(R.id.zan)
    TextView mZanView;
    @Bind(R.id.days)
    TextView mDaysView;
    @Bind(R.id.identity)
    TextView mIdentityView;
    @Bind(R.id.identity_divider)
    View mIdentityDivider;

    @Bind(R.id.bo_info)
    View mBoInfoView;
    @Bind(R.id.bo_like_count)
    TextView mBoLikeCountView;
    @Bind(R.id.bo_value)
    TextView mBoValueView;

    /**
     * Created in bindAnchor. The pager adapter, the tab listener and the counter clicks all use it
     * for their fragments, titles and tab indexes.
     */
    private PersonCenterTabs tabManager;

    /**
     * Stays null until loadRelation succeeds. The menu, the follow click and the follow events all
     * do nothing while it is null.
     */
    private UsersRelation mUsersRelation;
    /**
     * One instance is shared with relationDialog. Its requesting and notify-requesting flags keep
     * the dialog and the follow button from starting overlapping requests.
     */
    private UserAttentionManager mUsersRelationModel;
    private UsersRelationDialog relationDialog;

    private User mUser;
    /**
     * Local fan counter, seeded from the loaded user. updateFans raises or lowers it by one per
     * follow change, without fetching the profile again.
     */
    private int fansCount;


    /**
     * Set by the app bar offset listener while the toolbar is fully collapsed and shows the name.
     * onPrepareOptionsMenu reads it to hide the menu item.
     */
    boolean titleShown = false;
    /**
     * Read from the intent extras. When true, a logout closes this screen.
     */
    boolean isFromHome;
    /**
     * When true and the anchor has published items, the pager opens on tab 0 instead of tab 1.
     */
    private boolean isFromFans;


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.item1);
        // The menu item is hidden in four cases: the profile or the relation has not loaded, the
        // profile is the logged-in account's own, or the collapsed toolbar is showing the title.
        // invalidateOptionsMenu calls after each of these changes re-run this check.
        if (mUser == null || mUsersRelation == null || TextUtils.equals(mUser.getId(), AccountModel.getAccountId()) || titleShown) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_anchor, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // VdsAgent is given the item here and the result at each return, so both exits report to
        // it.
        VdsAgent.onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            case R.id.item1: {
                if (mUsersRelation != null) {
                    // The dialog opens only when neither the relation model's request nor its
                    // notify request is in flight. This avoids a second change racing one already
                    // sent. The same model instance is handed to the dialog, so its requests set
                    // these same flags.
                    if (!mUsersRelationModel.isRequesting() && mUsersRelation != null && !mUsersRelationModel.isNotifyRequesting()) {
                        relationDialog.setUser(mUser);
                        relationDialog.setUsersAttention(mUsersRelation);
                        relationDialog.setUsersRelationModel(mUsersRelationModel);
                        relationDialog.show();
                    }
                }
            }
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
            default:
                break;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);

        // Binding must follow setContentView, since every bound view is required to exist in the
        // inflated layout.
        ButterKnife.bind(this);

        // Registration is needed for the onEventMainThread handlers below. onDestroy unregisters,
        // so events stop once the screen is gone.
        EventBus.getDefault().register(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ToolbarHelper.attachGestureHandler(this, toolbar);

        mUsersRelationModel = new UserAttentionManager();
        relationDialog = new UsersRelationDialog(this);

        mUser = (User) getIntent().getSerializableExtra("param_anchor");
        if (getIntent().getExtras() != null) {
            isFromHome = getIntent().getExtras().getBoolean("param_is_from_home", false);
        }
        isFromFans = getIntent().getBooleanExtra("param_is_from_fans", false);

        // A User passed in the intent is shown at once. Without one, the profile is fetched by the
        // id extra, and the response then runs the same four steps.
        if (mUser != null) {
            fansCount = mUser.getFansCount();
            mUsersRelationModel.setUser(mUser);
            bindAnchor(mUser);
            loadRelation();
        } else {
            loadAnchor(false);
        }
    }

    /**
     * With videoOnly true, the response only refreshes the video counter. Otherwise it replaces
     * the anchor data, rebuilds the whole screen and fetches the relation again. A null response
     * and any request error leave the screen as it is.
     */
    public void loadAnchor(final boolean videoOnly) {
        String anchorId = getIntent().getStringExtra("param_anchor_id");
        GsonRequest<User> req = new GsonRequest<User>(Request.Method.GET, String.format(Locale.getDefault(), "http://api.app.example/profile/%s", anchorId), new TypeToken<Result<User>>() {
        }.getType(), new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                if (response == null) {
                    return;
                }
                mUser = response;
                if (videoOnly) {
                    // The null check covers a response that arrives after onDestroy has unbound
                    // the views.
                    if (mBoNum != null) {
                        mBoNum.setText(mUser.getVideoCount() + "");
                    }
                } else {
                    fansCount = mUser.getFansCount();
                    mUsersRelationModel.setUser(mUser);
                    bindAnchor(mUser);
                    loadRelation();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        VolleyManager.addToRequestQueue(req);
    }

    /**
     * mUser must be set before this is called, since its id forms the request path. The request is
     * marked as needing the login token, because the answer depends on the logged-in account.
     */
    private void loadRelation() {
        GsonRequest<UsersRelation> req = new GsonRequest<UsersRelation>(Request.Method.GET, String.format(Locale.getDefault(), "https://api.app.example/user/%s/isAttention", mUser.getId()), new TypeToken<Result<UsersRelation>>() {
        }.getType(), new Response.Listener<UsersRelation>() {
            @Override
            public void onResponse(UsersRelation response) {
                mUsersRelation = response;
                // The relation model gets the new relation too, so the dialog and the follow flow
                // work from the same object as this activity.
                mUsersRelationModel.setUsersAttention(mUsersRelation);

                if (mFollowAction != null) {
                    mFollowAction.setText(mUsersRelation.isAttention() ? R.string.live_anchor_profile_action_follow_has : R.string.live_anchor_profile_action_follow);
                    mFollowAction.setSelected(mUsersRelation.isAttention());
                }

                // Re-runs onPrepareOptionsMenu, now that the relation is known.
                invalidateOptionsMenu();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the button falls back to the not-followed text and state, while
                // mUsersRelation keeps its previous value.
                if (mFollowAction != null) {
                    mFollowAction.setText(R.string.live_anchor_profile_action_follow);
                    mFollowAction.setSelected(false);
                }
            }
        });
        req.setNeedToken(true);
        VolleyManager.addToRequestQueue(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Network callbacks that arrive later see null views and
        // skip their updates.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void bindAnchor(final User user) {
        if (user == null || mAvatar == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            mAvatar.setImageURI(Uri.parse(user.getAvatar()));
        }
        mNickName.setText(user.getName());
        // Level 1 shows the badge image; every other level hides it.
        if (user.getLevel() == 1) {
            mLiveV.setVisibility(View.VISIBLE);
        } else {
            mLiveV.setVisibility(View.GONE);
        }
        // Gender 0 keeps the layout's default image, 1 shows the man drawable and any other value
        // shows the woman drawable.
        if (user.getGender() != 0) {
            mAnchorGender.setImageResource(user.getGender() == 1 ? R.drawable.man : R.drawable.woman);
        }
        mZanView.setText(getString(R.string.pc_my_like, user.getZan()));

        // On the user's own profile, the signup duration comes from the stored account when there
        // is one, and from the profile otherwise.
        if (TextUtils.equals(user.getId(), AccountModel.getAccountId())) {
            Account account = AccountModel.getAccount();
            if (account != null) {
                mDaysView.setText(getString(R.string.pc_my_day, account.getSignupDateDuration()));
            } else {
                mDaysView.setText(getString(R.string.pc_my_day, user.getSignupDateDuration()));
            }
        } else {
            mDaysView.setText(getString(R.string.pc_my_day, user.getSignupDateDuration()));
        }

        mIdentityView.setVisibility(TextUtils.isEmpty(user.getIdentifiedInfo()) ? View.GONE : View.VISIBLE);
        mIdentityView.setText(getString(R.string.pc_identity_info, user.getIdentifiedInfo()));
        mIdentityDivider.setVisibility(TextUtils.isEmpty(user.getIdentifiedInfo()) ? View.GONE : View.VISIBLE);

        // The extra like-count and value block appears only for role 1 and only when
        // AppUtils2.isYybChannelVisible allows it.
        if (user.getRole() == 1 && AppUtils2.isYybChannelVisible()) {
            mBoInfoView.setVisibility(View.VISIBLE);
            mBoLikeCountView.setText(getString(R.string.pc_bo_info_like, user.getLikeCount()));
            mBoValueView.setText(getString(R.string.pc_bo_info_value, user.getUserValue()));
        } else {
            mBoInfoView.setVisibility(View.GONE);
        }

        updateFollowButton(mUser);

        FragmentStatePagerAdapter adapter;

        tabManager = new PersonCenterTabs(user, this);
        tabManager.init();

        // The adapter holds no state of its own; page count, fragments and titles all come from
        // tabManager, which was just rebuilt for this user.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabManager.getFragmentAt(position);
            }

            @Override
            public int getCount() {
                return tabManager.getTabs().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabManager.updateTabTitle(position);
            }
        };

        mViewpager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewpager);
        // The starting tab is chosen in order. A role-1 anchor with at least one video, when the
        // channel check passes, opens tab 2. Coming from the fans list with at least one publish
        // opens tab 0. Anything else opens tab 1. For example, role 0 with isFromFans true and
        // publish count 3 gives tab 0, with publish highlighted and post greyed.
        if (user.getRole() == 1 && mUser.getVideoCount() > 0 && AppUtils2.isYybChannelVisible()) {
            mViewpager.setCurrentItem(2);
            mBoNum.setTextColor(getResources().getColor(R.color.tc_normal));
            mPublishNum.setTextColor(getResources().getColor(R.color.tc_grey));
            mPostNum.setTextColor(getResources().getColor(R.color.tc_grey));
        } else if (isFromFans && mUser.getPublishCount() > 0) {
            mViewpager.setCurrentItem(0);
            mPublishNum.setTextColor(getResources().getColor(R.color.tc_normal));
            mPostNum.setTextColor(getResources().getColor(R.color.tc_grey));
        } else {
            mViewpager.setCurrentItem(1);
            mPostNum.setTextColor(getResources().getColor(R.color.tc_normal));
            mPublishNum.setTextColor(getResources().getColor(R.color.tc_grey));
        }
        // Selecting a tab pages to it and has tabManager show that tab's text as normal; the tab
        // being left is greyed.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewpager.setCurrentItem(tab.getPosition());
                tabManager.setTabTextNormal(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabManager.setTabTextGrey(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (!TextUtils.isEmpty(user.getIntro())) {
            mDesc.setText(user.getIntro());
            mDesc.setVisibility(View.VISIBLE);
        } else {
            mDesc.setVisibility(View.GONE);
        }

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The total scroll range is read on the first callback and kept. The check below then
            // compares the offset against a fixed number.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mCollapsingToolbarLayout == null) {
                    return;
                }
                if (this.scrollRange == -1) {
                    this.scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed: show the name as title
                if (this.scrollRange + verticalOffset == 0) {
                    mCollapsingToolbarLayout.setTitle(user.getName() == null ? "" : user.getName());
                    titleShown = true;
                    invalidateOptionsMenu();
                } else if (titleShown) {
                    mCollapsingToolbarLayout.setTitle("");
                    titleShown = false;
                    invalidateOptionsMenu();
                }
            }
        });
    }

    public User getAnchor() {
        return mUser;
    }

    private void updateFollowButton(User user) {
        if (user == null)
            return;
        // On the user's own profile, the follow button is hidden and the settings entry is shown
        // instead; other profiles get the reverse.
        if (TextUtils.equals(user.getId(), AccountModel.getAccountId())) {
            mFollowAction.setVisibility(View.GONE);
            setMessage.setVisibility(View.VISIBLE);
        } else {
            mFollowAction.setVisibility(View.VISIBLE);
            setMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Answers a follow change started from this screen or the dialog. A matching anchor id clears
     * the busy flag even when the change failed. Only when enabled is the stored status flipped
     * (following becomes 0, not following becomes 1) and the counters updated.
     */
    public void onEventMainThread(AnchorEvent event) {
        if (TextUtils.equals(event.anchorId, mUser.getId()) && mUsersRelation != null) {
            mUsersRelationModel.setNotifyRequesting(false);

            if (event.enabled) {
                mUsersRelation.setStatus(mUsersRelation.isAttention() ? 0 : 1);
                updateFans(true);
            }
        }
    }

    /**
     * Same flow as the AnchorEvent handler, gated on expert instead of enabled. updateFans(false)
     * skips turning notifications on after a new follow.
     */
    public void onEventMainThread(AnchorFlag event) {
        if (TextUtils.equals(event.anchorId, mUser.getId()) && mUsersRelation != null) {
            mUsersRelationModel.setNotifyRequesting(false);

            if (event.expert) {
                mUsersRelation.setStatus(mUsersRelation.isAttention() ? 0 : 1);
                updateFans(false);
            }
        }
    }

    public void onEventMainThread(AnchorFlagEvent event) {
        if (TextUtils.equals(event.anchorId, mUser.getId()) && mUsersRelation != null) {
            // Stores the notification switch as 1 for on and 0 for off. It changes no view.
            mUsersRelation.setShowNotify(event.flag ? 1 : 0);
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        // Recomputes the follow and settings visibility, because the logged-in account has
        // changed.
        updateFollowButton(mUser);
        if (isFromHome) {
            finish();
        }
    }

    public void onEventMainThread(AccountChangeEvent event) {
        updateFollowButton(mUser);
        if (mUser != null) {
            // The follow state belongs to the account that asks, so it is fetched again for the
            // new account.
            loadRelation();
        }
    }

    public void onEventMainThread(KeyHolder event) {
        // Reacts only to the attention key. It shows the loaded attention count minus one, so a
        // loaded count of 5 displays 4, and mUser's count stays unchanged.
        if (mUser != null && mUser.getAttentionCount() > 0 && "key_fragment_attention".equals(event.key)) {
            mAttentionNum.setText(String.valueOf(mUser.getAttentionCount() - 1));
        }
    }

    @Override
    protected void onInitViews() {
    }

    /**
     * Must run after the relation status has been flipped, since isAttention now gives the new
     * state. A new follow takes 10 fans to 11, and when onAttention is true it also sets
     * notifications to 1. An unfollow takes 10 to 9 and turns notifications off.
     */
    private void updateFans(boolean onAttention) {
        if (mUsersRelation.isAttention()) {
            fansCount++;

            if (onAttention) {
                mUsersRelationModel.updateShowNotify(1, false);
            }
        } else {
            fansCount--;
            mUsersRelation.setShowNotify(0);
        }

        mFansNum.setText("" + fansCount);
        mFollowAction.setText(mUsersRelation.isAttention() ? R.string.live_anchor_profile_action_follow_has : R.string.live_anchor_profile_action_follow);
        mFollowAction.setSelected(mUsersRelation.isAttention());

        // Tells other listeners the fan list has changed. This activity's KeyHolder handler
        // ignores the fans key.
        EventBus.getDefault().post(new KeyHolder("key_fragment_fans"));
    }

    @OnClick({R.id.attention_num, R.id.publish_num, R.id.follow_action, R.id.fans_num, R.id.bo_num, R.id.avatar, R.id.post_num, R.id.set_message, R.id.quiz_game_score_num})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.avatar:
                if (mUser != null && !TextUtils.isEmpty(mUser.getAvatar())) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(mUser.getAvatar());
                    Navigator.openImages(this, list, 0, true);
                }
                break;
            case R.id.follow_action: {
                // Following needs a login, so a logged-out user is sent to login and nothing else
                // happens.
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(this);
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }

                // Returns while the profile or relation is still unknown, or while an earlier
                // follow request is still in flight.
                if (mUser == null || mUsersRelation == null || mUsersRelationModel.isNotifyRequesting()) {
                    return;
                }

                // The status sent is the target state: 0 to unfollow when already following, 1 to
                // follow otherwise. The busy flag set next is cleared only by the AnchorEvent or
                // AnchorFlag handler for this anchor.
                int status = mUsersRelation.isAttention() ? 0 : 1;
                mUsersRelationModel.setNotifyRequesting(true);
                LiveAttentionHelper.followAnchorQuietly(this, mUser.getId(), status);
                break;
            }
            // Each counter opens the tab that tabManager maps to the clicked view's id.
            case R.id.attention_num:
            case R.id.fans_num:
            case R.id.post_num:
            case R.id.bo_num:
            case R.id.publish_num:
            case R.id.quiz_game_score_num:
                if (mViewpager != null && tabManager != null) {
                    mViewpager.setCurrentItem(tabManager.indexOfKey(v.getId()));
                }
                break;

            // The settings entry is visible only on the user's own profile, so this opens account
            // management.
            case R.id.set_message:
                startActivity(new Intent(AnchorActivity.this, AccountManageActivity.class));
                break;
        }
    }
}
