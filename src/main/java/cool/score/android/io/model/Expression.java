package cool.score.android.io.model;

public class Expression {
    private String name;

    private int resourceId;

    private String code;

    private int type;

    public Expression(String name, int resourceId, String code) {
        this.name = name;
        this.resourceId = resourceId;
        this.code = code;
    }

    /**
     * A cell with no icon of its own, marked only by its type.
     */
    public Expression(int type) {
        this.type = type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
