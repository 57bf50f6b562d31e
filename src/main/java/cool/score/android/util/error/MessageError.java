/*
 * Volley error that carries only a message, passed straight to the superclass.
 */
package cool.score.android.util.error;

import com.android.volley.VolleyError;

/**
 * 只有message字段的错误
 */
public class MessageError extends VolleyError {

    public MessageError(String message) {
        super(message);
    }
}
