/*
 * Wraps an Expression under a string key with a mutable selected flag, so selection can change
 * while the key and expression stay fixed.
 */
package cool.score.android.event;

import cool.score.android.io.model.Expression;

public class ExpressionItem {

    public boolean selected;
    public final Expression expression;
    public final String key;

    public ExpressionItem(String key, Expression expression, boolean selected) {
        this.key = key;
        this.expression = expression;
        this.selected = selected;
    }
}
