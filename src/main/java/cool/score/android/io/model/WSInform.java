/*
 * Notice decoded from chat_inform frames, holding a mute as a CommentResponse and a Forbid; either
 * one may be null.
 */
package cool.score.android.io.model;

public class WSInform {
    private CommentResponse mute;
    private Forbid forbid;

    public CommentResponse getMute() {
        return mute;
    }

    public void setMute(CommentResponse mute) {
        this.mute = mute;
    }

    public Forbid getForbid() {
        return forbid;
    }

    public void setForbid(Forbid forbid) {
        this.forbid = forbid;
    }
}
