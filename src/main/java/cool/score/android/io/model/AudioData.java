/*
 * Bundles an audio course for display: its chapter list, whether it is paid, a cover, a name and a
 * course name. All five are set through a single constructor and can then be read or replaced
 * through accessors. There is no no-argument constructor, so every instance needs all five values
 * up front.
 */
package cool.score.android.io.model;

import java.util.List;

public class AudioData {
        private List<LotteryChapter> lotteryChapterList;
        private boolean isPay;
        private String cover;
        private String name;
        private String lotteryCourseName;

        /**
         * Fields are assigned exactly as passed, with no null checks, so a null chapter list stays
         * null until setLotteryChapterList replaces it.
         */
        public AudioData(List<LotteryChapter> lotteryChapterList, boolean isPay, String cover, String name, String lotteryCourseName) {
            this.lotteryChapterList = lotteryChapterList;
            this.isPay = isPay;
            this.cover = cover;
            this.name = name;
            this.lotteryCourseName = lotteryCourseName;

        }

        /**
         * Returns the list object itself, not a copy, so callers that add or remove chapters
         * change this instance's list.
         */
        public List<LotteryChapter> getLotteryChapterList() {
            return this.lotteryChapterList;
        }

        public void setLotteryChapterList(List<LotteryChapter> lotteryChapterList) {
            this.lotteryChapterList = lotteryChapterList;

        }

        public boolean isPay() {
            return this.isPay;
        }

        /**
         * The setter is named setPay to pair with isPay(), not setIsPay.
         */
        public void setPay(boolean pay) {
            isPay = pay;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLotteryCourseName() {
            return lotteryCourseName;
        }

        public void setLotteryCourseName(String lotteryCourseName) {
            this.lotteryCourseName = lotteryCourseName;
        }
}
