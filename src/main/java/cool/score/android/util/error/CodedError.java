/*
 * Volley error that carries a message plus a free-form extra string, which callers read back
 * through getExtra when handling failures.
 */
package cool.score.android.util.error;

import com.android.volley.VolleyError;

/**
 * 带有message和extra字段的错误
 */
public class CodedError extends VolleyError {

    private String extra;
    public CodedError(String message, String extra) {
        super(message);
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
