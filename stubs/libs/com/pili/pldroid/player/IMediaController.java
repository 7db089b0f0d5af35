// Stand-in for PLDroidPlayer's IMediaController: the controls a PLVideoTextureView drives.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** What the controls may ask of the player they are attached to. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);
}
