/*
 * Builds the profile screen's tabs, keyed by the view id of the count TextView that each tab owns
 * in the activity layout. Pager positions follow insertion order, and two tabs are dropped when
 * they should not appear, shifting later positions. keyAt and indexOfKey translate between a
 * position and a view id, and the fragment, title and color methods all use them. init must run
 * after the activity's layout is set, since it looks up those views.
 */
package cool.score.android.ui.data;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.TabStructure;
import cool.score.android.io.model.User;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.live.LiveListFragment;
import cool.score.android.ui.pc.MyAttentionfansFragment;
import cool.score.android.ui.pc.MyFeedFragment;
import cool.score.android.ui.pc.QuizGamePersonFragment;
import cool.score.android.util.AppUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PersonCenterTabs {

    private Activity mActivity;
    private LinkedHashMap<Integer, TabStructure> tabs = new LinkedHashMap<>();
    private User mUser;
    /**
     * Decides whether the tab keyed by bo_num stays in the map.
     */
    private boolean showBoTab;

    public PersonCenterTabs(User user, Activity activity) {
        mUser = user;
        mActivity = activity;
    }

    public void init() {
        // True only for role 1 with at least one video and the channel check passing; for example
        // role 1, three videos and the check true keep the tab.
        showBoTab = mUser.getRole() == 1 && mUser.getVideoCount() > 0 && AppUtils2.isYybChannelVisible();

        tabs.put(R.id.publish_num, new TabStructure(mActivity.getString(R.string.pc_tab_publish), mUser.getPublishCount(), createPublishFragment(), (TextView) mActivity.findViewById(R.id.publish_num)));
        tabs.put(R.id.post_num, new TabStructure(mActivity.getString(R.string.pc_tab_comment), mUser.getFeedCount(), createCommentFragment(), (TextView) mActivity.findViewById(R.id.post_num)));
        // Created even when removed a few lines later, so its fragment is built and then
        // discarded.
        tabs.put(R.id.bo_num, new TabStructure(mActivity.getString(R.string.pc_tab_bo), mUser.getVideoCount(), createLiveFragment(), (TextView) mActivity.findViewById(R.id.bo_num)));
        tabs.put(R.id.attention_num, new TabStructure(mActivity.getString(R.string.pc_tab_follow), mUser.getAttentionCount(), createFollowFragment(), (TextView) mActivity.findViewById(R.id.attention_num)));
        tabs.put(R.id.fans_num, new TabStructure(mActivity.getString(R.string.pc_tab_fans), mUser.getFansCount(), createFansFragment(), (TextView) mActivity.findViewById(R.id.fans_num)));
        tabs.put(R.id.quiz_game_score_num, new TabStructure(mActivity.getString(R.string.pc_tab_user_guess_score), mUser.getGuessTotalPoint(), createGuessScoreFragment(), (TextView) mActivity.findViewById(R.id.quiz_game_score_num)));

        // Visibility is set before removal because afterwards the TextView can no longer be
        // reached through the map.
        tabs.get(R.id.bo_num).getTextView().setVisibility(showBoTab ? View.VISIBLE : View.GONE);
        if (!showBoTab) {
            // Removing shifts later positions: without this tab, attention_num moves from position
            // 3 to 2.
            tabs.remove(R.id.bo_num);
        }

        // A null guess total hides the count view and drops the tab, in the same way as the tab
        // above.
        tabs.get(R.id.quiz_game_score_num).getTextView().setVisibility(mUser.getGuessTotalPoint() != null ? View.VISIBLE : View.GONE);
        if (mUser.getGuessTotalPoint() == null) {
            tabs.remove(R.id.quiz_game_score_num);
        }
    }

    /**
     * The position must be between 0 and the map size minus one; otherwise keyAt returns null and
     * unboxing it into the int parameter throws.
     */
    public Fragment getFragmentAt(int position) {
        return getFragmentByKey(keyAt(position));
    }

    public Fragment getFragmentByKey(int key) {
        return tabs.get(key).getFragment();
    }

    /**
     * Writes the tab's count into its TextView, for example 12 becomes "12", and returns the title
     * for the pager to display.
     */
    public String updateTabTitle(int position) {
        int key = keyAt(position);
        TabStructure tab = tabs.get(key);
        tab.getTextView().setText(String.valueOf(tab.getNum()));
        return tab.getTitle();
    }

    public void setTabTextNormal(int position) {
        // Text colors apply to the count view, not to any pager tab view.
        tabs.get(keyAt(position)).getTextView().setTextColor(mActivity.getResources().getColor(R.color.tc_normal));
    }

    public void setTabTextGrey(int position) {
        tabs.get(keyAt(position)).getTextView().setTextColor(mActivity.getResources().getColor(R.color.tc_grey));
    }

    // Position of the key in insertion order, or -1 if absent.
    public int indexOfKey(int key) {
        int index = 0;
        for (Map.Entry<Integer, TabStructure> entry : tabs.entrySet()) {
            // The int argument is boxed and compared with equals, so ids match by value; the scan
            // is linear in the tab count.
            if (entry.getKey() != null && entry.getKey().equals(key)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    // Key at the given insertion position, or null if out of range.
    private Integer keyAt(int position) {
        // Counts entries in iteration order until it reaches the requested position.
        int index = 0;
        Integer key;
        for (Map.Entry<Integer, TabStructure> entry : tabs.entrySet()) {
            if (position == index) {
                key = entry.getKey();
                return key;
            }
            index++;
        }
        return null;
    }

    public HashMap<Integer, TabStructure> getTabs() {
        return tabs;
    }

    private Fragment createPublishFragment() {
        return createFeedFragment(false);
    }

    private Fragment createCommentFragment() {
        return createFeedFragment(true);
    }

    private Fragment createLiveFragment() {
        LiveListFragment liveListFragment = new LiveListFragment();
        liveListFragment.setAnchorId(mUser.getId());
        Bundle bundle = new Bundle();
        // The liveness parameters mark this as the anchor list of the profile's user.
        bundle.putInt("param_type", 3);
        bundle.putString("param_anchor_id", mUser.getId());
        bundle.putBoolean("param_is_anchor", true);
        // True only when the profile belongs to the logged-in account.
        bundle.putBoolean("param_my_live", TextUtils.equals(mUser.getId(), AccountModel.getAccountId()));
        liveListFragment.setArguments(bundle);
        return liveListFragment;
    }

    private Fragment createFollowFragment() {
        MyAttentionfansFragment fragment = new MyAttentionfansFragment();
        Bundle bundle = new Bundle();
        // The follow and fans fragments differ only in this type constant.
        bundle.putInt("param_type", MyAttentionfansFragment.TYPE_ATTENTION);
        bundle.putString("param_userId", mUser.getId());
        bundle.putBoolean("param_is_anchor", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createFansFragment() {
        MyAttentionfansFragment fragment = new MyAttentionfansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param_type", MyAttentionfansFragment.TYPE_FANS);
        bundle.putString("param_userId", mUser.getId());
        bundle.putBoolean("param_is_anchor", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createGuessScoreFragment() {
        QuizGamePersonFragment fragment = new QuizGamePersonFragment();
        // The quiz page URL carries the profile's user id as its query value.
        fragment.setUrl(String.format(Locale.getDefault(), "https://api.app.example/game/quiz_game_person.html?id=%s", mUser.getId()));
        return fragment;
    }

    /**
     * isFeed is false for the publish tab and true for the comment tab; param_my_feed marks the
     * viewer's own profile.
     */
    private Fragment createFeedFragment(boolean isFeed) {
        MyFeedFragment fragment = new MyFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_userId", mUser.getId());
        bundle.putBoolean("param_my_feed", TextUtils.equals(mUser.getId(), AccountModel.getAccountId()));
        bundle.putBoolean("param_is_feed", isFeed);
        bundle.putBoolean("param_is_anchor", true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
