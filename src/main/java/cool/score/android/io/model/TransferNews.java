/*
 * A transfer news item: BaseContent plus an id, title, display time, heat value, publish date,
 * image URLs and the transfer itself, all exposed read-only through getters.
 */
package cool.score.android.io.model;

import java.util.List;

public class TransferNews extends BaseContent {
    private String id;

    private String title;

    private String time;

    /**
     * Boxed, so an absent heat value stays null rather than 0; callers must check before unboxing.
     */
    private Integer heatValue;

    private long originalPublishDate;

    private List<String> imageUrls;

    private Transfer transfer;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public Integer getHeatValue() {
        return heatValue;
    }

    public long getOriginalPublishDate() {
        return originalPublishDate;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    /**
     * The move itself: an image, the team left and the team joined.
     */
    public static class Transfer {
        private String image;

        private Team fromTeam;

        private Team toTeam;

        public String getImage() {
            return image;
        }

        public Team getFromTeam() {
            return fromTeam;
        }

        public Team getToTeam() {
            return toTeam;
        }
    }
}
