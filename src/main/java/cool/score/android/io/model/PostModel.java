/*
 * A page of posts of generic type T, plus optional side blocks that each pair an int position with
 * their items, an ads block and an untyped topicAndColumn. Only posts can be supplied by a
 * constructor; every other field is read-only here and stays null when not filled. TeamLeagueNews
 * uses it with TeamLeagueNewsPosts as T.
 */
package cool.score.android.io.model;

import java.util.List;

public class PostModel<T> {
    private List<T> posts;

    private LiveMap live;

    private VideoMap video;

    private ColumnistsMap columnistsMap;

    private TopicsMap topicsMap;

    private OutsidesMap outsidesMap;

    private AnswersMap answersMap;

    private TransfersMap transfersMap;

    private GamePollMap gamePollMap;

    private LotteryExpertsMap lotteryExpertsMap;

    /**
     * Typed Object, so readers must check and cast what it holds.
     */
    private Object topicAndColumn;

    private AdDataModel ads;

    /**
     * Leaves every field null, including posts.
     */
    public PostModel() {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPosts.
     */
    public PostModel(List<T> posts) {
        this.posts = posts;
    }

    public List<T> getPosts() {
        return posts;
    }

    public LiveMap getLive() {
        return live;
    }

    public VideoMap getVideo() {
        return video;
    }

    public ColumnistsMap getColumnistsMap() {
        return columnistsMap;
    }

    public TopicsMap getTopicsMap() {
        return topicsMap;
    }

    public OutsidesMap getOutsidesMap() {
        return outsidesMap;
    }

    public AnswersMap getAnswersMap() {
        return answersMap;
    }

    public TransfersMap getTransfersMap() {
        return transfersMap;
    }

    public GamePollMap getGamePollMap() {
        return gamePollMap;
    }

    public LotteryExpertsMap getLotteryExpertsMap() {
        return lotteryExpertsMap;
    }

    public Object getTopicAndColumn() {
        return topicAndColumn;
    }

    public AdDataModel getAds() {
        return ads;
    }

    /**
     * Each block's position is a plain int, so it reads 0 when absent and cannot be told apart
     * from a real 0.
     */
    public static class LiveMap {
        private int position;

        private List<Live> lives;

        public int getPosition() {
            return position;
        }

        public List<Live> getLives() {
            return lives;
        }
    }

    public static class VideoMap {
        private int position;

        private List<News> videos;

        public int getPosition() {
            return position;
        }

        public List<News> getVideos() {
            return videos;
        }
    }

    public static class ColumnistsMap {
        private int position;

        private List<SpecialColumnist> columnists;

        public int getPosition() {
            return position;
        }

        public List<SpecialColumnist> getColumnists() {
            return columnists;
        }
    }

    /**
     * Holds SpecialColumnist items like ColumnistsMap, so the two differ only in which PostModel
     * field carries them.
     */
    public static class TopicsMap {
        private int position;

        private List<SpecialColumnist> topics;

        public int getPosition() {
            return position;
        }

        public List<SpecialColumnist> getTopics() {
            return topics;
        }
    }

    public static class OutsidesMap {
        private int position;

        private List<OutWall> outsides;

        public int getPosition() {
            return position;
        }

        public List<OutWall> getOutsides() {
            return outsides;
        }
    }

    /**
     * One SpecialColumnist topic heads a list of News answers.
     */
    public static class AnswersMap {
        private int position;

        private SpecialColumnist answerTopic;

        private List<News> answers;

        public int getPosition() {
            return position;
        }

        public SpecialColumnist getAnswerTopic() {
            return answerTopic;
        }

        public List<News> getAnswers() {
            return answers;
        }
    }

    public static class TransfersMap {
        private int position;

        private List<TransferNews> transfers;

        public int getPosition() {
            return position;
        }

        public List<TransferNews> getTransfers() {
            return transfers;
        }
    }

    /**
     * Carries single values, not a list: one GamePoll, one GameUserPoll and one Match beside its
     * position.
     */
    public static class GamePollMap {
        private int position;

        private TeamGamePoll.GamePoll gamePoll;

        private TeamGamePoll.GameUserPoll gameUserPoll;

        private Match match;

        public int getPosition() {
            return position;
        }

        public TeamGamePoll.GamePoll getGamePoll() {
            return gamePoll;
        }

        public TeamGamePoll.GameUserPoll getGameUserPoll() {
            return gameUserPoll;
        }

        public Match getMatch() {
            return match;
        }
    }

    public static class LotteryExpertsMap {
        private int position;

        private List<LotteryExpert> lotteryExperts;

        public int getPosition() {
            return position;
        }

        public List<LotteryExpert> getLotteryExperts() {
            return lotteryExperts;
        }
    }

    /**
     * Two AD lists, posts and slide, with no position field, unlike the blocks above.
     */
    public static class AdDataModel {
        private List<AD> posts;

        private List<AD> slide;

        public List<AD> getPosts() {
            return posts;
        }

        public List<AD> getSlide() {
            return slide;
        }
    }
}
