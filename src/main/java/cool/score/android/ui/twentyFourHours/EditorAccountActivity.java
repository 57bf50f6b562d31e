/*
 * Shows one category's account page: a collapsing header with avatar, name and a follow toggle,
 * above a TwentyFourHoursFragment listing that category's posts. The category arrives as a
 * serialized intent extra, and without it the screen is handled as an invalid intent. The header
 * toggle writes through UnfavoriteAccounts at once and posts a MessageEvent carrying the id and
 * new state for other screens listening on the EventBus. The back key first leaves full-screen
 * video before normal back handling runs.
 */
package cool.score.android.ui.twentyFourHours;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.MessageEvent;
import cool.score.android.event.ToolbarHelper;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.UnfavoriteAccounts;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;

import de.greenrobot.event.EventBus;

public class EditorAccountActivity extends BaseActivity {

    private GroupCategory category;
    /**
     * True when UnfavoriteAccounts reports the account visible; it sets the toggle's first label
     * and colour and is flipped on each logged-in tap.
     */
    private boolean following;
    /**
     * Set when the app bar reaches full collapse, so the title is cleared only once on the way
     * back out rather than on every offset change.
     */
    boolean titleCollapsed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_account);
        category = (GroupCategory) getIntent().getSerializableExtra("param_group_category");
        if (category == null) {
            onInvalidIntent();
        } else {
            following = UnfavoriteAccounts.isAccountVisible(category.getId());
            setupHeader();
            // On re-creation the fragment manager restores the earlier fragment, so adding another
            // here would put a second list in the container.
            if (savedInstanceState != null) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Bundle args = new Bundle();
            // The fragment reads this key as its group id; a non-empty id makes it load this
            // group's posts instead of the general feed.
            args.putSerializable("param_group_category_id", category.getId());
            Fragment fragment = Fragment.instantiate(this, TwentyFourHoursFragment.class.getName(), args);
            ft.add(R.id.fragment_container, (TwentyFourHoursFragment) fragment);
            ft.commit();
        }
    }

    private void setupHeader() {
        // HEADER
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ToolbarHelper.attachGestureHandler(EditorAccountActivity.this, toolbar);

        ((ImageView) findViewById(R.id.avatar)).setImageURI(Uri.parse(category.getIcon()));
        ((TextView) findViewById(R.id.account_name)).setText(category.getName());
        final TextView attentionView = (TextView) findViewById(R.id.attention);
        // Group type 5 gets no toggle at all.
        if (category.getGroupType() != 5) {
            attentionView.setVisibility(View.VISIBLE);
            attentionView.setText(following ? "已关注" : "+ 关注");
            attentionView.setSelected(following);
            attentionView.setTextColor(getResources().getColor(following ? R.color.c_999999 : R.color.c_3b424c));
            // 关注屏蔽按钮 点击更新
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(AccountModel.isLoggedIn()) {
                        // The flag flips first and the branches act on the new value, so stored
                        // state, view and posted event all agree.
                        following = !following;
                        if (!following) {
                            UnfavoriteAccounts.updateUnfavorite(category.getId(), false);
                            attentionView.setText("+ 关注");
                            attentionView.setSelected(false);
                            attentionView.setTextColor(v.getContext().getResources().getColor(R.color.c_3b424c));
                            // Other screens learn of the change through this event;
                            // EditorAccountListFragment reloads its set and
                            // TwentyFourHoursFragment may refresh its feed.
                            EventBus.getDefault().post(new MessageEvent(category.getId(), false));
                        } else {
                            UnfavoriteAccounts.updateUnfavorite(category.getId(), true);
                            attentionView.setText("已关注");
                            attentionView.setSelected(true);
                            attentionView.setTextColor(v.getContext().getResources().getColor(R.color.c_999999));
                            EventBus.getDefault().post(new MessageEvent(category.getId(), true));
                        }
                    }else {
                        // Logged out, the tap opens the login choice and leaves the flag
                        // unchanged.
                        Navigator.startLoginChoice(v.getContext());
                    }
                }
            });
        } else {
            attentionView.setVisibility(View.GONE);
        }

        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        ((AppBarLayout) findViewById(R.id.appbar_layout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The total scroll range is read on the first callback, with -1 marking not yet read,
            // and reused afterwards.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (collapsingToolbar != null) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset runs from 0 down to minus the scroll range, so the sum is
                    // zero only when fully collapsed; e.g. range 300 and offset -300 shows the
                    // name as title, or an empty title if the name is null.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbar.setTitle(category.getName() == null ? "" : category.getName());
                        titleCollapsed = true;
                        //如果是完全折叠着的
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(EditorAccountActivity.this, R.drawable.black_back));
                        }
                    } else {
                        // Any other offset clears the title, but only on the first callback after
                        // a full collapse.
                        if (titleCollapsed) {
                            collapsingToolbar.setTitle("");
                            titleCollapsed = false;
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(EditorAccountActivity.this, R.drawable.black_back));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onEmptyData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 全屏情况下返回键监听
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down of back is handled here, and only when the container's first child
            // is a VideoPlayerView whose controller reports full screen.
            FrameLayout fullscreenVideoContainer = (FrameLayout) findViewById(R.id.fullscreen_video_container);
            if (fullscreenVideoContainer != null && fullscreenVideoContainer.getChildCount() > 0) {
                View view = fullscreenVideoContainer.getChildAt(0);
                if (view instanceof VideoPlayerView) {
                    CustomMediaController controller = ((VideoPlayerView) view).getMediaController();
                    if (controller != null && controller.isFullscreen()) {
                        controller.shrink();
                        fullscreenVideoContainer.setVisibility(View.GONE);
                        // Consuming the key keeps the activity open; the video shrinks back and
                        // the full-screen container is hidden.
                        return true;
                    }
                }
            }
        }

        // Every other case, including no container, an empty one or a player not in full screen,
        // falls to the default key handling.
        return super.onKeyDown(keyCode, event);
    }

}
