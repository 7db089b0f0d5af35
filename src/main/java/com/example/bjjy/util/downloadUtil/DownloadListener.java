package com.example.bjjy.util.downloadUtil;

/**
 * Hears how one download goes; every call comes on the main thread.
 */
public interface DownloadListener {
    /**
     * @param progress the part downloaded so far, from 0 to 1
     */
    void onProgress(float progress);

    void onPause();

    void onFinished();

    void onCancel();
}
