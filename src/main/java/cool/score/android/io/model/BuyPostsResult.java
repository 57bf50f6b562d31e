/*
 * Result of a post purchase: a message string and a double userShowCoins amount, each with a
 * getter and setter.
 */
package cool.score.android.io.model;

public class BuyPostsResult {
    private String msg;
    private double userShowCoins;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getUserShowCoins() {
        return userShowCoins;
    }

    public void setUserShowCoins(double userShowCoins) {
        this.userShowCoins = userShowCoins;
    }
}
