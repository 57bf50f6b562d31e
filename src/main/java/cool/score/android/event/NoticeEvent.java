package cool.score.android.event;

/**
 * The unread counts changed (PcFragment's name for it). It is an UnreadCountEvent, and the push
 * receiver posts it as a NoticeCountChangedEvent, so the drawer and the personal centre both hear it.
 */
public class NoticeEvent extends UnreadCountEvent {
}
