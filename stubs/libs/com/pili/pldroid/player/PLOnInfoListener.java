// Stand-in for PLDroidPlayer's PLOnInfoListener: events about the playback, sent periodically while playing.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    /** The first frame is shown after a start. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** Sent again and again while playing; extra is the position in ms. */
    int MEDIA_INFO_AUDIO_FRAME_RENDERING = 10005;
    /** The source is opened (sent before prepared). */
    int MEDIA_INFO_CONNECTED = 200;

    void onInfo(int what, int extra);
}
