/*
 * Fieldless event type that carries no amount, only the notice itself.
 */
package cool.score.android.event;

public class CoinUpdateEvent {
}
