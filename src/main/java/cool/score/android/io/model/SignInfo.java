/*
 * Pairs a day count with a flag saying whether sign-in has already happened, and both are required
 * by the only constructor.
 */
package cool.score.android.io.model;

/**
 * 签到时的
 */
public class SignInfo {

    /**
     * Sets both fields; there is no no-argument constructor, so every instance built in code gets
     * explicit values.
     */
    public SignInfo(int days, boolean alreadySignin) {
        this.days=days;
        this.alreadySignin=alreadySignin;
    }

    private int days;

    private boolean alreadySignin;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isAlreadySignin() {
        return alreadySignin;
    }

    public void setAlreadySignin(boolean alreadySignin) {
        this.alreadySignin = alreadySignin;
    }
}
