/*
 * Mutable holder for one article's display fields. Three constructors fill different subsets and
 * leave the other strings null. showAll defaults to true and hidden to false unless a constructor
 * sets them.
 */
package cool.score.android.event;

public class ArticleInfo {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String videoUrl;
    public String link;
    public String content;
    public String author;
    public String date;
    public boolean showAll = true;
    public boolean hidden = false;

    public ArticleInfo(String title, String subtitle, String link, String content, String imageUrl, String videoUrl, String author, String date) {
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.author = author;
        this.date = date;
    }

    /**
     * Title-and-subtitle form: link, content, media urls, author and date stay null.
     */
    public ArticleInfo(String title, String subtitle, boolean showAll) {
        this.title = title;
        this.subtitle = subtitle;
        this.showAll = showAll;
    }

    /**
     * Title-only form: showAll keeps its default of true.
     */
    public ArticleInfo(String title, boolean hidden) {
        this.title = title;
        this.hidden = hidden;
    }
}
