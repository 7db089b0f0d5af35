package com.example.bjjy.util.downloadUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Keeps the download tasks by URL and runs them on background threads.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, DownloadTask> tasks = Collections.synchronizedMap(new LinkedHashMap<>());

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Registers the download of url into dirPath/fileName; download(url) starts it. A URL that is
     * already registered keeps its task and gets the new listener.
     */
    public void add(String url, String dirPath, String fileName, DownloadListener listener) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.setListener(listener);
            return;
        }
        task = new DownloadTask(client, url, dirPath, fileName, listener);
        DownloadTask added = task;
        task.setOnEnd(() -> tasks.remove(url, added));
        tasks.put(url, task);
    }

    /**
     * Starts or resumes the download of url, unless it is running already.
     */
    public void download(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null && task.start()) {
            executor.execute(task);
        }
    }

    /**
     * Stops the download of url and keeps what it has; download(url) resumes it.
     */
    public void pause(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null && task.isRunning()) {
            task.pause();
        }
    }

    /**
     * Stops the download of url, deletes its partial file and forgets it.
     */
    public void cancel(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * The registered downloads, keyed by URL.
     */
    public Map<String, DownloadTask> getDownloadTasks() {
        return tasks;
    }
}
