/*
 * Search parameters filled through setters only: a type and key string plus int and long fields;
 * the class has no getters, so none of them is read back here.
 */
package cool.score.android.io.model;

public class SearchRequest {
    private String type;

    private String key;

    private int pn;

    private int ps;

    private long b;

    private int offset;

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setB(long b) {
        this.b = b;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
