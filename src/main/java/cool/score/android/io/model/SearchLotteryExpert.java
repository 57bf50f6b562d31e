/*
 * Read-only search hit with a long id, a name and an avatar string.
 */
package cool.score.android.io.model;

public class SearchLotteryExpert {
    private long id;

    private String name;

    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
