/*
 * Dialog that takes a discount code. Cancel closes it. Confirm passes the trimmed text to the
 * listener and leaves the dialog open, so the caller can keep it open after a rejected code and
 * dismiss it after an accepted one.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import vip.jiaoyin.yk.R;

/**
 * Takes a discount code and hands it to the listener; the caller dismisses the dialog once the
 * code is accepted.
 */
public class DiscountNumFragment extends DialogFragment {

    private OnConfirmClickListener listener;

    /**
     * Must be called before confirm is tapped; the confirm handler calls the listener directly.
     */
    public void setClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0: no title bar, default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_num, container, false);
        EditText etCode = view.findViewById(R.id.et_code);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Nothing checks the text before it is sent: an empty or all-space entry reaches the
        // listener as "", and "  AB12 " arrives as "AB12".
        view.findViewById(R.id.tv_confirm).setOnClickListener(v ->
                listener.onConfirmClick(etCode.getText().toString().trim()));
        return view;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(String couponCode);
    }
}
