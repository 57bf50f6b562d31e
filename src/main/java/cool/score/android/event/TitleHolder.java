/*
 * Holds a single mutable title and has no constructor, so the title starts null.
 */
package cool.score.android.event;

public class TitleHolder {
    public String title;
}
