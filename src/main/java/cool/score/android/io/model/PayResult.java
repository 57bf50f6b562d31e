/*
 * Parses a raw pay reply into its status and result texts; either stays null when the reply is
 * empty or lacks that part.
 */
package cool.score.android.io.model;

import android.text.TextUtils;

public class PayResult {
    private String resultStatus;

    private String result;

    /**
     * Reads the status and the result out of the pay SDK's raw reply,
     * "resultStatus={..};memo={..};result={..}".
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // Checked before "result", since "resultStatus" also starts with "result"; memo parts
            // match neither branch.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // Cuts between the prefix length and the last '}': "resultStatus={9000}" gives 14..18, so
        // "9000"; "result={}" gives "".
        return end > prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
