/*
 * Shows one group's page: it reads the group and its id from the intent, hosts a
 * GroupCircleFragment for the content, and fetches the group's details to fill the header. The
 * attention button switches a subscription stored through SubscribesDbHelper. The button's label
 * reflects that store and is refreshed on resume and when the details arrive. As a ScrollListener,
 * the activity receives scroll callbacks and animates the container's top margin between the full
 * header height and the compact title height, fading the title logo in or out. A subscription
 * change is announced on EventBus only when the activity is destroyed.
 */
package cool.score.android.ui.group;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.ui.widget.MarginTopLinearLayout;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class TopicTabActivity extends BaseActivity implements ScrollListener {

    @Bind(R.id.cover)
    SimpleDraweeView mCover;
    @Bind(R.id.logo)
    SimpleDraweeView mLogo;
    @Bind(R.id.title_logo)
    SimpleDraweeView mTitleLogo;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.container)
    MarginTopLinearLayout mContainer;
    @Bind(R.id.all_title)
    LinearLayout mAllTitle;
    @Bind(R.id.title)
    RelativeLayout mTitle;
    @Bind(R.id.attention)
    TextView mAttention;

    /**
     * Taken from the intent, or from the group's own id when the intent gives none.
     */
    private String groupId;
    private GroupCategory group;

    private GroupCircleFragment circleFragment;
    /**
     * Flips on every subscribe click, so two clicks cancel out and only a net change posts an
     * event in onDestroy.
     */
    private boolean subscriptionChanged;
    private final long animationDuration = 200;
    /**
     * The animators are built the first time they are needed and then reused, keeping the heights
     * that were read at that moment.
     */
    private ObjectAnimator titleShrinkAnimator;
    private ObjectAnimator titleExpandAnimator;
    private ObjectAnimator logoFadeInAnimator;
    private ObjectAnimator logoFadeOutAnimator;

    @Override
    protected String getPageName() {
        // Page name for analytics, for example "Buluo_42" for group id 42.
        return "Buluo_" + groupId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_tab);
        ButterKnife.bind(this);

        // group may be null if the caller passed only the id, and then the header waits for the
        // network response.
        group = (GroupCategory) getIntent().getSerializableExtra("param_group");
        groupId = getIntent().getStringExtra("param_group_id");
        if (TextUtils.isEmpty(groupId) && group != null)
            groupId = group.getId();

        Bundle extras = new Bundle();
        extras.putString("param_group_id", groupId);
        // The fragment receives the group id as an argument, and this activity is passed to it as
        // host controller.
        circleFragment = new GroupCircleFragment();
        circleFragment.setArguments(extras);
        circleFragment.setHostController(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.viewpager, circleFragment);
        ft.commit();

        // Fetches the group's details by groupId through Volley. The result replaces whatever
        // group came in the intent.
        final String url = String.format(Locale.getDefault(), "http://api.groups-app.example/sns/groups/%s", groupId);
        VolleyManager.addToRequestQueue(new GsonRequest<>(Request.Method.GET, url, new TypeToken<Result<GroupCategory>>() {
                }.getType(),
                new Response.Listener<GroupCategory>() {
                    @Override
                    public void onResponse(GroupCategory response) {
                        // Only a non-null response replaces group, redraws the header and hands
                        // the masters to the fragment.
                        if (response != null) {
                            group = response;
                            refreshHeader();
                            updateAttentionLabel();
                            // The masters are handed over only after the details arrive, because
                            // the intent's group is not used for them.
                            circleFragment.setMasters(group.getMasters());
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so the page keeps the intent's group or, if there was none,
            // keeps the attention button hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Draws the header from the intent's group before the response arrives; with no group, the
        // attention button stays hidden.
        refreshHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAttentionLabel();
    }

    /**
     * The label is recomputed on every resume and when the group arrives, from the local store, so
     * coming back from login shows the current state. This check looks up the "SnsGroup" entry
     * keyed by groupId and the "Team" entry keyed by the group's team id.
     */
    private void updateAttentionLabel() {
        if (mAttention == null)
            return;
        // With no group there is no team id, so only the "SnsGroup" entry is checked. A logged-out
        // user always sees the plain subscribe label.
        String teamId = group != null ? group.getTeamId() : null;
        if (AccountModel.isLoggedIn() && (SubscribesDbHelper.findSubscribe(groupId, "SnsGroup") != null
                || (!TextUtils.isEmpty(teamId) && SubscribesDbHelper.findSubscribe(teamId, "Team") != null)))
            mAttention.setText(R.string.has_subscribe);
        else
            mAttention.setText(R.string.subscribe);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released first, then the event tells listeners that the subscription set
        // changed.
        ButterKnife.unbind(this);
        if (subscriptionChanged)
            EventBus.getDefault().post(new SubscribesChangedEvent());
    }

    @OnClick(R.id.attention)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (AccountModel.isLoggedIn()) {
            if (group == null) {
                ToastHelper.showToast("获取部落信息失败");
            } else {
                // The current state is read back from the label text, which updateAttentionLabel
                // and this method keep in step with the store.
                if (mAttention.getText().equals(getString(R.string.has_subscribe))) {
                    mAttention.setText(R.string.subscribe);
                    // A team id above 0 means the subscription is stored as a "Team" entry keyed
                    // by the team id. For example, "0" falls through to a "SnsGroup" entry keyed
                    // by groupId.
                    if (Long.parseLong(group.getTeamId()) > 0) {
                        SubscribesDbHelper.deleteSubscribe(SubscribesDbHelper.findSubscribe(group.getTeamId(), "Team"));
                        // After the local entry is deleted, the remaining valid subscriptions are
                        // passed to syncSubscribes.
                        SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                    } else {
                        SubscribesDbHelper.deleteSubscribe(SubscribesDbHelper.findSubscribe(groupId, "SnsGroup"));
                        SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                    }
                } else {
                    mAttention.setText(R.string.has_subscribe);
                    ToastHelper.showToast(getString(R.string.subscribe_group_success));
                    // The new record copies the group's cover, icon and name along with the id and
                    // type chosen below.
                    Subscribes subscribes = new Subscribes();
                    if (Long.parseLong(group.getTeamId()) > 0) {
                        subscribes.setSid(group.getTeamId());
                        subscribes.setType("Team");
                    } else {
                        subscribes.setSid(groupId);
                        subscribes.setType("SnsGroup");
                    }
                    subscribes.setBackground(group.getCover());
                    subscribes.setIcon(group.getIcon());
                    subscribes.setName(group.getName());
                    SubscribesDbHelper.save(subscribes);
                    SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                }
                subscriptionChanged = !subscriptionChanged;
            }
        } else {
            Navigator.startLoginChoice(this);
        }
    }

    /**
     * Hides the button and stops when no group is known. Otherwise it fills only the parts whose
     * text is non-empty, and each view is null-checked.
     */
    private void refreshHeader() {
        if (group == null) {
            mAttention.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(group.getIcon())) {
            if (mLogo != null)
                mLogo.setImageURI(Uri.parse(group.getIcon()));
            if (mTitleLogo != null)
                mTitleLogo.setImageURI(Uri.parse(group.getIcon()));
        }
        if (mName != null && !TextUtils.isEmpty(group.getName())) {
            mName.setText(group.getName());
        }
        if (mCover != null && !TextUtils.isEmpty(group.getCover()))
            mCover.setImageURI(Uri.parse(group.getCover()));
        if (mAttention == null)
            mAttention = (TextView) findViewById(R.id.attention);
        if (mAttention != null)
            mAttention.setVisibility(View.VISIBLE);
    }

    public void createAction(View view) {
        if (group != null) {
            Account account = AccountModel.getAccount();
            // Group type 2 requires an account with gender 2, and type 3 requires role 1. With a
            // null account, for example when logged out, the toast shows and the method returns
            // before the login prompt.
            if (group.getGroupType() == 2) {
                if (account == null || account.getGender() != 2) {
                    ToastHelper.showToastRes(R.string.group_topic_create_limit_girl);
                    return;
                }
            } else if (group.getGroupType() == 3) {
                if (account == null || account.getRole() != 1) {
                    ToastHelper.showToastRes(R.string.group_topic_create_limit_bo);
                    return;
                }
            }
        }
        // Opens the editor only when logged in; otherwise it goes to login, including when the
        // group is still unknown.
        if (AccountModel.isLoggedIn()) {
            Navigator.openEditorForGroup(this, groupId);
        } else {
            Navigator.startLoginChoice(this);
        }

    }

    public void backAction(View view) {
        onBackPressed();
    }

    public void titleLogoAction(View view) {
        // Acts only when the title logo is fully visible, that is after the shrink animation has
        // faded it in to alpha 1.
        if (view.getAlpha() == 1 && circleFragment != null) {
            circleFragment.scrollToTop();
        }
    }

    @Override
    public void onScrollDown() {
        // Runs only from the expanded state. For example, with the full header 300px tall and the
        // title 100px, the margin animates from 300 to 100.
        if (mContainer.getMarginTop() == mAllTitle.getHeight()) {
            if (titleShrinkAnimator == null) {
                titleShrinkAnimator = ObjectAnimator.ofInt(mContainer, "marginTop", mAllTitle.getHeight(),
                        mTitle.getHeight());
                titleShrinkAnimator.setDuration(animationDuration);
            }
            if (logoFadeInAnimator == null) {
                logoFadeInAnimator = ObjectAnimator.ofFloat(mTitleLogo, "alpha", 0f, 1f);
                logoFadeInAnimator.setDuration(animationDuration);
            }
            // Neither direction starts while either animation is still running, so the margin
            // never has two animators at once.
            if (!titleShrinkAnimator.isRunning() && (titleExpandAnimator == null || !titleExpandAnimator
                    .isRunning())) {
                logoFadeInAnimator.start();
                titleShrinkAnimator.start();
            }
        }
    }

    @Override
    public void onTopReached(int currentTabIndex) {
        // The reverse of onScrollDown: it runs only from the compact state and animates the margin
        // back to the full header height.
        if (mContainer.getMarginTop() == mTitle.getHeight()) {
            if (titleExpandAnimator == null) {
                titleExpandAnimator = ObjectAnimator.ofInt(mContainer, "marginTop", mTitle.getHeight(),
                        mAllTitle.getHeight());
                titleExpandAnimator.setDuration(animationDuration);
            }
            if (logoFadeOutAnimator == null) {
                logoFadeOutAnimator = ObjectAnimator.ofFloat(mTitleLogo, "alpha", 1f, 0f);
                logoFadeOutAnimator.setDuration(animationDuration);
            }
            if (!titleExpandAnimator.isRunning() && (titleShrinkAnimator == null || !titleShrinkAnimator
                    .isRunning())) {
                logoFadeOutAnimator.start();
                titleExpandAnimator.start();
            }
        }
    }

}
