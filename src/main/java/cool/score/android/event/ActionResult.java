package cool.score.android.event;

/**
 * Pairs a request code with a result value; the static fields give state numbers 0 to 2 and a
 * success value of 1.
 */
public class ActionResult {

	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_ERROR = 2;

	public static int RESULT_SUCCESS = 1;

	public int result;
	
	public int requestCode;
	
	public ActionResult(int requestCode, int result) {
		this.requestCode = requestCode;
		this.result = result;
	}
	
	
}
