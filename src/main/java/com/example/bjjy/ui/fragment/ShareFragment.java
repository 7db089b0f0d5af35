/*
 * Lets the user send one item to a WeChat chat or to the moments timeline once the server's share
 * links are known. One of the three setters must be called before the dialog is shown; it records
 * the item and fixes the type that share() branches on. Creating the view asks
 * CourseSharePresenter for the links, and the result arrives in getShareSuccess. Until it arrives,
 * both share buttons only show a wait toast. A share builds the link as the item kind's base link
 * plus the item id, passes the title and description to WeChat.share, reports the outcome and
 * closes.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.CourseShareBean;
import com.example.bjjy.model.entity.PackageDetailBean;
import com.example.bjjy.presenter.CourseSharePresenter;
import com.example.bjjy.ui.contract.CourseShareContract;
import com.example.bjjy.util.ToastUtil;
import com.tencent.mm.opensdk.WeChat;

import vip.jiaoyin.yk.R;

/**
 * Shares a live class (type 1), a course (type 2, video or audio by goods_type) or a package
 * (type 3) to a WeChat chat or the moments timeline. The link is the server's share link for the
 * item's kind (COURSE_SHARE) with the item's id as its id parameter.
 */
public class ShareFragment extends DialogFragment implements CourseShareContract.View {

    /**
     * 2 means course and 3 means package. share() treats any other value, including whatever
     * setLiveBean passes, as a live class.
     */
    private int type;
    private ClassDetailBean classDetailBean;
    private ClassBean live;
    private PackageDetailBean detailBean;
    /**
     * Null until the presenter delivers. It is checked both to skip fetching again in onCreateView
     * and to hold back sharing.
     */
    private CourseShareBean shareBean;

    public void setClassDetailBean(ClassDetailBean classDetailBean) {
        this.type = 2;
        this.classDetailBean = classDetailBean;
    }

    public void setLiveBean(int type, ClassBean live) {
        this.type = type;
        this.live = live;
    }

    public void setDetailBean(PackageDetailBean detailBean) {
        this.type = 3;
        this.detailBean = detailBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        view.findViewById(R.id.tv_wechat).setOnClickListener(v -> share(false));
        view.findViewById(R.id.tv_circle).setOnClickListener(v -> share(true));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Only the first view creation of this instance fetches the links; a later one reuses the
        // stored links.
        if (shareBean == null) {
            CourseSharePresenter presenter = new CourseSharePresenter();
            presenter.init(this);
            presenter.load();
        }
        return view;
    }

    private void share(boolean timeline) {
        if (shareBean == null) {
            ToastUtil.showShortToast(getActivity(), "正在获取分享链接，请稍后");
            return;
        }
        String link;
        String title;
        String description;
        if (type == 2) {
            // Comparing from the constant's side means a null goods_type counts as video instead
            // of throwing. Any value other than 2 is also video.
            boolean audio = Integer.valueOf(2).equals(classDetailBean.getGoods_type());
            // Example: with goods_type 2 and cid 15, the link is the audio_course link followed by
            // ?id=15.
            link = (audio ? shareBean.getAudio_course() : shareBean.getVideo_course()) + "?id=" + classDetailBean.getCid();
            title = classDetailBean.getTitle();
            description = classDetailBean.getDesc();
        } else if (type == 3) {
            ClassBean info = detailBean.getPackage_info();
            link = shareBean.getPackages() + "?id=" + info.getId();
            title = info.getTitle();
            description = info.getDesc();
        } else {
            link = shareBean.getLive() + "?id=" + live.getId();
            title = live.getTitle();
            description = live.getDetails();
        }
        // timeline true targets the moments timeline and false a chat. The toast reflects only the
        // boolean the send call returns.
        boolean sent = WeChat.share(getActivity(), link, title, description, timeline);
        ToastUtil.showShortToast(getActivity(), sent ? "分享成功" : "分享失败");
        // Closes whether or not the send succeeded.
        dismiss();
    }

    @Override
    public void getShareSuccess(CourseShareBean courseShareBean) {
        shareBean = courseShareBean;
    }

    @Override
    public void showFailed(String msg) {
        // Failures only show a toast. shareBean stays null, so both share buttons keep showing the
        // wait message.
        ToastUtil.showShortToast(MyApplication.getContext(), msg);
    }

    @Override
    public void error(String msg) {
        ToastUtil.showShortToast(MyApplication.getContext(), msg);
    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(MyApplication.getContext(), "网络连接失败");
    }
}
