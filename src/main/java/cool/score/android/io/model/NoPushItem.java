/*
 * Holds one item type string, readable through getItemType.
 */
package cool.score.android.io.model;

public class NoPushItem {
    private String itemType;

    public String getItemType() {
        return itemType;
    }
}
