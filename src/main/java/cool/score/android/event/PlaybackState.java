/*
 * Describes a playback snapshot: a state string plus a cover, title and link, a double duration, a
 * long position and a playing flag. The one-argument constructor sets only the state and leaves
 * the rest null, zero or false.
 */
package cool.score.android.event;

public class PlaybackState {

    public String state;

    public String cover;
    public String title;
    public String link;

    public double duration;
    public long position;

    public boolean isPlaying;

    public PlaybackState(String state) {
        this.state = state;
    }

    public PlaybackState(String state, String cover, String title, String link, double duration, long position, boolean isPlaying) {
        this.state = state;
        this.cover = cover;
        this.title = title;
        this.link = link;
        this.duration = duration;
        this.position = position;
        this.isPlaying = isPlaying;
    }
}
