/*
 * Holds a state string plus extras that depend on the constructor used: either an enabled flag, or
 * a lottery chapter item with its group id and group index. Any field a constructor skips keeps
 * the Java default of false, null or zero.
 */
package cool.score.android.event;

import cool.score.android.io.model.LotteryChapter;

public class ChapterState {

    public ChapterState(String state) {
        this.state = state;
    }

    public ChapterState(String state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
    }


    public ChapterState(String state, LotteryChapter.LotteryChapterItem chapterItem, int groupId, int groupIndex) {
        this.state = state;
        this.chapterItem = chapterItem;
        this.groupId = groupId;
        this.groupIndex = groupIndex;
    }

    public boolean enabled;

    public String state;

    public LotteryChapter.LotteryChapterItem chapterItem;

    public int groupId;

    public int groupIndex;


}
