package com.example.bjjy.learn;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjjy.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.State;

/** Steps the learn and buy tests share: a fresh account, the backend's records, the network, what a screen shows. */
public final class Screens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /** The account's own record of a lesson {study_time, leng_time, done}, or null. */
    public static int[] lessonRecord(String token, int cid, int lesson) {
        State state = TestBackend.get().state();
        synchronized (state) {
            State.Study study = TestBackend.user(token).study.get(cid);
            return study == null ? null : study.lessons.get(lesson);
        }
    }

    /** The account's newest order, or null. */
    public static State.Order lastOrder(String token) {
        State state = TestBackend.get().state();
        synchronized (state) {
            State.Order last = null;
            for (State.Order o : state.orders) {
                if (o.uid == TestBackend.user(token).uid) {
                    last = o;
                }
            }
            return last;
        }
    }

    /** What the billing service would do once the user pays: only a test may. */
    public static void pay(State.Order order) {
        State state = TestBackend.get().state();
        synchronized (state) {
            order.paid = true;
        }
    }

    /** Enrols the account in a free course at the backend. */
    public static void enrol(String token, int cid) throws Exception {
        TestBackend.call("add_order", "jwt_token", token, "item_id", "" + cid, "order_type", "course", "is_switch", "0");
    }

    /** Orders the item at the backend for the signed-in account and marks it paid. */
    public static void own(String token, String type, int id) throws Exception {
        TestBackend.call("add_order", "jwt_token", token, "item_id", "" + id, "order_type", type, "is_switch", "0");
        pay(lastOrder(token));
    }

    /** Puts the device on Wi-Fi (TYPE_WIFI), mobile data (TYPE_MOBILE) or offline (-1) and tells the listeners. */
    public static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, String key, int id) {
        return Screens.<T>start(new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id)).get();
    }

    /** Starts the screen the intent names; closeAll ends it, so it stops hearing EventBus. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            OPEN.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void close(Activity activity) {
        for (ActivityController<?> c : new ArrayList<>(OPEN)) {
            if (c.get() == activity) {
                OPEN.remove(c);
                c.close();
            }
        }
    }

    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            c.close();
        }
        OPEN.clear();
    }

    /** Lets the clock run on (player ticks, delayed seeks), ms at a time in small steps. */
    public static void idle(long ms) {
        for (long left = ms; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, left), TimeUnit.MILLISECONDS);
        }
    }

    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String started(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Undoes what earlier tests in this JVM leave behind: screens that were never destroyed stay subscribed to
     * EventBus and answer this test's events.
     */
    @SuppressWarnings("unchecked")
    public static void fresh() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object stale : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(stale);
        }
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one click per looper turn). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that class under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The list's row at position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
