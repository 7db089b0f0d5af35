/*
 * Confirm dialog for clearing the cache. Cancel closes it. Confirm closes it and then calls the
 * listener that the caller set.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vip.jiaoyin.yk.R;

/**
 * Asks to confirm clearing the cache; the confirm button hands over to the listener.
 */
public class CleanDataFragment extends DialogFragment {

    /**
     * Set by the caller through setListener; confirm calls it directly, so it must be set before
     * the dialog is shown.
     */
    private OnCleanClickListener listener;

    public void setListener(OnCleanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style STYLE_NO_TITLE with theme 0 removes the dialog's title bar and keeps the default
        // dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clean_data, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The dialog is closed before the listener runs, so the listener's work happens with the
        // dialog already going away.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onCleanClick();
        });
        return view;
    }

    public interface OnCleanClickListener {
        void onCleanClick();
    }
}
