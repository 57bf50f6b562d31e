/*
 * Holds a version number, a url, an ad url, a sign-up time read from the JSON key "signup_time",
 * and a SplashAd advert.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

public class Guide {

    private int version;
    private String url;
    private String adUrl;
    /**
     * Makes Gson read and write the key "signup_time"; without the annotation it would use the
     * field name "signUpTime".
     */
    @SerializedName("signup_time")
    private int signUpTime;
    private SplashAd advert;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(int signUpTime) {
        this.signUpTime = signUpTime;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public SplashAd getAdvert() {
        return advert;
    }

    public void setAdvert(SplashAd advert) {
        this.advert = advert;
    }
}
