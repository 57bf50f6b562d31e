/*
 * Expert profile that extends data-binding BaseObservable and is Serializable, so views can bind
 * to it and it can be passed as an extra. Only userIsAttention is observable: it is @Bindable and
 * its setter fires a change event, so bound views update when it changes. The other fields are
 * plain, and setUnReadCount changes its value without notifying any binding.
 */
package cool.score.android.io.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cool.score.android.BR;

import java.io.Serializable;

public class LotteryExpert extends BaseObservable implements Serializable {
    private long id;

    private String name;

    private String avatar;

    private String title;

    private String introduction;

    private String manualFeature;

    private int unReadCount;

    private int monthPopularity;

    private int weekPopularity;

    private double monthEarningRate;

    private double weekEarningRate;

    private boolean userIsAttention;

    @Bindable
    public boolean isUserIsAttention() {
        return userIsAttention;
    }

    public void setUserIsAttention(boolean userIsAttention) {
        this.userIsAttention = userIsAttention;
        // Without this call, views bound to the flag would keep showing the old value until
        // rebound.
        notifyPropertyChanged(BR.userIsAttention);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getManualFeature() {
        return manualFeature;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * No notifyPropertyChanged call, so bound views do not react to this change.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getMonthPopularity() {
        return monthPopularity;
    }

    public int getWeekPopularity() {
        return weekPopularity;
    }

    public double getMonthEarningRate() {
        return monthEarningRate;
    }

    public double getWeekEarningRate() {
        return weekEarningRate;
    }
}
