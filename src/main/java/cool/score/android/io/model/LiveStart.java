/*
 * Holds the reply that starts a live show: a show id, a push url, the Android stream bitrate,
 * width and height, an autoSave flag, a mobile number and a share count. Every field has a plain
 * getter and setter.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

public class LiveStart {
    /**
     * The JSON key is "showId", but the Java field and its accessors use the name liveId.
     */
    @SerializedName("showId")
    private String liveId;
    private String pushUrl;
    /**
     * The bitrate, width and height are ints; this class does not check their range.
     */
    private int androidBitrate;
    private int androidWidth;
    private int androidHeight;
    private boolean autoSave;
    private String mobileNumber;
    private int shareCount;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public int getAndroidBitrate() {
        return androidBitrate;
    }

    public void setAndroidBitrate(int androidBitrate) {
        this.androidBitrate = androidBitrate;
    }

    public int getAndroidWidth() {
        return androidWidth;
    }

    public void setAndroidWidth(int androidWidth) {
        this.androidWidth = androidWidth;
    }

    public int getAndroidHeight() {
        return androidHeight;
    }

    public void setAndroidHeight(int androidHeight) {
        this.androidHeight = androidHeight;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
