/*
 * Confirm dialog for logging out. Clicks on its two buttons go through ButterKnife's @OnClick
 * binding to one handler: cancel closes the dialog, and the out button closes it and then calls
 * the listener. The binding is made when the view is created and released when the view is
 * destroyed.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vip.jiaoyin.yk.R;

/**
 * Asks to confirm logging out; the out button hands over to the listener.
 */
public class LogOutFragment extends DialogFragment {

    /**
     * Set through setOnLogOutClick; it must be in place before the out button is tapped, since the
     * handler calls it directly.
     */
    private OnClickListener listener;
    /**
     * Holds the binding made for the current view so onDestroyView can release the click listeners
     * on both buttons.
     */
    private Unbinder unbinder;

    public void setOnLogOutClick(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_out, container, false);
        // Binding wires both ids listed on onViewClicked; this has to happen after inflating,
        // because the ids are looked up in this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here rather than in onDestroy because the bound views belong to this view and
        // are gone when it is destroyed.
        unbinder.unbind();
    }

    /**
     * One handler for both ids, told apart by the id of the tapped view.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_out})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_out:
                // The dialog closes first, and then the listener carries out the logout.
                dismiss();
                listener.onLogOutClick();
                break;
        }
    }

    public interface OnClickListener {
        void onLogOutClick();
    }
}
