package cool.score.android.event;

public class SubscriptionChangeEvent {
}
