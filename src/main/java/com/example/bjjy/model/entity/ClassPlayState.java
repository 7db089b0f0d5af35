/*
 * Holds four ints, each set on its own. Every field defaults to 0, which is none of the codes
 * listed above for playType or changeType, so a reader sees 0 for any field the sender left unset.
 */
package com.example.bjjy.model.entity;

/**
 * EventBus event: playType 1 paused, 2 playing; changeType 1 means the next video started by itself.
 */
public class ClassPlayState {
    private int playType;
    /**
     * position and parentPosition are plain indexes, and nothing here checks their range.
     */
    private int position;
    private int parentPosition;
    private int changeType;

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
