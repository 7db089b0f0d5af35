/*
 * Shows a scannable code above a tip and lets the user save what is shown to the device gallery.
 * For type 1, the content string from the arguments is encoded here into a fixed-size QR bitmap;
 * for any other type it is handed to GlideUtil to load as an image. Saving does not reuse that
 * source. It redraws the ImageView as displayed, so it captures whatever the encoder or the loader
 * put there, at the view's own size.
 */
package com.example.bjjy.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import vip.jiaoyin.yk.R;

/**
 * Shows a code to scan in WeChat with a tip, and saves it to the gallery. Type 0: content is the
 * image of the WeChat account's code (AboutBean.wechat); type 1: content is a link, drawn here as
 * a QR code.
 */
public class SaveCodeFragment extends DialogFragment {

    /**
     * Width and height in pixels of both the QR matrix and the bitmap, so each matrix cell maps to
     * exactly one pixel.
     */
    private static final int QR_SIZE = 400;

    /**
     * Kept as a field because save() renders from this view after onCreateView has finished.
     */
    private ImageView ivCode;

    public static SaveCodeFragment instance(String content, String tips, int type) {
        SaveCodeFragment fragment = new SaveCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tips", tips);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_code, container, false);
        // Relies on non-null arguments, which instance() always sets.
        String content = getArguments().getString("content");
        ivCode = view.findViewById(R.id.iv_code);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(getArguments().getString("tips"));
        if (getArguments().getInt("type") == 1) {
            ivCode.setImageBitmap(createQrCode(content));
        } else {
            GlideUtil.load(getActivity(), content, ivCode);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_save).setOnClickListener(v -> save());
        return view;
    }

    private Bitmap createQrCode(String content) {
        // RGB_565 uses 2 bytes per pixel and has no alpha, which is enough for black and white. At
        // 400 by 400 that is 320,000 bytes instead of 640,000 for ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
        // Starting fully white means only the dark modules need writing. If encoding throws, the
        // method still returns this blank white bitmap.
        bitmap.eraseColor(Color.WHITE);
        try {
            // A null content is encoded as an empty string rather than passed on. Asking for 400
            // by 400 makes the writer scale the code and its margin to fill that size.
            BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    // A set bit is a dark module; unset bits stay white from eraseColor.
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws the shown code into a bitmap and stores it in the gallery.
     */
    private void save() {
        // A view that has not been laid out has zero size, and createBitmap rejects a zero
        // dimension, so saving is skipped silently.
        if (ivCode.getWidth() == 0 || ivCode.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(ivCode.getWidth(), ivCode.getHeight(), Bitmap.Config.ARGB_8888);
        ivCode.draw(new Canvas(bitmap));
        // insertImage returns the new item's URI, or null when the insert fails, and that result
        // picks the toast.
        String uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "code", "");
        ToastUtil.showShortToast(getActivity(), uri != null ? "保存成功" : "保存失败");
    }
}
