package com.example.bjjy.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;
import com.pili.pldroid.player.AVOptions;

import org.litepal.crud.DataSupport;

import java.text.DecimalFormat;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Helpers shared by the screens: the audio float, download URLs, HTML, sizes, input and LitePal
 * updates.
 */
public class Utils {

    /**
     * On a screen's resume: FLOAT_STATE 1 hides the audio float window, 2 shows it and moves the
     * playing audio into it.
     */
    public static void showFloat() {
        if (FloatWindow.get("audio") == null) {
            return;
        }
        if (Constants.FLOAT_STATE == 1) {
            FloatWindow.get("audio").hideByUser();
        } else if (Constants.FLOAT_STATE == 2) {
            FloatWindow.get("audio").showByUser();
            MyApplication.startAudioFloat();
        }
    }

    /**
     * Whether the app may draw the float window over other apps.
     */
    public static boolean checkFloatPermission(Context context) {
        return AudioClassActivity.checkFloatPermission(context);
    }

    /**
     * Decrypts a Base64 DES/CBC/PKCS5 ciphertext; the IV is the key's 8 bytes.
     */
    public static String decryptDES(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }

    /**
     * Wraps an HTML body so it fits the screen width, images included.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body>";
        return head + bodyHTML + "</body></html>";
    }

    /**
     * Player options for on-demand video: 10 s prepare timeout, decoder chosen automatically.
     */
    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);
        return options;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when the text holds an emoji: a character outside the basic plane, or one of the
     * symbol, dingbat and variation characters emoji are made of.
     */
    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0x200D
                    || (cp >= 0xFE00 && cp <= 0xFE0F)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Hides the soft keyboard of the activity.
     */
    public static void closeInput(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Spacing for a two-column grid: 10 dp around and between the items.
     */
    public static RecyclerView.ItemDecoration setSpace(Context context) {
        int space = dip2px(context, 10);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.left = position % 2 == 0 ? space : space / 2;
                outRect.right = position % 2 == 0 ? space / 2 : space;
                outRect.top = position < 2 ? space : 0;
                outRect.bottom = space;
            }
        };
    }

    /**
     * At most two decimals, trailing zeros dropped: 30.0 gives "30", 1.256 gives "1.26".
     */
    public static String decimalTwoPlaces(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * Shows the used and the free space of the storage that downloads go to.
     */
    public static void refreshAvailable(Context context, TextView tvDes, TextView tvDone) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        long free = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        tvDes.setText("已用空间" + gigabytes(total - free));
        tvDone.setText("剩余空间" + gigabytes(free));
    }

    private static String gigabytes(long bytes) {
        return String.format(Locale.getDefault(), "%.2fG", bytes / 1024f / 1024f / 1024f);
    }

    /**
     * Sets column to value in the rows of cls that match the where clause and its argument.
     */
    public static void editClassSupport(Class<?> cls, String column, String value, String where, String arg) {
        updateAll(cls, column, value, where, arg);
    }

    public static void editDataSupport(Class<?> cls, String column, String value, String where, String arg1, String arg2) {
        updateAll(cls, column, value, where, arg1, arg2);
    }

    private static void updateAll(Class<?> cls, String column, String value, String... conditions) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        DataSupport.updateAll(cls, values, conditions);
    }
}
