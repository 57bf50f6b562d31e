/*
 * Read-only order reply holding an orderId, a set of string signing fields (partnerid, prepayid,
 * noncestr, timestamp, package, sign) and a requestParam string.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

public class PreOrder {
    private String orderId;

    private String partnerid;

    private String prepayid;

    private String noncestr;

    private String timestamp;

    /**
     * "package" is a Java keyword, so Gson maps that JSON key onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;

    private String sign;

    private String requestParam;

    public String getOrderId() {
        return orderId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getRequestParam() {
        return requestParam;
    }
}
