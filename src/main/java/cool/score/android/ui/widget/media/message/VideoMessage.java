/*
 * The three hooks a queued video message exposes: polled, run and finished.
 */
package cool.score.android.ui.widget.media.message;

public interface VideoMessage {
    void polledFromQueue();
    void runMessage();
    void messageFinished();
}
