/*
 * Holds a list of category classifications and, separately, a map from a String key to the groups
 * listed under that key.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of this object succeeds only if the contents of the list and the map are
 * serializable too.
 */
public class GroupAllCategory implements Serializable{

    private List<GroupCategoryClassify> categories;

    /**
     * Keys are Strings and values are lists, so one key can hold any number of GroupCategory
     * entries.
     */
    private Map<String,List<GroupCategory>> categoryGroupsMap;

    public List<GroupCategoryClassify> getCategories() {
        return categories;
    }

    public void setCategories(List<GroupCategoryClassify> categories) {
        this.categories = categories;
    }

    public Map<String, List<GroupCategory>> getCategoryGroupsMap() {
        return categoryGroupsMap;
    }

    public void setCategoryGroupsMap(Map<String, List<GroupCategory>> categoryGroupsMap) {
        this.categoryGroupsMap = categoryGroupsMap;
    }
}
