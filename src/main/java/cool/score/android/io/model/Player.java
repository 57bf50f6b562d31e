/*
 * Observable, Serializable player whose avatar and name setters notify data binding, so views
 * bound to them refresh; id and enName change without any notice.
 */
package cool.score.android.io.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cool.score.android.BR;

import java.io.Serializable;

public class Player extends BaseObservable implements Serializable {
    private String id;

    private String avatar;

    private String name;

    private String enName;

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        // Uses the generated BR.avatar id, which exists because getAvatar is marked @Bindable.
        notifyPropertyChanged(BR.avatar);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}
