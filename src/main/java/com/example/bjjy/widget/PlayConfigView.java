package com.example.bjjy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bjjy.util.Constants;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 全屏时的播放设置面板（右侧）：画面比例（原始、适应、铺满）、旋转 90°、镜像，作用于 setVideoView 给的视频。
 * 选过的比例记在 Constants.FULL_VIDEO_TAG / FULL_VIDEO_MODE，下次进入全屏沿用。点面板外面收起。
 */
public class PlayConfigView extends FrameLayout {

    private static final int SELECTED_COLOR = 0xFF2A8CFF;
    private static final String[] RATIO_NAMES = {"原始", "适应", "铺满"};

    private PLVideoTextureView videoView;
    /** 这个面板给当前视频设过的比例（-1 未设）和镜像。 */
    private int ratio = -1;
    private boolean mirror;
    private final TextView[] ratioViews = new TextView[RATIO_NAMES.length];
    private final TextView mirrorView;

    public PlayConfigView(Context context) {
        this(context, null);
    }

    public PlayConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        View outside = new View(context);
        outside.setOnClickListener(v -> setVisibility(GONE));
        addView(outside, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setBackgroundColor(0xCC000000);
        panel.setClickable(true);
        int padding = (int) (16 * density);
        panel.setPadding(padding, padding, padding, padding);

        panel.addView(label(context, "画面比例"));
        LinearLayout ratios = new LinearLayout(context);
        for (int i = 0; i < RATIO_NAMES.length; i++) {
            final int mode = i;
            ratioViews[i] = option(context, RATIO_NAMES[i]);
            ratioViews[i].setOnClickListener(v -> setRatio(mode));
            ratios.addView(ratioViews[i]);
        }
        panel.addView(ratios);

        panel.addView(label(context, "画面调整"));
        LinearLayout adjust = new LinearLayout(context);
        TextView rotateView = option(context, "旋转90°");
        rotateView.setOnClickListener(v -> {
            if (videoView != null) {
                videoView.setRotation((videoView.getRotation() + 90) % 360);
            }
        });
        adjust.addView(rotateView);
        mirrorView = option(context, "镜像");
        mirrorView.setOnClickListener(v -> {
            if (videoView != null) {
                mirror = !mirror;
                videoView.setMirror(mirror);
                refresh();
            }
        });
        adjust.addView(mirrorView);
        panel.addView(adjust);

        addView(panel, new LayoutParams((int) (240 * density), LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.LTGRAY);
        view.setTextSize(13);
        view.setPadding(0, (int) (12 * context.getResources().getDisplayMetrics().density), 0, 0);
        return view;
    }

    private static TextView option(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, padding * 2, padding);
        return view;
    }

    public void setVideoView(PLVideoTextureView videoView) {
        if (this.videoView != videoView) {
            ratio = -1;
            mirror = false;
        }
        this.videoView = videoView;
        refresh();
    }

    private void setRatio(int mode) {
        if (videoView == null) {
            return;
        }
        videoView.setDisplayAspectRatio(mode);
        ratio = mode;
        Constants.FULL_VIDEO_TAG = "play_config";
        Constants.FULL_VIDEO_MODE = mode;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < ratioViews.length; i++) {
            ratioViews[i].setTextColor(i == ratio ? SELECTED_COLOR : Color.WHITE);
        }
        mirrorView.setTextColor(mirror ? SELECTED_COLOR : Color.WHITE);
    }
}
