/*
 * Read-only record of a title, a result text and an image string.
 */
package cool.score.android.io.model;

public class QuestionResult {
    private String title;

    private String result;

    private String image;

    public String getTitle() {
        return title;
    }

    public String getResult() {
        return result;
    }

    public String getImage() {
        return image;
    }
}
