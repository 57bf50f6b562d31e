/*
 * Extends User with login and session data: a token, open id, access token and expiry, platform,
 * city, message point, omniauth id and type, and receipt addresses. Only token, openId,
 * accessToken, expiresIn, platform and addresses have setters. city, messagePoint, omniauthId and
 * omniauthType have getters only.
 */
package cool.score.android.io.model;

import java.util.List;

public class Account extends User {
    private String token;

    private String openId;

    private String accessToken;

    /**
     * Kept as a String, so any arithmetic on the expiry needs parsing first.
     */
    private String expiresIn;

    private String platform;

    private String city;

    private String messagePoint;

    private String omniauthId;

    private String omniauthType;

    /**
     * Has no initializer, so it is null until set. getAddresses hands back this same list, so
     * changes made through it are seen by this Account.
     */
    private List<ReceiptAddress> addresses;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCity() {
        return city;
    }

    public String getMessagePoint() {
        return messagePoint;
    }

    public String getOmniauthId() {
        return omniauthId;
    }

    public String getOmniauthType() {
        return omniauthType;
    }

    public List<ReceiptAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<ReceiptAddress> addresses) {
        this.addresses = addresses;
    }
}
