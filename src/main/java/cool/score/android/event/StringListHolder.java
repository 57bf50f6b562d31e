/*
 * Wraps a list of strings in a public mutable field.
 */
package cool.score.android.event;

import java.util.List;

public class StringListHolder {

    public List<String> list;

    public StringListHolder(List<String> list) {
        this.list = list;
    }
}
