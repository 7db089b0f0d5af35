package com.example.bjjy.util;

import android.os.Environment;

import com.example.bjjy.model.entity.AppVersionBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Fixed values and the play, download and order state that screens share in this process.
 */
public class Constants {

    /**
     * Where downloads are saved, ending with a separator; files are named gzj_<vid>.mp4 or .mp3.
     */
    public static final String DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/bjjy/download/";
    /**
     * Download states (hasDownload, pauseOrDownload): 0 none, 1 downloading, 2 done, 3 waiting, 4 paused.
     */
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_WAIT = 3;

    /**
     * Live states (live_status, live_state).
     */
    public static final int LIVE_STATE_LIVING = 1;
    public static final int LIVE_STATE_WILL = 2;
    public static final int LIVE_STATE_PLAYBACK = 3;
    public static final int LIVE_STATE_END = 4;

    /**
     * Audio course playing: course id, chapter id, path, positions in ms, the player view and the
     * banner the float window shows.
     */
    public static int AUDIO_ID;
    public static int AUDIO_DIRECTORY_ID;
    public static String AUDIO_PATH;
    public static long AUDIO_CURRENT_POSITION;
    public static long AUDIO_END_TIME;
    public static long currentPosition;
    public static PLVideoTextureView PLVIDEO_VIEW;
    public static String BANNER_IMG;
    /**
     * 1: the audio float window is hidden; 2: audio plays in the background, so the float shows.
     */
    public static int FLOAT_STATE;
    /**
     * 1 once the user has accepted playing on mobile data in this process.
     */
    public static int NOT_WIFI_CAN_PLAY;

    public static ClassDetailBean CLASS_DETAIL_BEAN;

    /**
     * The item being bought: its id, its order type (course, usercard, package, live) and, for
     * courses, 1 video or 2 audio.
     */
    public static int ORDER_ID;
    public static String ORDER_TYPE = "";
    public static int ORDER_COURSE_TYPE;

    /**
     * Set when a newer version is found.
     */
    public static AppVersionBean VERSION_BEAN;

    /**
     * Video player state kept across a rotation: position in ms, the screen type (1 landscape),
     * and the aspect ratio chosen in full screen (valid while FULL_VIDEO_TAG is not empty).
     */
    public static Long FULL_LOAD_VIDEO_MSEC = 0L;
    public static int fullLoad;
    public static String FULL_VIDEO_TAG = "";
    public static int FULL_VIDEO_MODE;
}
