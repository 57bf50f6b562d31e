/*
 * Holds sign-in data in four plain fields, days, coin and crystal as ints and star as a String,
 * which Gson fills, leaving 0 or null for any missing key.
 */
package cool.score.android.io.model;

/**
 * 用户签到信息
 */
public class SignIn {

    private int days;

    private int coin;

    /**
     * Kept as a String rather than a number, so the value from the response is passed on as text
     * with no parsing.
     */
    private String star;

    private int crystal;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }
}
