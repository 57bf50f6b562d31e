/*
 * Exposes an id and a comment count through getters only; nothing in this class assigns them.
 */
package cool.score.android.event;

public class CommentSummary {

    private String id;
    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

}
