/*
 * Describes one audio item with its server values (cid, id, title, lenght, transcoding_path, free,
 * is_new, study_status, last_time, vid) plus local display and download state (isShow, position,
 * showType, hasDownload, videoPath, progress, checkType, size). Extending LitePal's DataSupport
 * gives it LitePal's save and query methods on a local database, and implementing Parcelable lets
 * it travel in a Parcel. writeToParcel and the Parcel constructor handle all eighteen fields in
 * one shared order, and ClassDetailBean nests a list of these inside its own parcel.
 */
package com.example.bjjy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class AudioBean extends DataSupport implements Parcelable {

    private Integer cid;
    private Integer id;
    private String title;
    private String lenght;
    private String transcoding_path;
    private Integer free;
    private Integer is_new;
    private Integer study_status;
    /**
     * Unlike the boxed Integer fields above, the primitives here default to false or 0 rather than
     * null, and size starts as the string "0" rather than null.
     */
    private boolean isShow = false;
    private int position;
    private Integer last_time;
    private int showType = 0;
    private Integer vid;
    private int hasDownload = 0;
    private String videoPath;
    private int progress = 0 ;
    private int checkType = 0;
    private String size = "0";

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    public Integer getFree() {
        return free;
    }

    public void setFree(Integer free) {
        this.free = free;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    public Integer getStudy_status() {
        return study_status;
    }

    public void setStudy_status(Integer study_status) {
        this.study_status = study_status;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Setter for isShow; the isShow()/setShow() pair follows the JavaBeans naming for boolean
     * properties.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getLast_time() {
        return last_time;
    }

    public void setLast_time(Integer last_time) {
        this.last_time = last_time;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public AudioBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; boxed Integers come back through
     * readValue so nulls survive, and primitives come back through readInt.
     */
    protected AudioBean(Parcel in) {
        this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.lenght = in.readString();
        this.transcoding_path = in.readString();
        this.free = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_new = (Integer) in.readValue(Integer.class.getClassLoader());
        this.study_status = (Integer) in.readValue(Integer.class.getClassLoader());
        // The boolean was written as a byte, 1 or 0; any nonzero byte reads back as true.
        this.isShow = in.readByte() != 0;
        this.position = in.readInt();
        this.last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showType = in.readInt();
        this.vid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hasDownload = in.readInt();
        this.videoPath = in.readString();
        this.progress = in.readInt();
        this.checkType = in.readInt();
        // size was written last, so it must be read last; a field added to the class has to be
        // added at the same position in both methods.
        this.size = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integer fields use writeValue, which records a type tag and allows null; writeInt
        // here would throw NullPointerException on a null field while unboxing.
        dest.writeValue(this.cid);
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.lenght);
        dest.writeString(this.transcoding_path);
        dest.writeValue(this.free);
        dest.writeValue(this.is_new);
        dest.writeValue(this.study_status);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeValue(this.last_time);
        dest.writeInt(this.showType);
        dest.writeValue(this.vid);
        dest.writeInt(this.hasDownload);
        dest.writeString(this.videoPath);
        dest.writeInt(this.progress);
        dest.writeInt(this.checkType);
        dest.writeString(this.size);
    }

    /**
     * ClassDetailBean passes this CREATOR to createTypedArrayList to rebuild its chapter_audio
     * list, so the layout here is also part of that parcel.
     */
    public static final Parcelable.Creator<AudioBean> CREATOR = new Parcelable.Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel source) {
            return new AudioBean(source);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
