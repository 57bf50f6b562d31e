/*
 * Holds five share strings, all fixed at construction; the constructor takes url before content,
 * unlike the order the fields are declared in.
 */
package cool.score.android.event;

public class ShareInfo {

    public final String title;
    public final String content;
    public final String url;
    public final String image;
    public final String description;

    public ShareInfo(String title, String url, String content, String image, String description) {
        this.title = title;
        this.url = url;
        this.content = content;
        this.image = image;
        this.description = description;
    }

}
