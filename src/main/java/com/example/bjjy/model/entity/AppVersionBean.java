/*
 * Holds version details (version, down_url, apk_size, description, force_update) and implements
 * Android's Parcelable so an instance can be passed between components in a Parcel. writeToParcel
 * writes the five fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.example.bjjy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionBean implements Parcelable {

    private String version;
    private String down_url;
    private String apk_size;
    private String description;
    /**
     * Boxed, so a missing value stays null; it is parcelled with writeValue and readValue, which
     * carry a null through intact.
     */
    private Integer force_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getApk_size() {
        return apk_size;
    }

    public void setApk_size(String apk_size) {
        this.apk_size = apk_size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getForce_update() {
        return force_update;
    }

    public void setForce_update(Integer force_update) {
        this.force_update = force_update;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.down_url);
        dest.writeString(this.apk_size);
        dest.writeString(this.description);
        dest.writeValue(this.force_update);
    }

    public AppVersionBean() {
    }

    protected AppVersionBean(Parcel in) {
        this.version = in.readString();
        this.down_url = in.readString();
        this.apk_size = in.readString();
        this.description = in.readString();
        this.force_update = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling; newArray only allocates the
     * empty array.
     */
    public static final Parcelable.Creator<AppVersionBean> CREATOR = new Parcelable.Creator<AppVersionBean>() {
        @Override
        public AppVersionBean createFromParcel(Parcel source) {
            return new AppVersionBean(source);
        }

        @Override
        public AppVersionBean[] newArray(int size) {
            return new AppVersionBean[size];
        }
    };
}
