/*
 * Describes one video or live-lesson entry that LitePal can store through DataSupport and that
 * Android can pass between components as a Parcelable. writeToParcel flattens every field into a
 * Parcel, and the protected Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence. Nullable Integer fields go through writeValue and readValue so that null survives
 * the trip. int fields go through writeInt, and the boolean goes through a single byte.
 */
package com.example.bjjy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class VideoBean extends DataSupport implements Parcelable {
    private String title;
    private Integer id;
    private Integer cid;
    private Integer tid;
    private Integer free;
    private Integer study_status;
    private String transcoding_path;
    private String lenght;
    private String banner;
    private Integer audit;
    private Integer checkbuy;
    private Integer is_vip;
    private Integer is_new;
    /**
     * Starts false and travels through the Parcel as a byte, 1 for true and 0 for false.
     */
    private boolean isShow = false;
    private Integer last_time;
    /**
     * Defaults to 0, but as an Integer it can still be set to null, and writeValue keeps that
     * null.
     */
    private Integer newAdd = 0;
    private int showType = 0;
    private int parentPosition;
    private int ownPosition;
    /**
     * These int fields have fixed defaults: hasDownload and progress are 0, and checkType is 0 as
     * well. Unlike the Integer fields, they can never be null.
     */
    private int hasDownload = 0;
    private String download_path;
    private String videoPath;
    private Integer vid;
    private int progress =0;
    private int checkType = 0;
    /**
     * A string, not a number, that defaults to "0". A bean that never gets a size reports "0"
     * rather than null.
     */
    private String size = "0";
    private String s_title;
    private String s_time_title;
    private String e_time_title;
    private String live_title;
    private String timeText;
    /**
     * Defaults to 0 while live_id has no default. A bean built without live data therefore has a
     * state of 0 and a null id.
     */
    private Integer live_state = 0;
    private Integer live_id;

    /**
     * Public no-argument constructor for building an empty bean. The Parcel constructor below is
     * protected and is reached only through CREATOR.
     */
    public VideoBean() {
    }

    public Integer getLive_id() {
        return live_id;
    }

    public void setLive_id(Integer live_id) {
        this.live_id = live_id;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public Integer getLive_state() {
        return live_state;
    }

    public void setLive_state(Integer live_state) {
        this.live_state = live_state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getId() {
        return id;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public Integer getFree() {
        return free;
    }

    public void setFree(Integer free) {
        this.free = free;
    }

    public Integer getStudy_status() {
        return study_status;
    }

    public void setStudy_status(Integer study_status) {
        this.study_status = study_status;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Integer getAudit() {
        return audit;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public Integer getCheckbuy() {
        return checkbuy;
    }

    public void setCheckbuy(Integer checkbuy) {
        this.checkbuy = checkbuy;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    /**
     * The accessor pair is isShow and setShow, not getIsShow, because the boolean field is named
     * isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Integer getLast_time() {
        return last_time;
    }

    public void setLast_time(Integer last_time) {
        this.last_time = last_time;
    }

    public Integer getNewAdd() {
        return newAdd;
    }

    public void setNewAdd(Integer newAdd) {
        this.newAdd = newAdd;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getOwnPosition() {
        return ownPosition;
    }

    public void setOwnPosition(int ownPosition) {
        this.ownPosition = ownPosition;
    }

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public String getS_time_title() {
        return s_time_title;
    }

    public void setS_time_title(String s_time_title) {
        this.s_time_title = s_time_title;
    }

    public String getE_time_title() {
        return e_time_title;
    }

    public void setE_time_title(String e_time_title) {
        this.e_time_title = e_time_title;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, because a Parcel has no
     * field names. If title were written first but read second, every later value would shift. A
     * readValue cast to Integer would then hit a String and throw ClassCastException.
     */
    protected VideoBean(Parcel in) {
        title = in.readString();
        // readValue returns null when writeValue stored null, so the cast keeps a missing id as
        // null instead of failing.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cid = (Integer) in.readValue(Integer.class.getClassLoader());
        tid = (Integer) in.readValue(Integer.class.getClassLoader());
        free = (Integer) in.readValue(Integer.class.getClassLoader());
        study_status = (Integer) in.readValue(Integer.class.getClassLoader());
        transcoding_path = in.readString();
        lenght = in.readString();
        banner = in.readString();
        audit = (Integer) in.readValue(Integer.class.getClassLoader());
        checkbuy = (Integer) in.readValue(Integer.class.getClassLoader());
        is_vip = (Integer) in.readValue(Integer.class.getClassLoader());
        is_new = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte counts as true. writeToParcel only ever writes 1 or 0.
        isShow = in.readByte() != 0;
        last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        newAdd = (Integer) in.readValue(Integer.class.getClassLoader());
        showType = in.readInt();
        parentPosition = in.readInt();
        ownPosition = in.readInt();
        hasDownload = in.readInt();
        download_path = in.readString();
        videoPath = in.readString();
        vid = (Integer) in.readValue(Integer.class.getClassLoader());
        progress = in.readInt();
        checkType = in.readInt();
        size = in.readString();
        s_title = in.readString();
        s_time_title = in.readString();
        e_time_title = in.readString();
        live_title = in.readString();
        // live_state comes before timeText here because writeToParcel writes them in that order.
        // This tail does not follow the order in which the fields are declared.
        live_state = (Integer) in.readValue(Integer.class.getClassLoader());
        timeText = in.readString();
        live_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Each writeValue call stores a type tag before the value, so a null Integer is written as
     * null and read back as null. writeInt has no such tag, which is why it is used only for the
     * primitive int fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeValue(id);
        dest.writeValue(cid);
        dest.writeValue(tid);
        dest.writeValue(free);
        dest.writeValue(study_status);
        dest.writeString(transcoding_path);
        dest.writeString(lenght);
        dest.writeString(banner);
        dest.writeValue(audit);
        dest.writeValue(checkbuy);
        dest.writeValue(is_vip);
        dest.writeValue(is_new);
        // Stores the boolean as one byte: true becomes 1, false becomes 0.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeValue(last_time);
        dest.writeValue(newAdd);
        dest.writeInt(showType);
        dest.writeInt(parentPosition);
        dest.writeInt(ownPosition);
        dest.writeInt(hasDownload);
        dest.writeString(download_path);
        dest.writeString(videoPath);
        dest.writeValue(vid);
        dest.writeInt(progress);
        dest.writeInt(checkType);
        dest.writeString(size);
        dest.writeString(s_title);
        dest.writeString(s_time_title);
        dest.writeString(e_time_title);
        dest.writeString(live_title);
        dest.writeValue(live_state);
        dest.writeString(timeText);
        dest.writeValue(live_id);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild VideoBean objects from a
     * Parcel.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
