/*
 * Builds the two tabs of a course detail screen: a web page for the course at the given URL and a
 * chapter list. The chapter fragment is cached and receives the chapter list, the access callback,
 * the purchase flag and the player binder. The web fragment is rebuilt on every init call. init
 * must run before the lookups, which dereference the map entry.
 */
package cool.score.android.ui.data;

import android.content.Context;
import android.support.v4.app.Fragment;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.io.model.TabStructure;
import cool.score.android.service.AudioService;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.lottery.AuditionsEndCallback;
import cool.score.android.ui.lottery.LotteryChapterFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class LotteryDetailTabs {

    private LinkedHashMap<Integer, TabStructure> tabs = new LinkedHashMap<>();

    private String mUrl;
    private List<LotteryChapter> chapterList;
    private AuditionsEndCallback chapterCallback;
    private LotteryChapterFragment chapterFragment;
    /**
     * Passed to the chapter fragment as its purchased state.
     */
    private boolean autoPlay;
    private Context mContext;
    private final AudioService.PlayerBinder audioCallback;

    public LotteryDetailTabs(String url, List<LotteryChapter> chapterList, AuditionsEndCallback chapterCallback, boolean autoPlay, AudioService.PlayerBinder audioCallback) {
        mUrl = url;
        this.chapterList = chapterList;
        this.chapterCallback = chapterCallback;
        this.autoPlay = autoPlay;
        mContext = BaseApplication.getInstance().getApplicationContext();
        this.audioCallback = audioCallback;
    }

    public void init() {
        tabs.put(0, new TabStructure(mContext.getString(R.string.tab_lottery_course), createCourseWebFragment()));
        tabs.put(1, new TabStructure(mContext.getString(R.string.tab_lottery_chapter), getChapterFragment()));
    }

    public Fragment getFragmentByKey(int key) {
        return tabs.get(key).getFragment();
    }

    public String getTabTitle(int key) {
        return tabs.get(key).getTitle();
    }

    public HashMap<Integer, TabStructure> getTabs() {
        return tabs;
    }


    /**
     * Pull-to-refresh is turned off for the embedded course page.
     */
    private Fragment createCourseWebFragment() {
        WebFragment fragment = new WebFragment();
        fragment.setUrl(mUrl);
        fragment.setRefreshEnabled(false);
        return fragment;
    }

    /**
     * Built once on first use; later calls return the cached fragment, so changes to the list or
     * callbacks after that are not passed on.
     */
    public LotteryChapterFragment getChapterFragment() {
        if (chapterFragment == null) {
            chapterFragment = new LotteryChapterFragment();
            chapterFragment.setLotteryChapterList(chapterList);
            chapterFragment.setAccessListener(chapterCallback);
            chapterFragment.setPurchased(autoPlay);
            chapterFragment.setPlaybackState(audioCallback);
        }
        return chapterFragment;
    }
}
