/*
 * Holds one list of LotteryPosts under the field postsRecod, exposed through a plain getter and
 * setter.
 */
package cool.score.android.io.model;

import java.util.List;

public class FootHistoryBean {
    private List<LotteryPosts> postsRecod;

    public List<LotteryPosts> getPostsRecod() {
        return postsRecod;
    }

    public void setPostsRecod(List<LotteryPosts> postsRecod) {
        this.postsRecod = postsRecod;
    }
}
