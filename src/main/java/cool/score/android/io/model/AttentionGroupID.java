/*
 * Wraps an array of followed group ids. The getter returns the same array the setter stored, so
 * edits through either reference are shared.
 */
package cool.score.android.io.model;

public class AttentionGroupID {
    private String[] followSnsGroup;

    public String[] getFollowSnsGroup() {
        return followSnsGroup;
    }

    public void setFollowSnsGroup(String[] followSnsGroup) {
        this.followSnsGroup = followSnsGroup;
    }
}
