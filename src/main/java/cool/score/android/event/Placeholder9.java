/*
 * Declares an empty class with no fields and only the default constructor.
 */
package cool.score.android.event;

public class Placeholder9 {
}
