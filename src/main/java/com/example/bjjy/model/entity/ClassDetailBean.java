/*
 * Holds the detail of one course (title, desc, price, content, checkbuy, is_vip, vip_switch, the
 * chapter_audio and chapter_video lists and the curChannel study position) together with local
 * selection and download counters. It extends LitePal's DataSupport for local database access and
 * implements Parcelable; the nested StudyHistory is itself Parcelable and is written inside the
 * outer parcel. writeToParcel and the Parcel constructor walk the parcelled fields in one shared
 * order, delegating the chapter lists to AudioBean.CREATOR and Chapter.CREATOR and curChannel to
 * StudyHistory's CREATOR, so a layout change in any of those types changes this parcel too.
 */
package com.example.bjjy.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ClassDetailBean extends DataSupport implements Parcelable {
    /**
     * Boxed Integer fields start null and are parcelled with writeValue and readValue, so a null
     * is restored as null.
     */
    private Integer cid;
    private String title;
    private String desc;
    private String banner;
    private String price;
    private String content;
    private Integer virtual_amount;
    private Integer study_count;
    private Integer goods_type;
    private Integer audit;
    private Integer checkbuy;
    private Integer is_vip;
    private Integer vip_switch;
    private Integer comment_total;
    /**
     * Both lists may be null: writeTypedList records a null list and createTypedArrayList returns
     * null for it, while a non-null list comes back as a new ArrayList.
     */
    private List<AudioBean> chapter_audio;
    private List<Chapter> chapter_video;
    /**
     * Parcelled with writeParcelable and read with readParcelable, which also carries a null
     * through.
     */
    private StudyHistory curChannel;
    private int checkType = 0;//全选标记
    private int videoNum;//选中视频的个数
    private int downloadComplete = 0;//下载完成的个数
    /**
     * downloadSize and allSize are doubles kept apart from the counters; nothing here computes
     * either from the chapter lists or from the other.
     */
    private double downloadSize = 0;
    private double allSize;//所有视频的大小
    private Integer download;//是否允许下载
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Integer getDownload() {
        return download;
    }

    public void setDownload(Integer download) {
        this.download = download;
    }

    public double getAllSize() {
        return allSize;
    }

    public void setAllSize(double allSize) {
        this.allSize = allSize;
    }

    public double getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(double downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(int downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public List<AudioBean> getChapter_audio() {
        return chapter_audio;
    }

    public void setChapter_audio(List<AudioBean> chapter_audio) {
        this.chapter_audio = chapter_audio;
    }

    public List<Chapter> getChapter_video() {
        return chapter_video;
    }

    public void setChapter_video(List<Chapter> chapter_video) {
        this.chapter_video = chapter_video;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getVirtual_amount() {
        return virtual_amount;
    }

    public void setVirtual_amount(Integer virtual_amount) {
        this.virtual_amount = virtual_amount;
    }

    public Integer getStudy_count() {
        return study_count;
    }

    public void setStudy_count(Integer study_count) {
        this.study_count = study_count;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(Integer goods_type) {
        this.goods_type = goods_type;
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

    public Integer getVip_switch() {
        return vip_switch;
    }

    public void setVip_switch(Integer vip_switch) {
        this.vip_switch = vip_switch;
    }

    public Integer getComment_total() {
        return comment_total;
    }

    public void setComment_total(Integer comment_total) {
        this.comment_total = comment_total;
    }

    public ClassDetailBean.StudyHistory getCurChannel() {
        return curChannel;
    }

    public void setCurChannel(ClassDetailBean.StudyHistory curChannel) {
        this.curChannel = curChannel;
    }

    /**
     * Static nested, so it can be created without an outer instance, which its CREATOR relies on
     * when it calls new StudyHistory(source).
     */
    public static class StudyHistory implements Parcelable {

        /**
         * None of the five fields has an initializer; id, tid, is_free and last_time are boxed and
         * nullable, and path is a nullable string.
         */
        private Integer id;
        private Integer tid;
        private String path;
        private Integer is_free;
        private Integer last_time;

        public Integer getLast_time() {
            return last_time;
        }

        public void setLast_time(Integer last_time) {
            this.last_time = last_time;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getTid() {
            return tid;
        }

        public void setTid(Integer tid) {
            this.tid = tid;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Integer getIs_free() {
            return is_free;
        }

        public void setIs_free(Integer is_free) {
            this.is_free = is_free;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeValue(this.tid);
            dest.writeString(this.path);
            dest.writeValue(this.is_free);
            dest.writeValue(this.last_time);
        }

        public StudyHistory() {
        }

        /**
         * Mirrors writeToParcel field by field; reading out of order would hand one field's value
         * to another or misalign every later read.
         */
        protected StudyHistory(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.path = in.readString();
            this.is_free = (Integer) in.readValue(Integer.class.getClassLoader());
            this.last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable in ClassDetailBean's Parcel constructor finds this static CREATOR field;
         * newArray only allocates.
         */
        public static final Creator<ClassDetailBean.StudyHistory> CREATOR = new Creator<ClassDetailBean.StudyHistory>() {
            @Override
            public ClassDetailBean.StudyHistory createFromParcel(Parcel source) {
                return new ClassDetailBean.StudyHistory(source);
            }

            @Override
            public ClassDetailBean.StudyHistory[] newArray(int size) {
                return new ClassDetailBean.StudyHistory[size];
            }
        };
    }

    /**
     * No-argument constructor, needed beside the Parcel constructor because declaring any
     * constructor removes the implicit default one.
     */
    public ClassDetailBean() {
    }

    /**
     * Reads the outer fields in writeToParcel's order: scalar fields, then the two typed lists,
     * then curChannel, then the local counters and download.
     */
    protected ClassDetailBean(Parcel in) {
        this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.desc = in.readString();
        this.banner = in.readString();
        this.price = in.readString();
        this.content = in.readString();
        this.virtual_amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.study_count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goods_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.audit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.checkbuy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_vip = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vip_switch = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comment_total = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList rebuilds each element through AudioBean.CREATOR, which calls
        // AudioBean's Parcel constructor, so the element layout is AudioBean's own.
        this.chapter_audio = in.createTypedArrayList(AudioBean.CREATOR);
        this.chapter_video = in.createTypedArrayList(Chapter.CREATOR);
        // The class loader passed here lets readParcelable resolve StudyHistory's CREATOR.
        this.curChannel = in.readParcelable(ClassDetailBean.StudyHistory.class.getClassLoader());
        this.checkType = in.readInt();
        this.videoNum = in.readInt();
        this.downloadComplete = in.readInt();
        // downloadSize is read before allSize, matching the two writeDouble calls; swapping them
        // would exchange the values silently, since both are doubles.
        this.downloadSize = in.readDouble();
        this.allSize = in.readDouble();
        this.download = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must stay identical to the Parcel constructor above; for example, inserting
        // a writeString before title without a matching readString makes title receive that string
        // and shifts every later read.
        dest.writeValue(this.cid);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.banner);
        dest.writeString(this.price);
        dest.writeString(this.content);
        dest.writeValue(this.virtual_amount);
        dest.writeValue(this.study_count);
        dest.writeValue(this.goods_type);
        dest.writeValue(this.audit);
        dest.writeValue(this.checkbuy);
        dest.writeValue(this.is_vip);
        dest.writeValue(this.vip_switch);
        dest.writeValue(this.comment_total);
        // writeTypedList writes the list size and then each element's own writeToParcel output,
        // which createTypedArrayList reads back in the same order.
        dest.writeTypedList(this.chapter_audio);
        dest.writeTypedList(this.chapter_video);
        // flags is passed through to StudyHistory, whose writeToParcel does not use it.
        dest.writeParcelable(this.curChannel, flags);
        dest.writeInt(this.checkType);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.downloadComplete);
        dest.writeDouble(this.downloadSize);
        dest.writeDouble(this.allSize);
        dest.writeValue(this.download);
    }

    /**
     * Lets ClassDetailBean itself be rebuilt from a parcel, as Android requires of any Parcelable
     * it unparcels, for example from an Intent or a Bundle.
     */
    public static final Creator<ClassDetailBean> CREATOR = new Creator<ClassDetailBean>() {
        @Override
        public ClassDetailBean createFromParcel(Parcel source) {
            return new ClassDetailBean(source);
        }

        @Override
        public ClassDetailBean[] newArray(int size) {
            return new ClassDetailBean[size];
        }
    };
}
