package com.example.bjjy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.bjjy.model.entity.SearchHistoryBean;
import com.google.gson.Gson;

/**
 * The app's settings and session, kept in SharedPreferences.
 */
public class PrefUtil {

    private static final String NAME = "bjjy_pref";
    private static final String TOKEN = "token";
    private static final String UNAME = "uname";
    private static final String FIRST_OPEN = "first_open";
    private static final String NOT_WIFI_CAN_PLAY = "not_wifi_can_play";
    private static final String NOT_WIFI_CAN_DOWNLOAD = "not_wifi_can_download";
    private static final String SEARCH_RECORD = "search_record";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The jwt_token of the signed-in user; empty when signed out.
     */
    public static String getToken(Context context) {
        return pref(context).getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        pref(context).edit().putString(TOKEN, token).apply();
    }

    public static void setUname(Context context, String uname) {
        pref(context).edit().putString(UNAME, uname).apply();
    }

    /**
     * True until the guide pages have been shown once.
     */
    public static boolean getFirstOpen(Context context) {
        return pref(context).getBoolean(FIRST_OPEN, true);
    }

    public static void setFirstOpen(Context context, boolean firstOpen) {
        pref(context).edit().putBoolean(FIRST_OPEN, firstOpen).apply();
    }

    /**
     * 1 allows playing on mobile data, 0 forbids it.
     */
    public static int getNotWifiCanPlay(Context context) {
        return pref(context).getInt(NOT_WIFI_CAN_PLAY, 0);
    }

    public static void setNotWifiCanPlay(Context context, int canPlay) {
        pref(context).edit().putInt(NOT_WIFI_CAN_PLAY, canPlay).apply();
    }

    /**
     * 1 allows downloading on mobile data, 0 forbids it.
     */
    public static int getNotWifiCanDownload(Context context) {
        return pref(context).getInt(NOT_WIFI_CAN_DOWNLOAD, 0);
    }

    public static void setNotWifiCanDownload(Context context, int canDownload) {
        pref(context).edit().putInt(NOT_WIFI_CAN_DOWNLOAD, canDownload).apply();
    }

    /**
     * The search history as JSON; empty when none was saved.
     */
    public static String getSearchRecord(Context context) {
        return pref(context).getString(SEARCH_RECORD, "");
    }

    public static void setSearchRecord(Context context, SearchHistoryBean bean) {
        pref(context).edit().putString(SEARCH_RECORD, new Gson().toJson(bean)).apply();
    }
}
