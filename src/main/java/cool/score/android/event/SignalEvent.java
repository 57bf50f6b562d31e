/*
 * Empty class with no fields; only its type distinguishes an instance.
 */
package cool.score.android.event;

public class SignalEvent {
}
