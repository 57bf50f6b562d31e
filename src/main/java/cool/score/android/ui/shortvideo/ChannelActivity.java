/*
 * Shows one short-video channel: onCreate reads the channel from the intent, fills the header and
 * adds a ShortVideoListFragment in channel mode, registering itself as its scroll listener. The
 * subscribe button's text doubles as the subscription state: updateSubscribeButton writes it, and
 * attentionAction reads it back to decide which way to toggle. onResume, ChannelAction events from
 * EventBus and user taps all feed that same method. Scroll callbacks from the fragment animate the
 * list container's top margin between the header height and the title-bar height.
 */
package cool.score.android.ui.shortvideo;

import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cool.score.android.R;
import cool.score.android.databinding.ChannelActivityBinding;
import cool.score.android.event.ChannelAction;
import cool.score.android.io.model.VideoChannel;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ShortVideoChannelHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.hometeam.ScrollListener;

import de.greenrobot.event.EventBus;

public class ChannelActivity extends BaseActivity implements ScrollListener {

    private ChannelActivityBinding mBinding;

    /**
     * Channel passed in through the PARAM_CHANNEL_INFO extra; it is also forwarded unchanged to
     * the list fragment.
     */
    private VideoChannel mChannelInfo;

    /**
     * Cached id of mChannelInfo, used to query the subscription helper and to filter incoming
     * ChannelAction events.
     */
    private String channelId;

    /**
     * Duration of both title animations, in milliseconds as ObjectAnimator.setDuration expects.
     */
    private final long animationDuration = 300;

    //显示标题的动画
    private ObjectAnimator showTitleAnimator;

    //隐藏标题的动画
    private ObjectAnimator hideTitleAnimator;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout exists, so an event arriving early would reach
        // updateSubscribeButton while mBinding is still null; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
        // The intent must carry this extra, because the next line dereferences it without a check.
        mChannelInfo = (VideoChannel) getIntent().getSerializableExtra("PARAM_CHANNEL_INFO");
        channelId = mChannelInfo.getId();
        initView();
    }


    private void initView() {
        mBinding.channelImg.setImageURI(mChannelInfo.getAvatar_url());
        mBinding.channelName.setText(mChannelInfo.getName());
        mBinding.title.setText(mChannelInfo.getName());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ShortVideoListFragment listFragment = new ShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAM_IN_CHANNEL", true);
        bundle.putSerializable("PARAM_CHANNEL_INFO", mChannelInfo);
        listFragment.setArguments(bundle);
        // Lets the fragment call onScrollDown and onTopReached here to collapse or expand the
        // header.
        listFragment.setScrollListener(this);
        transaction.add(R.id.container, listFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the state on every resume, so a login or subscription change made in another
        // screen shows up when the user returns.
        refreshSubscribeState();
    }

    private void refreshSubscribeState() {
        // A logged-out user always sees the unsubscribed button, whatever the helper holds for
        // this channel.
        if (AccountModel.isLoggedIn() && ShortVideoChannelHelper.isSubscribed(channelId)) {
            updateSubscribeButton(true);
        } else {
            updateSubscribeButton(false);
        }
    }


    public void backAction(View view) {
        onBackPressed();
    }

    public void attentionAction(View view) {
        if (AccountModel.isLoggedIn()) {
            // The subscription helper is only called when this extra is absent (default -1); with
            // a position present, only the button changes and the helper is never called here.
            int position = getIntent().getIntExtra("PARAM_LIST_POSITION", -1);
            // Compares the button's current label with the "subscribed" label set by
            // updateSubscribeButton to tell which state the user is toggling from.
            if (mBinding.attention.getText().equals(getString(R.string.cancel_recommend))) {
                updateSubscribeButton(false);
                if (position == -1) {
                    ShortVideoChannelHelper.unsubscribeChannel(channelId);
                }
            } else {
                // 订阅
                updateSubscribeButton(true);
                if (position == -1) {
                    ShortVideoChannelHelper.subscribeChannel(channelId);
                }
            }
        } else {
            // Taps while logged out only open login; onResume then redraws the button when the
            // user comes back.
            Navigator.startLoginChoice(this);
        }
    }

    @Override
    public void onScrollDown() {
        // Acts only when the header is fully expanded, meaning the margin exactly equals the
        // header height.
        if (mBinding.container.getMarginTop() == mBinding.channelHead.getHeight()) {
            if (showTitleAnimator == null) {
                // Created lazily and reused, so the start and end heights are captured on first
                // use; a later height change is not picked up. ObjectAnimator drives the margin
                // through the container's marginTop property.
                showTitleAnimator = ObjectAnimator.ofInt(mBinding.container, "marginTop", mBinding.channelHead.getHeight(), mBinding.channelTop.getHeight());
                showTitleAnimator.setDuration(animationDuration);
            }
            // Skips the start while either animator is running, so the two never fight over the
            // margin.
            if (!showTitleAnimator.isRunning() && !(hideTitleAnimator != null && hideTitleAnimator.isRunning())) {
                mBinding.title.setVisibility(View.VISIBLE);
                showTitleAnimator.start();
            }
        }
    }


    @Override
    public void onTopReached(int recyclerViewScrollY) {
        // Mirror of onScrollDown: runs only when the margin equals the collapsed title-bar height.
        if (mBinding.container.getMarginTop() == mBinding.channelTop.getHeight()) {
            if (hideTitleAnimator == null) {
                hideTitleAnimator = ObjectAnimator.ofInt(mBinding.container, "marginTop", mBinding.channelTop.getHeight(), mBinding.channelHead.getHeight());
                hideTitleAnimator.setDuration(animationDuration);
            }
            if (!hideTitleAnimator.isRunning() && !(showTitleAnimator != null && showTitleAnimator.isRunning())) {
                // The title is hidden before the margin grows back, whereas onScrollDown shows it
                // before shrinking.
                mBinding.title.setVisibility(View.INVISIBLE);
                hideTitleAnimator.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ChannelAction action) {
        // Ignores events for other channels and events without an id.
        if (action.channelId != null && action.channelId.equals(channelId)) {
            // Only action codes 1 and 2 with result 1 change the button; any other combination is
            // ignored.
            if (action.action == 1) {
                if (action.result == 1) {
                    updateSubscribeButton(true);
                }
            }
            if (action.action == 2) {
                if (action.result == 1) {
                    updateSubscribeButton(false);
                }
            }
        }
    }


    private void updateSubscribeButton(boolean isSubscribed) {
        if (isSubscribed) {
            // These labels are what attentionAction compares against, so the text must stay
            // distinct between the two states.
            mBinding.attention.setBackground(getResources().getDrawable(R.drawable.bg_channel_cancel_subscribe));
            mBinding.attention.setTextColor(getResources().getColor(R.color.cancel_sub));
            mBinding.attention.setText(R.string.cancel_recommend);
        } else {
            mBinding.attention.setBackground(getResources().getDrawable(R.drawable.bg_channel_subscribe));
            mBinding.attention.setTextColor(getResources().getColor(R.color.add_sub));
            mBinding.attention.setText(R.string.video_recommend);
        }
    }

}
