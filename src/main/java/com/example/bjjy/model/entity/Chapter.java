/*
 * Holds one chapter with its list of VideoBean entries and moves it between screens as a
 * Parcelable, with the Parcel constructor and writeToParcel mirroring each other field by field.
 * Only tid, open_type and video_list have setters. In this class, id, cid and cate_name are
 * assigned only by the Parcel constructor.
 */
package com.example.bjjy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * A chapter of a video course (ClassDetailBean.chapter_video), stored through LitePal for downloads
 * and parcelled inside ClassDetailBean. tid keeps the server id, because LitePal owns id.
 * open_type is local: 0 shows the chapter's videos expanded.
 */
public class Chapter extends DataSupport implements Parcelable {
    private Integer id;
    private Integer cid;
    private Integer tid;
    private String cate_name;
    private int open_type;
    private List<VideoBean> video_list;

    public Chapter() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getCid() {
        return cid;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public List<VideoBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoBean> video_list) {
        this.video_list = video_list;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Chapter(Parcel in) {
        // readValue with the Integer class loader pairs with writeValue and restores null as well
        // as numbers, so an absent id, cid or tid comes back as null rather than 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cid = (Integer) in.readValue(Integer.class.getClassLoader());
        tid = (Integer) in.readValue(Integer.class.getClassLoader());
        cate_name = in.readString();
        open_type = in.readInt();
        // createTypedArrayList pairs with writeTypedList, so a null video_list written there comes
        // back as null rather than as an empty list.
        video_list = in.createTypedArrayList(VideoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: three values, a string, an int,
        // then the typed list. A new field has to go at the same place in both, or every later
        // field is read wrong.
        dest.writeValue(id);
        dest.writeValue(cid);
        dest.writeValue(tid);
        dest.writeString(cate_name);
        dest.writeInt(open_type);
        dest.writeTypedList(video_list);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when it reads a Chapter back from a
     * parcel.
     */
    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
