// Stand-in for PLDroidPlayer's PLVideoTextureView: a plain player that keeps state, path, speed and position on the Android clock and draws no picture.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.File;
import java.util.HashMap;

/**
 * Listener calls come only from timers and posts on the main looper, never from decoded media:
 * opening reads nothing but platform metadata on a worker thread, onPrepared always gets a prepare
 * time of 0, and completion fires when the clock-based position reaches the metadata length, or
 * ten minutes when the source gives no length.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    /** Used when the source does not tell its length (no decoder here). */
    private static final long DEFAULT_DURATION = 10 * 60 * 1000L;
    private static final long TICK_MS = 500;
    private static final int ERROR_CODE_OPEN_FAILED = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private PlayerState state = PlayerState.IDLE;
    private String path;
    private float speed = 1f;
    private long duration;
    /** Position at baseClock; while playing the position grows from it with the clock and the speed. */
    private long basePosition;
    private long baseClock;
    private boolean startWhenPrepared;
    /** Grows with every opening, so the answer for an older source is dropped. */
    private int openCount;
    private boolean looping;
    /** Kept for the picture a real renderer would draw; this one draws none. */
    private boolean mirror;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private AVOptions options;
    private View bufferingIndicator;
    private IMediaController controller;

    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path) {
        this.path = path;
        startWhenPrepared = false;
        open();
    }

    private void open() {
        handler.removeCallbacks(tick);
        final int id = ++openCount;
        final String source = path;
        basePosition = 0;
        duration = 0;
        setState(PlayerState.PREPARING);
        if (TextUtils.isEmpty(source) || (source.startsWith("/") && !new File(source).exists())) {
            handler.post(() -> failed(id));
            return;
        }
        new Thread(() -> {
            long[] info = readSource(source);
            handler.post(() -> prepared(id, info));
        }).start();
        int timeout = options == null ? 0 : options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, 0);
        if (timeout > 0) {
            handler.postDelayed(() -> failed(id), timeout);
        }
    }

    /** Length and picture size of the source, as far as the platform can tell without playing it. */
    private static long[] readSource(String source) {
        long[] info = {DEFAULT_DURATION, 0, 0};
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http")) {
                retriever.setDataSource(source, new HashMap<>());
            } else {
                retriever.setDataSource(source);
            }
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (length != null && Long.parseLong(length) > 0) {
                info[0] = Long.parseLong(length);
            }
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                info[1] = Long.parseLong(width);
                info[2] = Long.parseLong(height);
            }
        } catch (Exception e) {
            // the length stays the default
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private void prepared(int id, long[] info) {
        if (id != openCount || state != PlayerState.PREPARING) {
            return;
        }
        duration = info[0];
        basePosition = Math.min(basePosition, duration);
        setState(PlayerState.PREPARED);
        if (controller != null) {
            controller.setEnabled(true);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(0);
        }
        if (info[1] > 0 && onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged((int) info[1], (int) info[2]);
        }
        if (startWhenPrepared && state == PlayerState.PREPARED) {
            startWhenPrepared = false;
            play();
        }
    }

    private void failed(int id) {
        if (id != openCount || state != PlayerState.PREPARING) {
            return;
        }
        startWhenPrepared = false;
        setState(PlayerState.ERROR);
        if (onErrorListener != null) {
            onErrorListener.onError(ERROR_CODE_OPEN_FAILED);
        }
    }

    @Override
    public void start() {
        switch (state) {
            case PREPARING:
                startWhenPrepared = true;
                break;
            case IDLE:
            case ERROR:
                if (path != null) {
                    open();
                    startWhenPrepared = true;
                }
                break;
            case COMPLETED:
                if (basePosition >= duration) {
                    basePosition = 0;
                }
                play();
                break;
            case PREPARED:
            case PAUSED:
                play();
                break;
            default:
                break;
        }
    }

    private void play() {
        baseClock = SystemClock.uptimeMillis();
        setState(PlayerState.PLAYING);
        if (onInfoListener != null) {
            onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, nextTick());
    }

    private long nextTick() {
        long left = (long) ((duration - getCurrentPosition()) / speed);
        return Math.max(1, Math.min(TICK_MS, left));
    }

    private void tick() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        long position = getCurrentPosition();
        if (position >= duration) {
            if (looping) {
                basePosition = 0;
                baseClock = SystemClock.uptimeMillis();
            } else {
                basePosition = duration;
                setState(PlayerState.COMPLETED);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
                return;
            }
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING, (int) position);
        }
        if (state == PlayerState.PLAYING) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, nextTick());
        }
    }

    @Override
    public void pause() {
        if (state == PlayerState.PLAYING) {
            basePosition = getCurrentPosition();
            handler.removeCallbacks(tick);
            setState(PlayerState.PAUSED);
        }
        startWhenPrepared = false;
    }

    public void stopPlayback() {
        handler.removeCallbacks(tick);
        openCount++;
        startWhenPrepared = false;
        basePosition = 0;
        duration = 0;
        setState(PlayerState.IDLE);
    }

    @Override
    public void seekTo(long msec) {
        // A seek completes later, as a real player's does; a new source drops it.
        final int id = openCount;
        handler.post(() -> {
            if (id != openCount) {
                return;
            }
            basePosition = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
            baseClock = SystemClock.uptimeMillis();
            if (state == PlayerState.COMPLETED && basePosition < duration) {
                setState(PlayerState.PAUSED);
            }
            if (state == PlayerState.PLAYING) {
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, nextTick());
            }
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) {
            return basePosition;
        }
        long played = (long) ((SystemClock.uptimeMillis() - baseClock) * speed);
        return Math.min(duration, basePosition + played);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    /**
     * Fixed at 100 whenever a length is known and 0 otherwise, with no buffering measured; the
     * library reports how much of the stream is actually buffered.
     */
    @Override
    public int getBufferPercentage() {
        return duration > 0 ? 100 : 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setPlaySpeed(float speed) {
        if (state == PlayerState.PLAYING) {
            basePosition = getCurrentPosition();
            baseClock = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (state == PlayerState.PLAYING) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, nextTick());
        }
    }

    private void setState(PlayerState state) {
        this.state = state;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(state == PlayerState.PREPARING ? View.VISIBLE : View.GONE);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Only stores the ratio and nothing here lays out by it, while the library's view scales the
     * video picture to it.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
        setState(state);
    }

    public void setMediaController(IMediaController controller) {
        if (this.controller != null && this.controller != controller) {
            this.controller.hide();
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setEnabled(duration > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }
}
