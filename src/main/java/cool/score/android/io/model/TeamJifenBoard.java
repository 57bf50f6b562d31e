/*
 * Each board row is a map from key to raw Gson JsonElement, so readers convert each value
 * themselves.
 */
package cool.score.android.io.model;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

public class TeamJifenBoard {
    private List<Map<String, JsonElement>> jifenBoardItems;

    public List<Map<String, JsonElement>> getJifenBoardItems() {
        return jifenBoardItems;
    }
}
