/*
 * Declares no fields or methods, so an instance carries no data and only its type is meaningful.
 */
package cool.score.android.io.model;

public class Like {
}
