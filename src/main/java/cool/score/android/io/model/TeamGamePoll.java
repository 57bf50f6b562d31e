/*
 * Bundles a match with its total poll counts and one user's poll entry, all serializable with
 * plain accessors. GamePoll holds win, lost and tied counts for a game id, and GameUserPoll
 * records one user's choice along with a gamePollId. Both nested types are inner, not static,
 * classes, so creating one directly needs an enclosing TeamGamePoll instance.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class TeamGamePoll implements Serializable{
    private GamePoll gamePoll;
    private Match match;
    private GameUserPoll gameUserPoll;

    public GamePoll getGamePoll() {
        return gamePoll;
    }

    public void setGamePoll(GamePoll gamePoll) {
        this.gamePoll = gamePoll;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public GameUserPoll getGameUserPoll() {
        return gameUserPoll;
    }

    public void setGameUserPoll(GameUserPoll gameUserPoll) {
        this.gameUserPoll = gameUserPoll;
    }

    /**
     * The three counters are plain ints with no bounds checks, and the setters accept any value,
     * including negatives.
     */
    public class GamePoll implements Serializable{
        private int id;
        private long gameId;
        private int winCount;
        private int lostCount;
        private int tiedCount;

        public long getGameId() {
            return gameId;
        }

        public void setGameId(long gameId) {
            this.gameId = gameId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLostCount() {
            return lostCount;
        }

        public void setLostCount(int lostCount) {
            this.lostCount = lostCount;
        }

        public int getTiedCount() {
            return tiedCount;
        }

        public void setTiedCount(int tiedCount) {
            this.tiedCount = tiedCount;
        }

        public int getWinCount() {
            return winCount;
        }

        public void setWinCount(int winCount) {
            this.winCount = winCount;
        }
    }
    /**
     * One user's entry: choice is a raw int with no mapping here to the win, lost or tied
     * counters, while createdAt and userId are stored as longs.
     */
    public class GameUserPoll implements Serializable{
        private int choice;
        private long createdAt;
        private int gamePollId;
        private int id;
        private long userId;

        public int getChoice() {
            return choice;
        }

        public void setChoice(int choice) {
            this.choice = choice;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public int getGamePollId() {
            return gamePollId;
        }

        public void setGamePollId(int gamePollId) {
            this.gamePollId = gamePollId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

}
