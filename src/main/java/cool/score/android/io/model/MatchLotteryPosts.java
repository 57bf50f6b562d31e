/*
 * Wraps the list of lottery guess posts for one match and is Serializable, so it can be passed
 * whole; the list stays null until it is set.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

/**
 * 比赛的竞猜帖子集合
 */
public class MatchLotteryPosts implements Serializable {

    private List<LotteryPosts> lotteryPosts;

    public List<LotteryPosts> getLotteryPosts() {
        return lotteryPosts;
    }

    public void setLotteryPosts(List<LotteryPosts> lotteryPosts) {
        this.lotteryPosts = lotteryPosts;
    }
}
