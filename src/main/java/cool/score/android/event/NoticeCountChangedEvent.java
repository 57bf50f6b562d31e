package cool.score.android.event;

/**
 * Posted by the push receiver once NoticeCounter holds the new unread count. EventBus hands it to
 * the subscribers of its supertypes too: NoticeEvent (PcFragment) and UnreadCountEvent (MainActivity).
 */
public class NoticeCountChangedEvent extends NoticeEvent {
}
