/*
 * Describes one column entry: a key, display name, integer type code, position and icon, plus an
 * _id and an in-memory removal flag. The @Expose annotations mark the five fields Gson includes
 * when it is set to honour them; _id and markAsRemoved carry none. equals and hashCode use those
 * same five fields only. As a result, two columns that differ only in _id or in the removal flag
 * compare equal and land in the same hash bucket.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.Expose;

public class Column {
    /**
     * Type codes run from 1 to 10, and TYPE_MAX equals the highest code, TYPE_HOT.
     */
    public static final int TYPE_HEADLINE = 1;
    public static final int TYPE_TRANSFOR = 2;
    public static final int TYPE_OUTWALL = 3;
    public static final int TYPE_SPECIAL = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_NORMAL = 6;
    public static final int TYPE_GUESS = 7;
    public static final int TYPE_SHORT_VIDEO = 8;
    public static final int TYPE_LIVE = 9;
    public static final int TYPE_HOT = 10;
    public static final int TYPE_MAX = 10;
    public static final String KEY_TT = "tt";
    public static final String KEY_HOT = "rm";
    public static final String KEY_SJB = "sjb";
    public static final String KEY_JC = "jc";
    public static final String KEY_CQ = "cq";
    public static final String KEY_DUANSHIPIN = "duanshipin";
    public static final String ICON_TOU_TIAO = "http://cdn.example/toutiao@2x.png";
    private Long _id;
    @Expose
    private String key;
    @Expose
    private String name;
    @Expose
    private Integer type;
    @Expose
    private Integer pos;
    /**
     * Starts as true, so a new Column counts as removed until markAsRemoved(false) is called; no
     * constructor changes it.
     */
    private boolean markAsRemoved = true;
    @Expose
    private String icon;

    /**
     * Sets every field except markAsRemoved, which keeps its default of true.
     */
    public Column(Long _id, String key, String name, Integer type, Integer pos,
                  String icon) {
        this._id = _id;
        this.key = key;
        this.name = name;
        this.type = type;
        this.pos = pos;
        this.icon = icon;
    }

    public Column() {
    }

    /**
     * Sets only _id; every other field stays null, and the removal flag stays true.
     */
    public Column(Long id) {
        this._id = id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long id) {
        this._id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public boolean isMarkedAsRemoved() {
        return markAsRemoved;
    }

    /**
     * Despite its verb name this is the flag's setter: passing false clears the mark, and passing
     * true sets it.
     */
    public void markAsRemoved(boolean markAsRemoved) {
        this.markAsRemoved = markAsRemoved;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain Column.
        if (o == null || getClass() != o.getClass()) return false;

        Column column = (Column) o;

        // Each field is compared null-safely: two nulls match, but a null and a non-null value do
        // not.
        if (key != null ? !key.equals(column.key) : column.key != null) return false;
        if (name != null ? !name.equals(column.name) : column.name != null) return false;
        if (type != null ? !type.equals(column.type) : column.type != null) return false;
        if (pos != null ? !pos.equals(column.pos) : column.pos != null) return false;
        return icon != null ? icon.equals(column.icon) : column.icon == null;
    }

    @Override
    public int hashCode() {
        // Chains the same five fields as equals with the usual multiply-by-31 step, so equal
        // columns always hash equally. With every field null the result stays 0.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (pos != null ? pos.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
