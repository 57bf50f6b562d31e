/*
 * Read-only list of purchased course records, each with id, title, cover and a nested watch
 * record.
 */
package cool.score.android.io.model;

import java.util.List;

public class LotteryCourseBuyHistory {
    private List<CoursesRecordBean> coursesRecord;

    public List<CoursesRecordBean> getCoursesRecord() {
        return coursesRecord;
    }

    /**
     * One purchased course; lotteryWatchRecords is null when no watch record was supplied.
     */
    public static class CoursesRecordBean {
        private long id;

        private String title;

        private String coverUrl;

        private LotteryWatchRecordsBean lotteryWatchRecords;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public LotteryWatchRecordsBean getLotteryWatchRecords() {
            return lotteryWatchRecords;
        }

        /**
         * Last-watched chapter with its title and a double ratio; no bounds are enforced on the
         * ratio.
         */
        public static class LotteryWatchRecordsBean {
            private long id;

            private String chapterTitle;

            private double ratio;

            public long getId() {
                return id;
            }

            public String getChapterTitle() {
                return chapterTitle;
            }

            public double getRatio() {
                return ratio;
            }
        }
    }
}
