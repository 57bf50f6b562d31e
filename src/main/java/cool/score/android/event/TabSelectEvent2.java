package cool.score.android.event;

public class TabSelectEvent2 {
    public final int position;

    public TabSelectEvent2(int position) {
        this.position = position;
    }
}
