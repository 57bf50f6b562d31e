/*
 * Pairs a list of Competition categories with a map from string keys to lists of Subscribes,
 * serializable with plain accessors; nothing in the class ties the map keys to the categories.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SubscribesMap implements Serializable {
    private List<Competition> categories;
    private Map<String, List<Subscribes>> subscribeItemMap;

    public List<Competition> getCategories() {
        return categories;
    }

    public void setCategories(List<Competition> categories) {
        this.categories = categories;
    }

    public Map<String, List<Subscribes>> getSubscribeItemMap() {
        return subscribeItemMap;
    }

    public void setSubscribeItemMap(Map<String, List<Subscribes>> subscribeItemMap) {
        this.subscribeItemMap = subscribeItemMap;
    }

}
