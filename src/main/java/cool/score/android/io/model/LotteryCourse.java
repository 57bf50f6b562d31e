/*
 * Course detail made of three static nested parts: course info, expert info and a watch record.
 * None of these classes are Serializable and none have setters, so the object is read-only once
 * filled. Any part can be null if it was never supplied, so getters need a null check before use.
 */
package cool.score.android.io.model;

public class LotteryCourse {
    private CourseInfoBean courseInfo;

    private ExpertInfoBean expertInfo;

    private WatchRecordBean watchRecord;

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public ExpertInfoBean getExpertInfo() {
        return expertInfo;
    }

    public WatchRecordBean getWatchRecord() {
        return watchRecord;
    }

    /**
     * Course description with price, payment flag, section and chapter counts and sales; counts
     * are stored as given and never checked against any list.
     */
    public static class CourseInfoBean {
        private long id;

        private String title;

        private String coverUrl;

        private String introduction;

        private double price;

        /**
         * Payment state kept as an int code rather than a boolean; the class defines no meaning
         * for its values.
         */
        private int isPay;

        private int sectionsCount;

        private int chaptersCount;

        private int sales;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public double getPrice() {
            return price;
        }

        public int getIsPay() {
            return isPay;
        }

        public int getSectionsCount() {
            return sectionsCount;
        }

        public int getChaptersCount() {
            return chaptersCount;
        }

        public int getSales() {
            return sales;
        }
    }

    /**
     * Expert shown with the course: name, title and an avatar string.
     */
    public static class ExpertInfoBean {
        private String name;

        private String title;

        private String courseAvatar;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseAvatar() {
            return courseAvatar;
        }
    }

    /**
     * Viewing position within the course, given by section id, chapter id, a type string and a
     * double duration.
     */
    public static class WatchRecordBean {
        private long id;

        private String type;

        private int sectionId;

        private int chapterId;

        /**
         * Double with no unit stated or converted in this class.
         */
        private double duration;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getSectionId() {
            return sectionId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public double getDuration() {
            return duration;
        }
    }
}
