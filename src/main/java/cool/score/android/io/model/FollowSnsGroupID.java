/*
 * Holds a list of id strings in the field followSnsGroup, set only through the constructor.
 */
package cool.score.android.io.model;

import java.util.List;

public class FollowSnsGroupID {
    private List<String> followSnsGroup;

    public FollowSnsGroupID(List<String> followSnsGroup){
        this.followSnsGroup = followSnsGroup;
    }
}
