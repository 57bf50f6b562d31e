/*
 * Holds a competition's id, name and short name, plus a selected flag. The flag is the only field
 * with a setter and starts as false.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Competition implements Serializable {
    private String id;

    private String name;

    private String shortnameInScore;

    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortnameInScore() {
        return shortnameInScore;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
