/*
 * Shows a two-button prompt whose text depends on a type from the arguments bundle and on a count
 * the caller sets. The caller builds it with newInstance, then sets the count and the listener
 * before the view is created, because onCreateView reads both only once. onCreate takes the type
 * back out of the arguments, so the type survives the fragment being recreated. The left button
 * only closes the dialog; the right one closes it and then notifies the listener.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vip.jiaoyin.yk.R;

/**
 * Prompts before caching or playing. Type 1 and 2 confirm caching videoNum videos or audios, 3
 * warns before playing on mobile data, 4 tells that caching waits for Wi-Fi (its right button
 * leads to the settings). The right button dismisses and calls the listener.
 */
public class NetworkFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreate. Any value other than 1 to 4 leaves the texts as the
     * layout defines them.
     */
    private int type;
    /**
     * Held only in this field, not in the arguments, so it must be set before the view is built.
     * It is used only in the texts for types 1 and 2.
     */
    private int videoNum;
    private OnButtonClickListener listener;

    public static NetworkFragment newInstance(int type) {
        NetworkFragment fragment = new NetworkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar. Theme 0 keeps the default dialog theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        if (type == 1) {
            tvContent.setText("确定缓存全部" + videoNum + "个视频吗？");
            tvRight.setText("确定");
        } else if (type == 2) {
            tvContent.setText("确定缓存全部" + videoNum + "个音频吗？");
            tvRight.setText("确定");
        } else if (type == 3) {
            tvContent.setText("当前为非WiFi网络，继续播放将消耗手机流量，是否继续？");
            tvRight.setText("继续播放");
        } else if (type == 4) {
            tvContent.setText("当前设置仅在WiFi下缓存，已加入缓存列表，连接WiFi后开始缓存");
            tvLeft.setText("知道了");
            tvRight.setText("去设置");
        }
        tvLeft.setOnClickListener(v -> dismiss());
        // dismiss runs before the callback, so the listener always acts after the dialog has
        // started closing.
        tvRight.setOnClickListener(v -> {
            dismiss();
            listener.onRightClick();
        });
        return view;
    }

    public interface OnButtonClickListener {
        void onRightClick();
    }
}
