/*
 * Lists the downloaded courses stored in the local LitePal tables and lets the user select them
 * and delete their records and files. onResume rebuilds the list on each return, adding up item
 * counts and sizes per course from the video table for goods_type 1 and from the audio table
 * otherwise. An edit mode, toggled from the toolbar subtitle, uses each row's checkType: 0 hides
 * the checkbox, 1 shows it unchecked and 2 checked. Deleting posts a ClassDeleteBean on EventBus,
 * cancels downloads still running, removes database rows and files, and drops rows from the list.
 * refreshCheckNum keeps mSelectNum and the delete button in step with the checked rows.
 */
package com.example.bjjy.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.Chapter;
import com.example.bjjy.model.entity.ClassDeleteBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.adapter.DownloadedAdapter;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

public class MyDownloadActivity extends BaseActivity implements DownloadedAdapter.OnCheckListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    private DownloadedAdapter adapter;
    /**
     * True while checkboxes and the bottom bar are shown; clicks and the back key branch on it.
     */
    private boolean isEditing = false;
    /**
     * Backing list handed to the adapter in initView, so every change here is followed by an
     * adapter notify.
     */
    private List<ClassDetailBean> list = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
        // Rebuilt on every resume, so counts, sizes and states reflect downloads changed on other
        // screens.
        list.clear();
        // Each table is read in full once, and then every course scans the whole video or audio
        // list.
        List<ClassDetailBean> classList = DataSupport.findAll(ClassDetailBean.class);
        List<AudioBean> audios = DataSupport.findAll(AudioBean.class);
        List<VideoBean> videos = DataSupport.findAll(VideoBean.class);
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).getGoods_type() == 1) {
                int videoNum = 0;
                double size = 0;
                boolean hasDownloading = false;
                boolean hasError = false;
                for (int j = 0; j < videos.size(); j++) {
                    // Any item with hasDownload other than 0 is counted and its size summed.
                    // Example: two videos of one course with sizes "12.5" and "7.5" and states 2
                    // and 1 give videoNum 2 and allSize 20.0.
                    if (classList.get(i).getCid().equals(videos.get(j).getCid()) && videos.get(j).getHasDownload() != 0) {
                        videoNum++;
                        size += Double.parseDouble(videos.get(j).getSize());
                    }
                    if (classList.get(i).getCid().equals(videos.get(j).getCid()) && videos.get(j).getHasDownload() == 1) {
                        hasDownloading = true;
                    }
                    // States 3 and 4 both mark the course as having an error.
                    if (classList.get(i).getCid().equals(videos.get(j).getCid()) && (videos.get(j).getHasDownload() == 3 ||
                            videos.get(j).getHasDownload() == 4)) {
                        hasError = true;
                    }
                }
                classList.get(i).setAllSize(size);
                classList.get(i).setVideoNum(videoNum);
                // Error is set before downloading, so a course with both a running and a failed
                // video ends with downloadComplete 1.
                if (hasError) {
                    classList.get(i).setDownloadComplete(2);
                }
                if (hasDownloading) {
                    classList.get(i).setDownloadComplete(1);
                }
            } else {
                // The audio branch sets only count and size and leaves downloadComplete untouched.
                int videoNum = 0;
                double size = 0;
                for (int j = 0; j < audios.size(); j++) {
                    if (classList.get(i).getCid().equals(audios.get(j).getCid()) && audios.get(j).getHasDownload() != 0) {
                        videoNum++;
                        size += Double.parseDouble(audios.get(j).getSize());
                    }
                }
                classList.get(i).setAllSize(size);
                classList.get(i).setVideoNum(videoNum);
            }
        }
        list.addAll(classList);
        adapter.notifyDataSetChanged();
        Utils.refreshAvailable(context, tvDes, tvDone);
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("已下载");
        getSubTitle().setText(R.string.edit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadedAdapter(R.layout.item_downloaded, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCheckListener(this);
        LoadingView loadingView = new LoadingView(this);
        // The adapter shows this view whenever the list is empty.
        loadingView.noData(R.mipmap.icon_no_download, "还没有下载任何课程，赶快去下载吧～");
        adapter.setEmptyView(loadingView);
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_delete, R.id.tv_all_select})
    public void onViewClicked(View view) {
        // The number of checked rows is counted at click time; only the delete and select-all
        // cases use it.
        int selectNum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckType() == 2) {
                selectNum++;
            }
        }
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                if (isEditing) {
                    // Leaving edit mode sets every row to 0, which hides the checkboxes; entering
                    // sets every row to 1, shown unchecked.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(0);
                    }
                    isEditing = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(1);
                    }
                    isEditing = true;
                    getSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                refreshCheckNum();
                break;
            case R.id.tv_delete:
                // With nothing checked, tapping delete opens no dialog.
                if (selectNum == 0) return;
                // mSelectNum comes from the last refreshCheckNum; when it equals the row count,
                // the dialog asks about clearing everything and the confirm button calls deleteAll
                // instead of deleting row by row.
                new AlertDialog.Builder(this).setMessage(mSelectNum == list.size() ? "确认删除全部缓存吗" : "确认删除缓存吗")
                        .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                            dialog.dismiss();
                            if (mSelectNum == list.size()) {
                                deleteAll();
                                return;
                            }
                            // Each table is loaded once here and shared by every deleteSingle call
                            // in the loop below.
                            List<ClassDetailBean> classList = DataSupport.findAll(ClassDetailBean.class);
                            List<VideoBean> videos = DataSupport.findAll(VideoBean.class);
                            List<AudioBean> audios = DataSupport.findAll(AudioBean.class);
                            List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                            List<DownloadListBean> downloadLists = DataSupport.findAll(DownloadListBean.class);
                            // deleteSingle removes from list, so walk from the end
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if (list.get(i).getCheckType() == 2) {
                                    deleteSingle(i, classList, videos, audios, chapters, downloadLists);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Puts the delete button back to its idle colour and label once the
                            // checked rows are gone.
                            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                            tvDelete.setText(R.string.delete);
                            ToastUtil.showShortToast(context, "删除缓存成功");
                        }).create().show();
                break;
            case R.id.tv_all_select:
                // Select-all toggles: if every row is checked, all become unchecked; otherwise all
                // become checked. Example: 3 rows with 2 checked turns all 3 checked.
                if (selectNum == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(1);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(2);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshCheckNum();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isEditing) {
            // In edit mode a tap flips the row between 1 and 2 and redraws only that row.
            list.get(position).setCheckType(list.get(position).getCheckType() == 1 ? 2 : 1);
            adapter.notifyItemChanged(position);
            refreshCheckNum();
        } else {
            Bundle bundle = new Bundle();
            // DownloadDetailActivity receives the course's cid, goods type and title as extras.
            bundle.putInt("cid", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            bundle.putString("title", list.get(position).getTitle());
            StartActivityUtil.start(this, DownloadDetailActivity.class, bundle);
        }
    }

    /**
     * Count of rows with checkType 2 as of the last refreshCheckNum; the delete dialog reads it to
     * choose between partial and full deletion.
     */
    private int mSelectNum;

    @Override
    public void checkChange(int position, boolean isChecked) {
        if (isChecked) {
            list.get(position).setCheckType(2);
        } else {
            list.get(position).setCheckType(1);
        }
        refreshCheckNum();
    }

    /**
     * 刷新选择数量
     */
    private void refreshCheckNum() {
        // Example: three checked rows give mSelectNum 3 and the label "删除(3)" in the active red
        // colour; none gives the grey default label.
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckType() == 2) {
                num++;
            }
        }
        mSelectNum = num;
        if (num > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + num + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode leaves edit mode instead of closing the screen; the key is consumed on
        // ACTION_DOWN.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isEditing) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(0);
                    }
                    adapter.notifyDataSetChanged();
                    isEditing = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // A tap on the row content does the same as onItemClick: toggle in edit mode, open the
            // details otherwise.
            case R.id.content:
                if (isEditing) {
                    list.get(position).setCheckType(list.get(position).getCheckType() == 1 ? 2 : 1);
                    adapter.notifyItemChanged(position);
                    refreshCheckNum();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", list.get(position).getCid());
                    bundle.putInt("type", list.get(position).getGoods_type());
                    bundle.putString("title", list.get(position).getTitle());
                    StartActivityUtil.start(this, DownloadDetailActivity.class, bundle);
                }
                break;
            // Deletes just this row after confirmation, whether or not edit mode is on.
            case R.id.right:
                new AlertDialog.Builder(this).setMessage("确认删除此条缓存记录吗")
                        .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                List<ClassDetailBean> classList = DataSupport.findAll(ClassDetailBean.class);
                                List<VideoBean> videos = DataSupport.findAll(VideoBean.class);
                                List<AudioBean> audios = DataSupport.findAll(AudioBean.class);
                                List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                                List<DownloadListBean> downloadLists = DataSupport.findAll(DownloadListBean.class);
                                // The tables are loaded fresh for this single deletion, and
                                // position is the one captured when the row was tapped.
                                deleteSingle(position, classList, videos, audios, chapters, downloadLists);
                                refreshCheckNum();
                                // When the last row goes, deleteAll also clears the remaining
                                // tables and the download folder and leaves edit mode.
                                if (list.size() == 0) {
                                    deleteAll();
                                }
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * Removes the course at position in list, using table snapshots loaded by the caller, and
     * removes its row at the end, so rows after it shift down by one.
     */
    private void deleteSingle(int position, List<ClassDetailBean> classList, List<VideoBean> videos,
                              List<AudioBean> audios, List<Chapter> chapters, List<DownloadListBean> downloadLists) {
        if (list.get(position).getGoods_type() == 1) {
            ClassDeleteBean deleteBean = new ClassDeleteBean();
            deleteBean.setDeleteThis(1);
            deleteBean.setType(1);
            deleteBean.setCid(list.get(position).getCid());
            // Subscribers are told which course (cid) and which type is being deleted before its
            // records go.
            EventBus.getDefault().post(deleteBean);
            for (int i = 0; i < downloadLists.size(); i++) {
                // Matching type-1 download records are deleted; for those still in state 1 the
                // running download is cancelled by the URL obtained by decrypting download_path,
                // and a decryption exception leaves url null, so nothing is cancelled.
                if (list.get(position).getCid().equals(downloadLists.get(i).getCid()) & downloadLists.get(i).getClassType() == 1) {
                    downloadLists.get(i).delete();
                    if (downloadLists.get(i).getHasDownload() == 1) {
                        String url = null;
                        try {
                            url = Utils.decryptDES(downloadLists.get(i).getDownload_path(), "12345678");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            MyApplication.mDownloadManager.cancel(url);
                        }
                    }
                }
            }
            for (int i = 0; i < classList.size(); i++) {
                if (list.get(position).getCid().equals(classList.get(i).getCid())) {
                    classList.get(i).delete();
                }
            }
            for (int i = 0; i < chapters.size(); i++) {
                if (list.get(position).getCid().equals(chapters.get(i).getCid())) {
                    chapters.get(i).delete();
                }
            }
            for (int i = 0; i < videos.size(); i++) {
                if (list.get(position).getCid().equals(videos.get(i).getCid())) {
                    // The video file on disk is removed before its row is deleted.
                    if (!TextUtils.isEmpty(videos.get(i).getVideoPath())) {
                        FileUtil.deleteFile(videos.get(i).getVideoPath());
                    }
                    videos.get(i).delete();
                }
            }
        } else if (list.get(position).getGoods_type() == 2) {
            ClassDeleteBean deleteBean = new ClassDeleteBean();
            deleteBean.setDeleteThis(1);
            deleteBean.setType(2);
            deleteBean.setCid(list.get(position).getCid());
            EventBus.getDefault().post(deleteBean);
            for (int i = 0; i < classList.size(); i++) {
                for (int j = 0; j < downloadLists.size(); j++) {
                    // Audio downloads are cancelled by transcoding path directly, with no
                    // decryption step.
                    if (list.get(position).getCid().equals(downloadLists.get(j).getCid()) & downloadLists.get(j).getClassType() == 2) {
                        downloadLists.get(j).delete();
                        if (downloadLists.get(j).getHasDownload() == 1) {
                            MyApplication.mDownloadManager.cancel(downloadLists.get(j).getTranscoding_path());
                        }
                    }
                }
                // The isSaved checks skip rows that are no longer stored.
                if (list.get(position).getCid().equals(classList.get(i).getCid()) && classList.get(i).isSaved()) {
                    classList.get(i).delete();
                }
            }
            for (int i = 0; i < audios.size(); i++) {
                if (list.get(position).getCid().equals(audios.get(i).getCid())) {
                    if (audios.get(i).isSaved()) {
                        audios.get(i).delete();
                    }
                    if (!TextUtils.isEmpty(audios.get(i).getVideoPath())) {
                        FileUtil.deleteFile(audios.get(i).getVideoPath());
                    }
                }
            }
        }
        // The row is removed only after the database and file cleanup above.
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every download: posts a delete-all event, cancels each download still in state 1,
     * empties all five tables, deletes the download folder, then resets the screen to non-edit
     * mode.
     */
    private void deleteAll() {
        ClassDeleteBean deleteBean = new ClassDeleteBean();
        deleteBean.setDeleteAll(1);
        EventBus.getDefault().post(deleteBean);
        // Read before the tables are emptied, because the cancel calls need each record's path.
        List<DownloadListBean> download = DataSupport.findAll(DownloadListBean.class);
        for (int i = 0; i < download.size(); i++) {
            if (download.get(i).getHasDownload() == 1) {
                // Class type 1 is cancelled by the decrypted download path, any other type by the
                // transcoding path, as in deleteSingle.
                if (download.get(i).getClassType() == 1) {
                    String url = null;
                    try {
                        url = Utils.decryptDES(download.get(i).getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        MyApplication.mDownloadManager.cancel(url);
                    }
                } else {
                    MyApplication.mDownloadManager.cancel(download.get(i).getTranscoding_path());
                }
            }
        }
        DataSupport.deleteAll(Chapter.class);
        DataSupport.deleteAll(VideoBean.class);
        DataSupport.deleteAll(ClassDetailBean.class);
        DataSupport.deleteAll(DownloadListBean.class);
        DataSupport.deleteAll(AudioBean.class);
        FileUtil.deleteFile(Constants.DOWNLOAD_FILE_PATH);
        ToastUtil.showShortToast(context, "清空缓存成功");
        list.clear();
        adapter.notifyDataSetChanged();
        isEditing = false;
        getSubTitle().setText(R.string.edit);
        llBottom.setVisibility(View.GONE);
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_download;
    }
}
