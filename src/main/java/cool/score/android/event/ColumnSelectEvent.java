package cool.score.android.event;

public class ColumnSelectEvent {
    public final String key;

    public ColumnSelectEvent(String key) {
        this.key = key;
    }
}
