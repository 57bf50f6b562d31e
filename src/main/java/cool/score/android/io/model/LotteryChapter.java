/*
 * Serializable chapter list: a title and LotteryChapterItem entries, each with ids, a free flag,
 * audio and video durations and URLs. The nested class is Serializable too, so serializing a
 * LotteryChapter also writes every item in the list. The selected flag is the only field with a
 * setter.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class LotteryChapter implements Serializable {
    private String title;

    private List<LotteryChapterItem> lotteryChapterList;

    public String getTitle() {
        return title;
    }

    public List<LotteryChapterItem> getLotteryChapterList() {
        return lotteryChapterList;
    }

    /**
     * Static nested class, so an item needs no LotteryChapter instance to exist and holds no
     * hidden reference to one.
     */
    public static class LotteryChapterItem implements Serializable {
        private int id;

        private int sectionId;

        private String title;

        private boolean free;

        /**
         * Writable via setSelected, unlike every other field here, so code can mark one item
         * locally and read the mark back with isSelected.
         */
        private boolean selected;

        /**
         * Stored as doubles; the class does not state or convert their time unit.
         */
        private double audioDuration;

        private double videoDuration;

        private String audioUrl;

        private String videoUrl;

        public int getId() {
            return id;
        }

        public int getSectionId() {
            return sectionId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFree() {
            return free;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public double getAudioDuration() {
            return audioDuration;
        }

        public double getVideoDuration() {
            return videoDuration;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
