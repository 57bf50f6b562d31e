/*
 * Wraps one point value, kept as a String and exposed read-only.
 */
package cool.score.android.io.model;

public class Point {
    private String point;

    public String getPoint() {
        return point;
    }
}
