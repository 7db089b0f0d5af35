package com.example.bjjy.discover;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import backend.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/** Small helpers shared by the discover and me tests: a fresh account, direct backend calls, what a screen shows. */
public final class Ui {

    private Ui() {
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the list out on a screen tall enough for every row, as if scrolled to its end. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    /** The list's row at position, laid out. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Lays the list out on a tall screen and lets replies and load-more land until its rows stop changing; returns the rows. */
    public static List<?> settle(RecyclerView list) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        long end = System.currentTimeMillis() + 10_000;
        long stableSince = System.currentTimeMillis();
        int last = -1;
        while (System.currentTimeMillis() < end) {
            layout(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            if (rows.size() != last) {
                last = rows.size();
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 600) {
                break;
            }
            sleep(20);
        }
        return rows;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view, then lets the main looper and a few frames run (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** As TestBackend.await, but lets frames run too, for screens whose layout never settles. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
    }

    /** Presses the positive button of the confirm dialog on screen; returns the dialog's message. */
    public static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog instanceof AlertDialog && dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    /** Taps the list's row at position. */
    public static void tap(RecyclerView list, int position) {
        click(row(list, position));
    }


    /** Offline, the list's next page fails and its footer (row 10) shows failText; then Wi-Fi comes back. */
    public static void failNextPage(RecyclerView list, String failText) {
        Screens.network(-1);
        layout(list);
        Screens.idle(100);
        assertTrue(texts(row(list, 10)).contains(failText));
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }
    /** Adds copies of course 1 to the catalogue, which has 6 courses; 10 make a page. */
    static void addCourses(int n) {
        addCopies("courses", "cid", n);
    }

    static void keepCourses(int n) {
        keep("courses", n);
    }

    /** Adds n copies of the first row of the stand-in's list, with ids from 100 under idKey. */
    public static void addCopies(String list, String idKey, int n) {
        State state = TestBackend.get().state();
        synchronized (state) {
            JsonArray rows = state.data.getAsJsonArray(list);
            for (int i = 0; i < n; i++) {
                JsonObject copy = rows.get(0).getAsJsonObject().deepCopy();
                copy.addProperty(idKey, 100 + i);
                rows.add(copy);
            }
        }
    }

    /** Cuts the stand-in's list back to its first n rows. */
    public static void keep(String list, int n) {
        State state = TestBackend.get().state();
        synchronized (state) {
            JsonArray rows = state.data.getAsJsonArray(list);
            while (rows.size() > n) {
                rows.remove(rows.size() - 1);
            }
        }
    }
}
