/*
 * Mutable, Serializable receipt address whose five String fields each have a getter and setter, so
 * it can be edited in place and passed whole.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class ReceiptAddress implements Serializable {
    private String id;

    private String name;

    /**
     * A String, so leading zeros or a plus sign are kept exactly as entered.
     */
    private String mobile;

    private String address;

    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
