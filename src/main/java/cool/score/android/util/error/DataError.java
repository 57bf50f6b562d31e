/*
 * Volley error that holds only a data string; no message is passed to the super constructor.
 */
package cool.score.android.util.error;

import com.android.volley.VolleyError;

/**
 * 只有data字段的错误
 */
public class DataError extends VolleyError {

    private String data;

    public DataError(String data) {
        this.data = data;

    }

    public String getData() {
        return data;

    }
}
