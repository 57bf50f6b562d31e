package cool.score.android.io.model;

import org.json.JSONObject;

public class Result<T> {
    /**
     * ret value the server sends when the X-Auth-Token is missing, expired or refused.
     */
    public static final int RET_TOKEN_INVALID = 401;

    private int ret;

    private String msg;

    private T data;

    public boolean isSuccess() {
        return ret == 0;
    }

    public boolean isTokenInvalid() {
        return ret == RET_TOKEN_INVALID;
    }

    /**
     * Reads an int member of the envelope's data object from a raw response body; 0 when data or
     * the member is absent.
     */
    public static int getInt(JSONObject json, String key) {
        JSONObject data = json.optJSONObject("data");
        return data != null ? data.optInt(key) : 0;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
