package cool.score.android.event;

public class NoticeCountChangedEvent {
}
