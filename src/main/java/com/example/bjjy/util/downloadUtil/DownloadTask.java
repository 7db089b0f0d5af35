/*
 * DownloadManager drives each task: start() claims it, then the executor calls run(). pause() and
 * cancel() cancel the OkHttp Call, which breaks a blocking request or read. run() calls
 * download(), which writes the body into the part file from the resume offset and renames it in
 * complete(). Then run() clears running under the lock and either reruns for a resume that came
 * during a pause, or reports cancel or pause. Every listener call is posted to the main thread.
 */
package com.example.bjjy.util.downloadUtil;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One file download. The bytes go to "<fileName>.download" in the directory and the file gets its
 * name when complete, so a partial file is never taken for a finished one. A paused download
 * resumes where the partial file ends, with an HTTP Range request.
 */
public class DownloadTask implements Runnable {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final String url;
    private final File file;
    private final File partFile;
    private volatile DownloadListener listener;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean finished;
    /**
     * This flag is only read and written while holding the task's lock.
     */
    private boolean resumeWhenStopped;
    private volatile Call call;
    private Runnable onEnd;

    DownloadTask(OkHttpClient client, String url, String dirPath, String fileName, DownloadListener listener) {
        this.client = client;
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.partFile = new File(dirPath, fileName + ".download");
        this.listener = listener;
    }

    void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Runs when the task leaves the manager: finished or cancelled.
     */
    void setOnEnd(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    /**
     * A resume that comes while a paused transfer is still stopping goes on once it has stopped.
     */
    synchronized boolean start() {
        if (running) {
            // If a pause is still stopping the transfer, the resume is remembered for run().
            // Otherwise a second start is ignored.
            resumeWhenStopped = paused;
            return false;
        }
        running = true;
        paused = false;
        return true;
    }

    boolean isRunning() {
        return running;
    }

    synchronized void pause() {
        paused = true;
        resumeWhenStopped = false;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /**
     * Stops the download and deletes the partial file; when nothing runs, at once.
     */
    void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        // While running, run() deletes the file and reports once the transfer stops, so the file
        // is not deleted while being written.
        if (!running) {
            partFile.delete();
            end();
            post(() -> listener.onCancel());
        }
    }

    @Override
    public void run() {
        try {
            download();
        } catch (IOException e) {
            // A deliberate pause or cancel also surfaces here, and is reported below instead, so
            // it gets only one callback.
            if (!paused && !cancelled) {
                // A failed download stops like a paused one; download() resumes it.
                post(() -> listener.onPause());
            }
        } finally {
            call = null;
        }
        boolean again;
        synchronized (this) {
            running = false;
            // For example, pause() then download() before the read aborts leaves paused and
            // resumeWhenStopped true. start() then resets them, and run() goes again on this
            // thread.
            again = paused && !cancelled && !finished && resumeWhenStopped;
            resumeWhenStopped = false;
            if (again) {
                start();
            }
        }
        if (again) {
            run();
            return;
        }
        // complete() has already reported onFinished.
        if (finished) {
            return;
        }
        if (cancelled) {
            partFile.delete();
            end();
            post(() -> listener.onCancel());
        } else if (paused) {
            post(() -> listener.onPause());
        }
    }

    private void download() throws IOException {
        File dir = partFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The partial file's length is the resume point; 0 means a fresh download.
        long offset = partFile.length();
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        call = client.newCall(builder.build());
        // This check comes after call is set: an earlier pause is caught here, and a later one
        // finds call and cancels it.
        if (paused || cancelled) {
            return;
        }
        try (Response response = call.execute()) {
            // 416 means the Range starts past the end, so the bytes already on disk are taken as
            // the whole file.
            if (response.code() == 416 && offset > 0) {
                // The partial file already holds every byte.
                complete();
                return;
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The server ignored Range and sent the full body, so writing restarts at 0 and
            // setLength truncates the old bytes.
            if (response.code() != 206) {
                offset = 0;
            }
            long length = response.body().contentLength();
            // For example, offset 4,000,000 plus content length 6,000,000 gives 10,000,000. An
            // unknown length gives -1 and no progress calls.
            long total = length < 0 ? -1 : offset + length;
            try (InputStream in = response.body().byteStream();
                 RandomAccessFile out = new RandomAccessFile(partFile, "rw")) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[8192];
                long done = offset;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // Progress is posted at most once per whole percent.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            float progress = done / (float) total;
                            post(() -> listener.onProgress(progress));
                        }
                    }
                }
            }
        }
        complete();
    }

    private void complete() throws IOException {
        // An old file of that name is removed first, since renameTo may fail when the target
        // exists.
        if (file.exists()) {
            file.delete();
        }
        if (!partFile.renameTo(file)) {
            throw new IOException("cannot rename " + partFile);
        }
        // This is set before end(), so run() returns without reporting pause or cancel.
        finished = true;
        end();
        post(() -> listener.onFinished());
    }

    private void end() {
        // onEnd is null unless a manager set it.
        if (onEnd != null) {
            onEnd.run();
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
