/*
 * A category with an id and a name. select is its only changeable field; it starts false and keeps
 * the choice on the object itself.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class GroupCategoryClassify implements Serializable {
    private String id;

    private String name;

    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
