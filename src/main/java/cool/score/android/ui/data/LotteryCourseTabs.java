/*
 * Builds the audio and video tabs of a course chapter, each with a title, a fragment and a pair of
 * icons for the selected and unselected states. The fragments are created lazily and cached,
 * configured from the chapter, cover URL, audio layout and player binder passed to the
 * constructor. A TabLayout listener is expected to forward selection changes to onTabSelected and
 * onTabUnselected, which recolor the tab's title and swap its icon by the tab's position.
 */
package cool.score.android.ui.data;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.io.model.HideAudioLayout;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.io.model.TabStructure;
import cool.score.android.service.AudioService;
import cool.score.android.ui.lottery.LotteryCourseAudioFragment;
import cool.score.android.ui.lottery.LotteryCourseVideoFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LotteryCourseTabs {
    private LinkedHashMap<Integer, TabStructure> tabs = new LinkedHashMap<>();
    private Context mContext;
    /**
     * Cached by getAudioFragment, so init and direct callers share the same instance.
     */
    private LotteryCourseAudioFragment audioFragment;
    private LotteryCourseVideoFragment videoFragment;
    private LotteryChapter.LotteryChapterItem chapterItem;
    private final String coverUrl;
    private final HideAudioLayout audioLayout;
    private final AudioService.PlayerBinder audioCallback;
    /**
     * Read only when the video fragment is first created, so setProgress has effect only if called
     * before init or the first getVideoFragment.
     */
    private int mProgress;

    public LotteryCourseTabs(LotteryChapter.LotteryChapterItem chapterItem, String coverUrl, HideAudioLayout audioLayout, AudioService.PlayerBinder audioCallback) {
        this.chapterItem = chapterItem;
        this.coverUrl = coverUrl;
        this.audioLayout = audioLayout;
        this.audioCallback = audioCallback;
        mContext = BaseApplication.getInstance().getApplicationContext();
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void init() {
        // Keys 0 and 1 match the tabs' positions, which lets the icon lookups below use a
        // TabLayout position directly as a map key.
        tabs.put(0, new TabStructure(mContext.getString(R.string.tab_lottery_course_audio), getAudioFragment(),
                R.drawable.lottery_course_audio, R.drawable.lottery_course_audio_selected));
        tabs.put(1, new TabStructure(mContext.getString(R.string.tab_lottery_course_video), getVideoFragment(),
                R.drawable.lottery_course_video, R.drawable.lottery_course_video_selected));
    }

    public Fragment getFragmentByKey(int key) {
        return tabs.get(key).getFragment();
    }

    public String getTabTitle(int key) {
        return tabs.get(key).getTitle();
    }

    /**
     * Takes a tab position as the key, valid only for positions 0 and 1; any other value yields a
     * null entry and throws.
     */
    public int getSelectedIconResId(int position) {
        return tabs.get(position).getSelectedResId();
    }

    public int getUnselectedIconResId(int position) {
        return tabs.get(position).getUnSelectedResId();
    }

    public HashMap<Integer, TabStructure> getTabs() {
        return tabs;
    }

    /**
     * Created on first call with the chapter, cover, player binder and audio layout; later calls
     * return the same object with the settings from that first call.
     */
    public LotteryCourseAudioFragment getAudioFragment() {
        if (audioFragment == null) {
            audioFragment = new LotteryCourseAudioFragment();
            audioFragment.setChapterItem(chapterItem);
            audioFragment.setCoverUrl(coverUrl);
            audioFragment.setAudioService(audioCallback);
            audioFragment.setHideAudioLayout(audioLayout);
        }
        return audioFragment;
    }

    /**
     * Unlike the audio fragment it gets no player binder, but it receives the progress value
     * current at creation time.
     */
    public LotteryCourseVideoFragment getVideoFragment() {
        if (videoFragment == null) {
            videoFragment = new LotteryCourseVideoFragment();
            videoFragment.setChapterItem(chapterItem);
            videoFragment.setCoverUrl(coverUrl);
            videoFragment.setProgress(mProgress);
        }
        return videoFragment;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a custom view are skipped; a custom view must contain tab_item_title and
        // tab_item_icon, or the casts below yield null views.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_title);
        ImageView tabImageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_item_icon);
        tabTextView.setTextColor(mContext.getResources().getColor(R.color.lottery_chapter_tab_selected));
        // The icon is applied as the view background, not its image source, so the unselected
        // handler must reset the background too.
        tabImageView.setBackgroundResource(getSelectedIconResId(tab.getPosition()));

    }

    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_title);
        ImageView tabImageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_item_icon);
        // Restores the grey text and unselected icon, mirroring onTabSelected.
        tabTextView.setTextColor(mContext.getResources().getColor(R.color.c_666666));
        tabImageView.setBackgroundResource(getUnselectedIconResId(tab.getPosition()));
    }
}
