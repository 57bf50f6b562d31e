/*
 * Wraps a tag string that is readable only through a getter.
 */
package cool.score.android.event;

public class TagHolder {


    private String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
