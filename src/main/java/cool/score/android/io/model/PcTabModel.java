/*
 * Tab description made of three ints; type is fixed at construction, while the icon and text
 * values can be replaced through setters.
 */
package cool.score.android.io.model;

public class PcTabModel {
    private int type;

    private int iconRes;

    private int textRes;

    public PcTabModel(int type, int iconRes, int textRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }
}
