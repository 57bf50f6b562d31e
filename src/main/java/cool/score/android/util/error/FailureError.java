/*
 * Volley error with no fields, told apart from other failures only by its class.
 */
package cool.score.android.util.error;

import com.android.volley.VolleyError;

public class FailureError extends VolleyError {
}
