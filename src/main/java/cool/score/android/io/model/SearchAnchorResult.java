/*
 * Wraps anchor search results; getAnchors never returns null, because it replaces a null list with
 * a new empty ArrayList and keeps that list.
 */
package cool.score.android.io.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播搜索结果
 */
public class SearchAnchorResult {

    private List<AnchorLive> anchors;

    public List<AnchorLive> getAnchors() {
        if (anchors == null) anchors = new ArrayList<>();
        return anchors;
    }

    public void setAnchors(List<AnchorLive> anchors) {
        this.anchors = anchors;
    }
}
