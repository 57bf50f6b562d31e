/*
 * A list of vertical spans, each a start y and a height; a span with startY 100 and height 50 ends
 * at 150.
 */
package cool.score.android.io.model;

import java.util.List;

public class VideoPositionData {
    private List<VideoPosition> videoPositionData;

    public List<VideoPosition> getVideoPositionData() {
        return videoPositionData;
    }

    public static class VideoPosition {
        private int startY;

        private int height;

        public int getStartY() {
            return startY;
        }

        public int getHeight() {
            return height;
        }
    }
}
