/*
 * Describes one downloadable lesson entry, keeping server fields together with local download
 * state such as paths, progress, size and list positions. It extends LitePal's DataSupport so the
 * same object can be persisted through LitePal, and it implements Parcelable so it can be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle every field in
 * exactly the same order with matching write and read calls. CREATOR is the entry Android uses to
 * rebuild instances and arrays, so adding a field means adding it at the same position in both
 * methods.
 */
package com.example.bjjy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class DownloadListBean extends DataSupport implements Parcelable {


    private Integer free;
    private Integer study_status;
    private Integer id;
    private String transcoding_path;
    private String lenght;
    private Integer audit;
    private Integer is_new;
    /**
     * isShow and the primitive fields below default to false or 0, so a new instance starts hidden
     * and not downloaded without any setter call.
     */
    private boolean isShow=false;
    private Integer newAdd=0;
    private int showType=0;
    private int parentPosition;
    private int ownPosition;
    private int hasDownload=0;
    private int position;
    private int classType;
    private String download_path;
    private String videoPath;
    private Integer vid;
    private int progress=0;
    /**
     * Starts as the text "0M" rather than null, so a size can be shown before a real one is known.
     */
    private String size="0M";

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }


    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor, which plain new DownloadListBean() calls need.
     */
    public DownloadListBean() {
    }

    /**
     * Rebuilds an instance by reading the 27 values in the order writeToParcel wrote them; a
     * single mismatch shifts every later read onto the wrong data. Integer fields go through
     * readValue, so a null that was written comes back as null instead of 0.
     */
    protected DownloadListBean(Parcel in) {
        title = in.readString();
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
        // The boolean was written as one byte, 1 for true and 0 for false, so any nonzero byte is
        // read back as true.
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
        position = in.readInt();
        classType = in.readInt();
        size = in.readString();

    }



    /**
     * Android calls createFromParcel to rebuild one object and newArray to allocate a typed array
     * of the requested size whose slots start as null.
     */
    public static final Creator<DownloadListBean> CREATOR = new Creator<DownloadListBean>() {
        @Override
        public DownloadListBean createFromParcel(Parcel in) {
            return new DownloadListBean(in);
        }

        @Override
        public DownloadListBean[] newArray(int size) {
            return new DownloadListBean[size];
        }
    };

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fields declared between accessors, here and at banner below, are still parceled; only the
     * order inside the two parcel methods matters, not the order in the source.
     */
    private String title;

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

    private Integer cid;

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    private Integer tid;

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

    private String banner;
    private Integer checkbuy;
    private Integer is_vip;
    private Integer last_time;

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
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields: nullable Integer wrappers use writeValue, which also records the
     * value's type so null survives the round trip, primitives use writeInt, and the boolean is
     * flattened to a byte. Example: vid null and progress 40 are written as a null value then the
     * int 40, and the constructor reads them back as null and 40.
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
        dest.writeInt(position);
        dest.writeInt(classType);
        dest.writeString(size);

    }
}
