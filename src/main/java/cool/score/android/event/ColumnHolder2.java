/*
 * Wraps a list of Column objects, storing the given list reference as-is.
 */
package cool.score.android.event;

import cool.score.android.io.model.Column;

import java.util.List;

public class ColumnHolder2 {
    public ColumnHolder2(List<Column> columns) {
        this.columns = columns;
    }

    public List<Column> columns;
}
