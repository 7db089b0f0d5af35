package com.example.bjjy.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.model.entity.DownloadCompleteBean;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.DownloadDetailActivity;
import com.example.bjjy.ui.activity.MyDownloadActivity;
import com.example.bjjy.ui.activity.SelectDownloadActivity;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.downloadUtil.DownloadManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.State;
import vip.jiaoyin.yk.R;

/** Helpers of the download tests: screens opened and closed, the network, the course chooser as the app opens it. */
final class Downloads {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    static final Events EVENTS = new Events();

    private Downloads() {
    }

    /** The download events the app posts, once listen() is called. */
    public static final class Events {
        final List<DownloadCompleteBean> seen = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(DownloadCompleteBean event) {
            seen.add(event);
        }

        void listen() {
            EventBus.getDefault().register(this);
        }

        /** How many events said the engine paused (4): one when asked, one when its transfer has stopped. */
        long pauses(int vid) {
            return seen.stream().filter(e -> e.getVid() == vid && e.getPauseOrDownload() == 4).count();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** Destroys the screens the test opened, drops every download and downloaded file, so none reaches the next test. */
    static void reset() {
        for (ActivityController<?> controller : open) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        open.clear();
        if (EventBus.getDefault().isRegistered(EVENTS)) {
            EventBus.getDefault().unregister(EVENTS);
        }
        EVENTS.seen.clear();
        for (String url : new ArrayList<>(DownloadManager.getInstance().getDownloadTasks().keySet())) {
            DownloadManager.getInstance().cancel(url);
        }
        MyApplication.downloading = 0;
        FileUtil.deleteFile(Constants.DOWNLOAD_FILE_PATH);
    }

    /** Makes type (ConnectivityManager.TYPE_*) the active network, or none for -1, and tells the app. */
    static void network(int type) {
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enrols the signed-in user (token) in the free course cid, opens its detail screen as the app does and taps its
     * download button; returns the intent that opens the lesson chooser.
     */
    static Intent chooser(String token, int cid, boolean video) throws Exception {
        TestBackend.call("add_order", "jwt_token", token, "order_type", "course", "item_id", "" + cid);
        Intent detail = new Intent().putExtra("id", cid).putExtra("type", video ? 1 : 2);
        Class<? extends Activity> type = video ? ClassDetailActivity.class : AudioClassActivity.class;
        Activity screen = start(type, detail);
        TextView price = screen.findViewById(R.id.tv_price);
        TestBackend.await(() -> price.getText().length() > 0);
        Ui.click(screen.findViewById(R.id.iv_download));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Points the catalogue's lesson id at url; returns the path it had. */
    static String pointLesson(int id, String url) {
        State state = TestBackend.get().state();
        synchronized (state) {
            for (JsonElement c : state.data.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                List<JsonElement> lessons = new ArrayList<>();
                if (course.has("chapters")) {
                    course.getAsJsonArray("chapters").forEach(ch -> ch.getAsJsonObject().getAsJsonArray("lessons").forEach(lessons::add));
                } else {
                    course.getAsJsonArray("audios").forEach(lessons::add);
                }
                for (JsonElement l : lessons) {
                    if (l.getAsJsonObject().get("id").getAsInt() == id) {
                        String old = l.getAsJsonObject().get("path").getAsString();
                        l.getAsJsonObject().addProperty("path", url);
                        return old;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no lesson " + id);
    }

    /** The chooser's "all downloads" link: the last view with its id, as each lesson row reuses the id. */
    static View allDownloadsLink(SelectDownloadActivity select) {
        ArrayList<View> found = new ArrayList<>();
        collect(select.getWindow().getDecorView(), R.id.ll_all, found);
        return found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** From the chooser's "all downloads" link to My downloads, then to the first course's lessons. */
    static DownloadDetailActivity openDetail(SelectDownloadActivity select) {
        Ui.click(allDownloadsLink(select));
        MyDownloadActivity mine = start(MyDownloadActivity.class, shadowOf(select).getNextStartedActivity());
        Ui.click(Ui.row(mine.findViewById(R.id.recycler_view), 0).findViewById(R.id.content));
        return start(DownloadDetailActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    static void tapLesson(Activity detail, int position) {
        Ui.click(Ui.row(detail.findViewById(R.id.recycler_view), position).findViewById(R.id.content));
    }

    /** Taps the lesson at position in the chapter at chapter of the video chooser. */
    static void tapVideo(RecyclerView chapters, int chapter, int position) {
        RecyclerView lessons = Ui.row(chapters, chapter).findViewById(R.id.recycler_view);
        Ui.tap(lessons, position);
    }

    static <T> T stored(Class<T> type, int vid) {
        List<T> rows = DataSupport.select("*").where("vid = ?", "" + vid).find(type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static File file(int vid, String ext) {
        return new File(Constants.DOWNLOAD_FILE_PATH, "gzj_" + vid + "." + ext);
    }

    /** Where the engine keeps the bytes of an unfinished download. */
    static File part(int vid, String ext) {
        return new File(Constants.DOWNLOAD_FILE_PATH, "gzj_" + vid + "." + ext + ".download");
    }

    /** The bytes the backend serves at url. */
    static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
