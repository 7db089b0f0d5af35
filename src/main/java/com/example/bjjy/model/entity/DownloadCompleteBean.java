/*
 * Small all-int record of one download's state, using names also found on DownloadListBean (vid,
 * progress, parentPosition, ownPosition, classType). The fields are primitives, so an unset one
 * reads as 0 rather than null.
 */
package com.example.bjjy.model.entity;

public class DownloadCompleteBean {
    private int vid;
    /**
     * The explicit 0 defaults here and on pauseOrDownload match what Java gives an int anyway;
     * they only make the starting state visible.
     */
    private int progress=0;
    private int isFinish;
    private int parentPosition;
    private int ownPosition;
    private int classType;
    /**
     * Holds whatever int the caller sets; the class itself gives its values no meaning.
     */
    private int pauseOrDownload=0;

    public int getPauseOrDownload() {
        return pauseOrDownload;
    }

    public void setPauseOrDownload(int pauseOrDownload) {
        this.pauseOrDownload = pauseOrDownload;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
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

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
