/*
 * Shows the downloaded and still-downloading lessons of one course, either videos (type 1) or
 * audios, and lets the user play, pause, resume, queue and delete them. initView loads the stored
 * rows for the course into one of two lists, and each list backs its own adapter; every later
 * handler branches on type to pick the matching list and adapter. Download progress arrives as
 * EventBus DownloadCompleteBean events, and every deletion is broadcast as a ClassDeleteBean
 * event. An edit mode, held in isEditing and in each row's checkType, drives a bottom bar with
 * select-all and batch delete. refreshCheckNum keeps mSelectNum and the delete label in step with
 * the checked rows.
 */
package com.example.bjjy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.example.bjjy.model.entity.DownloadCompleteBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.adapter.AudioClassLoadAdapter;
import com.example.bjjy.ui.adapter.VideoClassLoadAdapter;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

/**
 * Acts as the listener for the adapter's child-view clicks and for the checkbox changes of both
 * adapter kinds, so all row interaction is routed back into this activity.
 */
public class DownloadDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, VideoClassLoadAdapter.OnCheckListener, AudioClassLoadAdapter.OnCheckListener
{
    /**
     * initView creates only the adapter that matches type and leaves the other null, so every use
     * below sits behind a type check.
     */
    private VideoClassLoadAdapter adapter;
    private AudioClassLoadAdapter audioAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Both values are read from intent extras in initView and are then fixed for the activity's
     * life. type 1 selects the video branch, and most branches treat any other value as audio.
     */
    private int cid, type;
    /**
     * These lists are handed to the adapters by reference, so a change to them followed by a
     * notify call is what updates the screen.
     */
    private List<VideoBean> videoBeanList = new ArrayList<>();
    /**
     * Holds the audio rows of this course. Inside initView the name is shadowed by a local list of
     * every stored AudioBean, which is why the field is reached there through this.
     */
    private List<AudioBean> audioBeans = new ArrayList<>();
    /**
     * True while the checkboxes and bottom bar are shown. It decides whether a row tap toggles a
     * check or acts on the download.
     */
    private boolean isEditing = false;
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_download_more)
    TextView tvMore;
    /**
     * Checked-row count cached by refreshCheckNum. The delete dialogs compare it with the list
     * size to tell a partial delete from a full one.
     */
    private int mSelectNum;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Constants.FLOAT_STATE is shared static state: 1 hides the "audio" floating window and 2
        // shows it again and restarts it through MyApplication.startAudioFloat. Each branch looks
        // the window up again and skips the call if it does not exist yet.
        if (Constants.FLOAT_STATE == 1)
        {
            if (FloatWindow.get("audio") != null)
            {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2)
        {
            if (FloatWindow.get("audio") != null)
            {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }
        // Runs on every return to the foreground, so the two footer text views are refreshed after
        // other screens change downloads.
        Utils.refreshAvailable(context, tvDes, tvDone);
    }

    /**
     * Handles the toolbar subtitle (edit/cancel), "download more", select-all and batch-delete
     * buttons.
     */
    @OnClick({R.id.toolbar_subtitle, R.id.tv_download_more, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view)
    {
        List<ClassDetailBean> classDetailBeans;
        List<Chapter> mChapterList;
        List<AudioBean> mAudioList;
        List<VideoBean> videoBeans;
        List<Chapter> tChapters;

        int j;
        // The checked count is taken before the switch, so select-all and delete see the selection
        // as it was when the button was pressed.
        int selectNum = 0;
        if (type == 1)
        {
            for (int i = 0; i < videoBeanList.size(); i++)
            {
                if (videoBeanList.get(i).getCheckType() == 2)
                {
                    selectNum++;
                }
            }
        } else
        {
            for (int i = 0; i < audioBeans.size(); i++)
            {
                if (audioBeans.get(i).getCheckType() == 2)
                {
                    selectNum++;
                }
            }
        }
        switch (view.getId())
        {
            // Toggles edit mode. Entering sets every row to checkType 1 (checkbox shown,
            // unchecked); leaving sets every row to 0 (no checkbox). The adapter is then redrawn
            // and refreshCheckNum resets the delete label, for example from "删除(3)" back to the
            // plain text when edit mode is left with three rows checked.
            case R.id.toolbar_subtitle:
                if (isEditing)
                {
                    if (type == 1)
                    {
                        for (j = 0; j < videoBeanList.size(); j++)
                        {
                            videoBeanList.get(j).setCheckType(0);
                        }
                    } else
                    {
                        for (j = 0; j < audioBeans.size(); j++)
                        {
                            audioBeans.get(j).setCheckType(0);
                        }
                    }
                    isEditing = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                } else
                {
                    if (type == 1)
                    {
                        for (j = 0; j < videoBeanList.size(); j++)
                        {
                            videoBeanList.get(j).setCheckType(1);
                        }
                    } else
                    {
                        for (j = 0; j < audioBeans.size(); j++)
                        {
                            audioBeans.get(j).setCheckType(1);
                        }
                    }
                    isEditing = true;
                    getSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                }
                if (type == 1)
                {
                    adapter.notifyDataSetChanged();
                } else
                {
                    audioAdapter.notifyDataSetChanged();
                }
                refreshCheckNum();
                break;
            // Rebuilds the full course tree for this cid from the stored tables so
            // SelectDownloadActivity can offer the lessons not yet downloaded.
            case R.id.tv_download_more:
                classDetailBeans = new ArrayList<>(DataSupport.findAll(ClassDetailBean.class));
                mChapterList = DataSupport.findAll(Chapter.class);
                mAudioList = DataSupport.findAll(AudioBean.class);
                videoBeans = DataSupport.findAll(VideoBean.class);
                ClassDetailBean classDetail = new ClassDetailBean();
                // A linear scan where the last row with a matching cid wins. If none matches, the
                // empty ClassDetailBean created just above is passed on.
                for (j = 0; j < classDetailBeans.size(); j++)
                {
                    if (classDetailBeans.get(j).getCid() == cid)
                    {
                        classDetail = classDetailBeans.get(j);
                    }
                }
                // Course kind 1 is rebuilt as chapters holding videos, joined first by cid and
                // then by tid. Any other kind is rebuilt as a flat audio list joined by cid.
                if (classDetail.getGoods_type() == 1)
                {
                    tChapters = new ArrayList<>();
                    for (j = 0; j < mChapterList.size(); j++)
                    {
                        if (classDetail.getCid().equals(mChapterList.get(j).getCid()))
                        {
                            tChapters.add(mChapterList.get(j));
                        }
                    }
                    classDetail.setChapter_video(tChapters);
                    // The nested loop fills each chapter with the videos that share its tid, so it
                    // costs chapters × videos comparisons.
                    for (j = 0; j < classDetail.getChapter_video().size(); j++)
                    {
                        List<VideoBean> videoList = new ArrayList<>();
                        for (int k = 0; k < videoBeans.size(); k++)
                        {
                            if (classDetail.getChapter_video().get(j).getTid().equals(videoBeans.get(k).getTid()))
                            {
                                videoList.add(videoBeans.get(k));
                            }
                        }
                        classDetail.getChapter_video().get(j).setVideo_list(videoList);
                    }
                } else
                {
                    List<AudioBean> aChapters = new ArrayList<>();
                    for (j = 0; j < mAudioList.size(); j++)
                    {
                        if (classDetail.getCid().equals(mAudioList.get(j).getCid()))
                        {
                            aChapters.add(mAudioList.get(j));
                        }
                    }
                    classDetail.setChapter_audio(aChapters);
                }
                Bundle bundle = new Bundle();
                // The extras tell the next screen the media type, the rebuilt course, and the two
                // flags is_had and open_type, each set to 1.
                bundle.putInt("type", type);
                bundle.putParcelable("class_detail_bean", classDetail);
                bundle.putInt("is_had", 1);
                bundle.putInt("open_type", 1);
                StartActivityUtil.start(DownloadDetailActivity.this, SelectDownloadActivity.class, bundle);
                break;
            // Select-all works as a toggle. If every row is already checked, all rows become
            // unchecked (1); otherwise all become checked (2). With 5 rows and 3 checked, one
            // press checks all 5 and a second press unchecks all 5. An empty list counts as all
            // checked (0 == 0), and the loop then changes nothing.
            case R.id.tv_all_select:
                if (type == 1)
                {
                    if (selectNum == videoBeanList.size())
                    {
                        for (j = 0; j < videoBeanList.size(); j++)
                        {
                            videoBeanList.get(j).setCheckType(1);
                        }
                    } else
                    {
                        for (j = 0; j < videoBeanList.size(); j++)
                        {
                            videoBeanList.get(j).setCheckType(2);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else
                {
                    if (selectNum == audioBeans.size())
                    {
                        for (j = 0; j < audioBeans.size(); j++)
                        {
                            audioBeans.get(j).setCheckType(1);
                        }
                    } else
                    {
                        for (j = 0; j < audioBeans.size(); j++)
                        {
                            audioBeans.get(j).setCheckType(2);
                        }
                    }
                    audioAdapter.notifyDataSetChanged();
                }
                refreshCheckNum();
                break;
            case R.id.tv_delete:
                // With nothing checked, the button does nothing and no dialog opens.
                if (selectNum == 0)
                {
                    return;
                }
                if (type == 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The message asks about deleting everything when mSelectNum equals the list
                    // size, and about deleting the cache otherwise. Cancel only dismisses the
                    // dialog.
                    builder.setMessage(mSelectNum == videoBeanList.size() ? "确认删除全部缓存吗" : "确认删除缓存吗").setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss()).setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        // The full-delete flag must be taken before removeVideo, because
                        // removeVideo shrinks the list and the comparison would fail afterwards.
                        boolean isDeleteAll = mSelectNum == videoBeanList.size();
                        removeVideo();
                        if (isDeleteAll)
                        {
                            // When every row is gone, edit mode is closed so the toolbar and
                            // bottom bar match an empty screen.
                            videoBeanList.clear();
                            isEditing = false;
                            getSubTitle().setText(R.string.edit);
                            llBottom.setVisibility(View.GONE);
                            tvMore.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        // The checked rows no longer exist, so the delete label goes back to grey
                        // and its plain text without calling refreshCheckNum.
                        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                        tvDelete.setText(R.string.delete);
                        ToastUtil.showShortToast(context, "删除缓存成功");
                        if (isDeleteAll)
                        {
                            // A full delete also removes every stored record of this course from
                            // the course, chapter, video and download-queue tables, then leaves
                            // the screen.
                            DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                            DataSupport.deleteAll(Chapter.class, "cid = ?", cid + "");
                            DataSupport.deleteAll(VideoBean.class, "cid = ?", cid + "");
                            DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                            DownloadDetailActivity.this.onBackPressed();
                        }
                    }).create().show();
                } else
                {
                    // Same flow as the video branch, but the audio course has no chapter table to
                    // clear.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(mSelectNum == audioBeans.size() ? "确认删除全部缓存吗" : "确认删除缓存吗").setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss()).setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        boolean isDeleteAll = mSelectNum == audioBeans.size();
                        removeAudio();
                        if (isDeleteAll)
                        {
                            audioBeans.clear();
                            isEditing = false;
                            getSubTitle().setText(R.string.edit);
                            llBottom.setVisibility(View.GONE);
                            tvMore.setVisibility(View.VISIBLE);
                        }
                        audioAdapter.notifyDataSetChanged();
                        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                        tvDelete.setText(R.string.delete);
                        ToastUtil.showShortToast(context, "删除缓存成功");
                        if (isDeleteAll)
                        {
                            DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                            DataSupport.deleteAll(AudioBean.class, "cid = ?", cid + "");
                            DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                            DownloadDetailActivity.this.onBackPressed();
                        }
                    }).create().show();
                }
                break;
        }
    }

    /**
     * Removes the first checked row and then calls itself, so each call removes one row until none
     * are checked; the recursion depth equals the number of checked rows. The break stops the
     * now-stale loop once the recursive call returns. Example: for [A checked, B, C checked] the
     * first call removes A, the second scans [B, C] and removes C, and the third finds nothing and
     * returns.
     */
    private void removeVideo()
    {
        int i;
        for (i = 0; i < videoBeanList.size(); i++)
        {
            if (videoBeanList.get(i).getCheckType() == 2)
            {
                // The stored VideoBean goes back to hasDownload 0, which initView filters out, so
                // the row will not come back when the screen is reopened.
                Utils.editClassSupport(VideoBean.class, "hasDownload", "0", "vid = ?", videoBeanList.get(i).getVid() + "");
                ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                classDeleteBean.setCid(videoBeanList.get(i).getCid());
                classDeleteBean.setParentPosition(videoBeanList.get(i).getParentPosition());
                classDeleteBean.setOwnPosition(videoBeanList.get(i).getOwnPosition());
                classDeleteBean.setType(1);
                classDeleteBean.setVid(videoBeanList.get(i).getVid());
                // Other screens receive the course id, chapter and item positions, type 1 and vid,
                // so they can update the same lesson.
                EventBus.getDefault().post(classDeleteBean);
                // State 2 means the file is complete, so only the local file is deleted, and only
                // if a path is stored. In any other state, the manager's download is cancelled by
                // its decrypted URL and the queue entry is removed.
                if (videoBeanList.get(i).getHasDownload() == 2)
                {
                    if (videoBeanList.get(i).getVideoPath() != null)
                    {
                        FileUtil.delete(videoBeanList.get(i).getVideoPath());
                    }
                } else
                {
                    MyApplication.mDownloadManager.cancel(getDownloadUrl(videoBeanList, i));
                    // All queue entries are scanned and the last one matching both vid and
                    // classType 1 is kept. An id of -1 means no entry exists, and nothing is
                    // deleted.
                    List<DownloadListBean> listBeans = DataSupport.findAll(DownloadListBean.class);
                    int id = -1;
                    for (int k = 0; k < listBeans.size(); k++)
                    {
                        if (listBeans.get(k).getVid().equals(videoBeanList.get(i).getVid()) && listBeans.get(k).getClassType() == 1)
                        {
                            id = listBeans.get(k).getId();
                        }
                    }
                    if (id != -1)
                    {
                        DataSupport.delete(DownloadListBean.class, id);
                    }
                }
                // The row is removed before recursing, so the next scan does not find it again.
                videoBeanList.remove(i);
                removeVideo();
                break;
            }
        }
    }

    /**
     * Works like removeVideo, but for audio: parent position 0, own position from getPosition,
     * type 2, classType 2 in the queue. Its download is cancelled by the transcoding path as
     * stored, without decryption.
     */
    private void removeAudio()
    {
        int i;
        for (i = 0; i < audioBeans.size(); i++)
        {
            if (audioBeans.get(i).getCheckType() == 2)
            {
                Utils.editClassSupport(AudioBean.class, "hasDownload", "0", "vid = ?", audioBeans.get(i).getVid() + "");
                ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                classDeleteBean.setCid(audioBeans.get(i).getCid());
                classDeleteBean.setParentPosition(0);
                classDeleteBean.setOwnPosition(audioBeans.get(i).getPosition());
                classDeleteBean.setType(2);
                classDeleteBean.setVid(audioBeans.get(i).getVid());
                EventBus.getDefault().post(classDeleteBean);
                if (audioBeans.get(i).getHasDownload() == 2)
                {
                    if (audioBeans.get(i).getVideoPath() != null)
                    {
                        FileUtil.delete(audioBeans.get(i).getVideoPath());
                    }
                } else
                {
                    MyApplication.mDownloadManager.cancel(audioBeans.get(i).getTranscoding_path());
                    List<DownloadListBean> listBeans = DataSupport.findAll(DownloadListBean.class);
                    int id = -1;
                    for (int k = 0; k < listBeans.size(); k++)
                    {
                        if (listBeans.get(k).getVid().equals(audioBeans.get(i).getVid()) && listBeans.get(k).getClassType() == 2)
                        {
                            id = listBeans.get(k).getId();
                        }
                    }
                    if (id != -1)
                    {
                        DataSupport.delete(DownloadListBean.class, id);
                    }
                }
                audioBeans.remove(i);
                removeAudio();
                break;
            }
        }
    }

    @Override
    public void initView()
    {
        getSubTitle().setText(R.string.edit);
        // Both extras default to 0 when missing, and a type of 0 takes the audio branch.
        cid = getIntent().getIntExtra("cid", 0);
        type = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        getToolbarTitle().setText(title);
        if (type == 1)
        {
            // Every stored video is loaded and then filtered in memory to this course's rows whose
            // hasDownload is not 0, that is, rows that have some download record.
            List<VideoBean> videoBeans = DataSupport.findAll(VideoBean.class);
            for (int i = 0; i < videoBeans.size(); i++)
            {
                if (videoBeans.get(i).getCid() == cid)
                {
                    if (videoBeans.get(i).getHasDownload() != 0)
                    {
                        videoBeanList.add(videoBeans.get(i));
                        Log.d("DownloadDetailActivity", i + "当前下载状态为" + videoBeans.get(i).getHasDownload());
                    }
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets the field list itself, so later removals and state changes show up
            // after a notify call.
            adapter = new VideoClassLoadAdapter(R.layout.item_download_class_name, videoBeanList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnCheckListener(this);
        } else
        {
            // This local list holds every stored audio. The matching rows are copied into the
            // field of the same name.
            List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
            for (int i = 0; i < audioBeans.size(); i++)
            {
                if (audioBeans.get(i).getCid() == cid)
                {
                    if (audioBeans.get(i).getHasDownload() != 0)
                    {
                        this.audioBeans.add(audioBeans.get(i));
                    }
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            audioAdapter = new AudioClassLoadAdapter(R.layout.item_download_class_name, this.audioBeans);
            recyclerView.setAdapter(audioAdapter);
            audioAdapter.setOnItemChildClickListener(this);
            audioAdapter.setOnCheckListener(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position)
    {
        Bundle bundle;
        switch (view.getId())
        {
            case R.id.right:
                // Deletes a single row after confirmation. It repeats the steps of removeVideo and
                // removeAudio for one position and then animates the removal with
                // notifyItemRemoved.
                new AlertDialog.Builder(this).setMessage("确认删除此条缓存记录吗").setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if (type == 1)
                        {
                            Utils.editClassSupport(VideoBean.class, "hasDownload", "0", "vid = ?", videoBeanList.get(position).getVid() + "");
                            ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                            classDeleteBean.setCid(videoBeanList.get(position).getCid());
                            classDeleteBean.setParentPosition(videoBeanList.get(position).getParentPosition());
                            classDeleteBean.setOwnPosition(videoBeanList.get(position).getOwnPosition());
                            classDeleteBean.setType(1);
                            classDeleteBean.setVid(videoBeanList.get(position).getVid());
                            EventBus.getDefault().post(classDeleteBean);
                            // A finished file is deleted from storage; an unfinished one is
                            // cancelled in the download manager, and its queue entry with
                            // classType 1 is deleted.
                            if (videoBeanList.get(position).getHasDownload() == 2)
                            {
                                if (videoBeanList.get(position).getVideoPath() != null)
                                {
                                    FileUtil.delete(videoBeanList.get(position).getVideoPath());
                                }
                            } else
                            {
                                MyApplication.mDownloadManager.cancel(getDownloadUrl(videoBeanList, position));
                                List<DownloadListBean> listBeans = DataSupport.findAll(DownloadListBean.class);
                                int id = -1;
                                for (int i = 0; i < listBeans.size(); i++)
                                {
                                    if (listBeans.get(i).getVid().equals(videoBeanList.get(position).getVid()) && listBeans.get(i).getClassType() == 1)
                                    {
                                        id = listBeans.get(i).getId();
                                    }
                                }
                                if (id != -1)
                                {
                                    DataSupport.delete(DownloadListBean.class, id);
                                }
                            }
                            videoBeanList.remove(position);
                            adapter.notifyItemRemoved(position);
                            // Removing the last row clears the whole course from storage and
                            // closes the screen, as a full batch delete does.
                            if (videoBeanList.size() == 0)
                            {
                                DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                                DataSupport.deleteAll(Chapter.class, "cid = ?", cid + "");
                                DataSupport.deleteAll(VideoBean.class, "cid = ?", cid + "");
                                DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                                DownloadDetailActivity.this.onBackPressed();
                            }
                        } else
                        {
                            // The audio version uses parent position 0, getPosition as the own
                            // position, type 2, the raw transcoding path for cancelling, and
                            // classType 2 for the queue lookup.
                            Utils.editClassSupport(AudioBean.class, "hasDownload", "0", "vid = ?", audioBeans.get(position).getVid() + "");
                            ClassDeleteBean classDeleteBean = new ClassDeleteBean();
                            classDeleteBean.setCid(audioBeans.get(position).getCid());
                            classDeleteBean.setParentPosition(0);
                            classDeleteBean.setOwnPosition(audioBeans.get(position).getPosition());
                            classDeleteBean.setType(2);
                            classDeleteBean.setVid(audioBeans.get(position).getVid());
                            EventBus.getDefault().post(classDeleteBean);
                            if (audioBeans.get(position).getHasDownload() == 2)
                            {
                                if (audioBeans.get(position).getVideoPath() != null)
                                {
                                    FileUtil.delete(audioBeans.get(position).getVideoPath());
                                }
                            } else
                            {
                                MyApplication.mDownloadManager.cancel(audioBeans.get(position).getTranscoding_path());
                                List<DownloadListBean> listBeans = DataSupport.findAll(DownloadListBean.class);
                                int id = -1;
                                for (int i = 0; i < listBeans.size(); i++)
                                {
                                    if (listBeans.get(i).getVid().equals(audioBeans.get(position).getVid()) && listBeans.get(i).getClassType() == 2)
                                    {
                                        id = listBeans.get(i).getId();
                                    }
                                }
                                if (id != -1)
                                {
                                    DataSupport.delete(DownloadListBean.class, id);
                                }
                            }
                            audioBeans.remove(position);
                            audioAdapter.notifyItemRemoved(position);
                            // The last audio removed clears the course, audio and queue records
                            // for this cid. No chapter table is involved for audio.
                            if (audioBeans.size() == 0)
                            {
                                DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", cid + "");
                                DataSupport.deleteAll(AudioBean.class, "cid = ?", cid + "");
                                DataSupport.deleteAll(DownloadListBean.class, "cid = ?", cid + "");
                                DownloadDetailActivity.this.onBackPressed();
                            }
                        }
                    }
                }).create().show();
                break;
            case R.id.content:
                if (type == 1)
                {
                    // In edit mode a tap flips the row between unchecked (1) and checked (2), and
                    // the download itself is not touched.
                    if (isEditing)
                    {
                        videoBeanList.get(position).setCheckType(videoBeanList.get(position).getCheckType() == 1 ? 2 : 1);
                        adapter.notifyItemChanged(position);
                        refreshCheckNum();
                        return;
                    }
                    // A finished video (state 2) opens ClassDetailActivity with this row, the
                    // course id and open_type 1 for offline playback.
                    if (videoBeanList.get(position).getHasDownload() == 2)
                    {
                        bundle = new Bundle();
                        bundle.putInt("id", cid);
                        bundle.putInt("type", type);
                        bundle.putInt("open_type", 1);
                        bundle.putParcelable("video_bean", videoBeanList.get(position));
                        StartActivityUtil.start(DownloadDetailActivity.this, ClassDetailActivity.class, bundle);
                    } else
                    {
                        // Off Wi-Fi, with the preference still at 0, the tap is refused with a
                        // toast before any download state changes.
                        if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanDownload(context) == 0)
                        {
                            ToastUtil.showShortToast(context, "当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
                            return;
                        }
                        String url = getDownloadUrl(videoBeanList, position);
                        List<DownloadListBean> resultList = DataSupport.findAll(DownloadListBean.class);
                        // With exactly one queue entry there is nothing else to schedule: a
                        // running row (1) is paused, and any other state is started.
                        if (resultList.size() == 1)
                        {
                            if (videoBeanList.get(position).getHasDownload() == 1)
                            {
                                pauseItem(url, position);
                            } else
                            {
                                startItem(url, position);
                            }
                        } else
                        {
                            // Pausing the running row frees the download slot, so the next waiting
                            // row (state 3) is started. This course's rows are tried first, and
                            // only then the first waiting queue entry from a different course.
                            if (videoBeanList.get(position).getHasDownload() == 1)
                            {
                                pauseItem(url, position);
                                resultList.clear();
                                // The queue is read again because pauseItem has just written state
                                // 4 for this row.
                                resultList = DataSupport.findAll(DownloadListBean.class);
                                for (int i = 0; i < videoBeanList.size(); i++)
                                {
                                    if (videoBeanList.get(i).getHasDownload() == 3)
                                    {
                                        // The waiting row is registered with the application's
                                        // download list under its URL, vid, positions and class
                                        // type 1 before startItem starts it and marks it 1.
                                        MyApplication.addDownloadUrl(getDownloadUrl(videoBeanList, i), videoBeanList.get(i).getVid(), videoBeanList.get(i).getParentPosition(), videoBeanList.get(i).getOwnPosition(), 1);
                                        startItem(getDownloadUrl(videoBeanList, i), i);
                                        return;
                                    }
                                }
                                for (int i = 0; i < resultList.size(); i++)
                                {
                                    if (resultList.get(i).getHasDownload() == 3)
                                    {
                                        // The entry comes from another course, so it is not in
                                        // this screen's list. Its stored path is decrypted,
                                        // registered and started, and its records are marked 1
                                        // directly in the tables.
                                        if (!resultList.get(i).getCid().equals(videoBeanList.get(position).getCid()))
                                        {
                                            String download_path = null;
                                            try
                                            {
                                                download_path = Utils.decryptDES(resultList.get(i).getDownload_path(), "12345678");
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            MyApplication.addDownloadUrl(download_path, resultList.get(i).getVid(), resultList.get(i).getParentPosition(), resultList.get(i).getOwnPosition(), resultList.get(i).getClassType());
                                            MyApplication.startDownload(download_path);
                                            Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", resultList.get(i).getVid() + "", "1");
                                            Utils.editClassSupport(VideoBean.class, "hasDownload", "1", "vid = ?", resultList.get(i).getVid() + "");
                                            return;
                                        }
                                    }
                                }
                            } else if (videoBeanList.get(position).getHasDownload() == 4)
                            {
                                if (MyApplication.downloading == 1)
                                {
                                    videoBeanList.get(position).setHasDownload(3);
                                    adapter.notifyItemChanged(position);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "3", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
                                    Utils.editClassSupport(VideoBean.class, "hasDownload", "3", "vid = ?", videoBeanList.get(position).getVid() + "");
                                } else
                                {
                                    startItem(getDownloadUrl(videoBeanList, position), position);
                                }
                            } else if (videoBeanList.get(position).getHasDownload() == 3)
                            {
                                videoBeanList.get(position).setHasDownload(4);
                                adapter.notifyItemChanged(position);
                                Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
                                Utils.editClassSupport(VideoBean.class, "hasDownload", "4", "vid = ?", videoBeanList.get(position).getVid() + "");
                            }
                        }
                    }
                } else if (type == 2)
                {
                    if (isEditing)
                    {
                        audioBeans.get(position).setCheckType(audioBeans.get(position).getCheckType() == 1 ? 2 : 1);
                        audioAdapter.notifyItemChanged(position);
                        refreshCheckNum();
                        return;
                    }
                    // A finished audio opens AudioClassActivity with this row, the course id and
                    // the key openType set to 3.
                    if (audioBeans.get(position).getHasDownload() == 2)
                    {
                        bundle = new Bundle();
                        bundle.putInt("id", cid);
                        bundle.putInt("type", type);
                        bundle.putInt("openType", 3);
                        bundle.putParcelable("video_bean", audioBeans.get(position));
                        StartActivityUtil.start(DownloadDetailActivity.this, AudioClassActivity.class, bundle);
                    } else
                    {
                        if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanDownload(context) == 0)
                        {
                            ToastUtil.showShortToast(context, "当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
                            return;
                        }
                        // Audio downloads are addressed by the transcoding path as stored, with no
                        // decryption.
                        String url = audioBeans.get(position).getTranscoding_path();
                        List<DownloadListBean> resultList = DataSupport.findAll(DownloadListBean.class);
                        if (resultList.size() == 1)
                        {
                            if (audioBeans.get(position).getHasDownload() == 1)
                            {
                                pauseAudioItem(url, position);
                            } else
                            {
                                startAudioItem(url, position);
                            }
                        } else
                        {
                            // Same scheduling as for video: pause this row, then start the first
                            // waiting audio of this course, else the first waiting queue entry of
                            // another course. Audio rows are registered with parent position 0 and
                            // class type 2.
                            if (audioBeans.get(position).getHasDownload() == 1)
                            {
                                pauseAudioItem(url, position);
                                resultList.clear();
                                resultList = DataSupport.findAll(DownloadListBean.class);
                                for (int i = 0; i < audioBeans.size(); i++)
                                {
                                    if (audioBeans.get(i).getHasDownload() == 3)
                                    {
                                        MyApplication.addDownloadUrl(audioBeans.get(i).getTranscoding_path(), audioBeans.get(i).getVid(), 0, audioBeans.get(i).getPosition(), 2);
                                        startAudioItem(audioBeans.get(i).getTranscoding_path(), i);
                                        return;
                                    }
                                }
                                for (int i = 0; i < resultList.size(); i++)
                                {
                                    if (resultList.get(i).getHasDownload() == 3)
                                    {
                                        if (!resultList.get(i).getCid().equals(audioBeans.get(position).getCid()))
                                        {
                                            String download_path = null;
                                            try
                                            {
                                                download_path = Utils.decryptDES(resultList.get(i).getDownload_path(), "12345678");
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            MyApplication.addDownloadUrl(download_path, resultList.get(i).getVid(), resultList.get(i).getParentPosition(), resultList.get(i).getOwnPosition(), resultList.get(i).getClassType());
                                            MyApplication.startDownload(download_path);
                                            Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", resultList.get(i).getVid() + "", "2");
                                            Utils.editClassSupport(AudioBean.class, "hasDownload", "1", "vid = ?", resultList.get(i).getVid() + "");
                                            return;
                                        }
                                    }
                                }
                            } else if (audioBeans.get(position).getHasDownload() == 4)
                            {
                                if (MyApplication.downloading == 1)
                                {
                                    audioBeans.get(position).setHasDownload(3);
                                    audioAdapter.notifyItemChanged(position);
                                    Utils.editDataSupport(DownloadListBean.class, "hasDownload", "3", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
                                    Utils.editClassSupport(AudioBean.class, "hasDownload", "3", "vid = ?", audioBeans.get(position).getVid() + "");
                                } else
                                {
                                    startAudioItem(audioBeans.get(position).getTranscoding_path(), position);
                                }
                            } else if (audioBeans.get(position).getHasDownload() == 3)
                            {
                                audioBeans.get(position).setHasDownload(4);
                                audioAdapter.notifyItemChanged(position);
                                Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
                                Utils.editClassSupport(AudioBean.class, "hasDownload", "4", "vid = ?", audioBeans.get(position).getVid() + "");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Starts the download and writes state 1 to three places: the in-memory row (shown through the
     * adapter), the queue entry with matching vid and classType 1, and the stored VideoBean. The
     * lookups in other handlers rely on these staying in step.
     */
    private void startItem(String url, int position)
    {
        MyApplication.startDownload(url);
        videoBeanList.get(position).setHasDownload(1);
        adapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
        Utils.editClassSupport(VideoBean.class, "hasDownload", "1", "vid = ?", videoBeanList.get(position).getVid() + "");
    }

    /**
     * Pauses through the application with class type 1, then writes state 4 to the row, the
     * adapter, the queue entry and the VideoBean table.
     */
    private void pauseItem(String download_path, int position)
    {
        MyApplication.pauseDownload(download_path, 1);
        videoBeanList.get(position).setHasDownload(4);
        adapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", videoBeanList.get(position).getVid() + "", "1");
        Utils.editClassSupport(VideoBean.class, "hasDownload", "4", "vid = ?", videoBeanList.get(position).getVid() + "");

    }

    /**
     * Audio counterpart of startItem. It writes state 1 to the row, to the queue entry with
     * classType 2, and to the AudioBean table.
     */
    private void startAudioItem(String url, int position)
    {
        MyApplication.startDownload(url);
        audioBeans.get(position).setHasDownload(1);
        audioAdapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "1", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
        Utils.editClassSupport(AudioBean.class, "hasDownload", "1", "vid = ?", audioBeans.get(position).getVid() + "");
    }

    /**
     * Pauses through the application with class type 2, then writes state 4 to the in-memory row
     * and to the queue entry with matching vid and classType 2.
     */
    private void pauseAudioItem(String download_path, int position)
    {
        MyApplication.pauseDownload(download_path, 2);
        audioBeans.get(position).setHasDownload(4);
        audioAdapter.notifyItemChanged(position);
        Utils.editDataSupport(DownloadListBean.class, "hasDownload", "4", "vid = ? and classType = ?", audioBeans.get(position).getVid() + "", "2");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_download_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration lets onMessageEvent receive progress events. It is paired with the
        // unregister in onDestroy, so no events reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this event on the main thread, so the adapters can be notified directly.
     * Rows are matched by comparing the event's vid with each row's vid unboxed to int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadCompleteBean downloadCompleteBean)
    {
        int i;
        if (type == 1)
        {
            for (i = 0; i < videoBeanList.size(); i++)
            {
                if (downloadCompleteBean.getVid() == videoBeanList.get(i).getVid().intValue())
                {
                    // A finish flag of 1 marks the row complete (2), redraws it and stops
                    // scanning.
                    if (downloadCompleteBean.getIsFinish() == 1)
                    {
                        videoBeanList.get(i).setHasDownload(2);
                        adapter.notifyItemChanged(i);
                        break;
                    } else
                    {
                        // Progress events are ignored for rows that are already complete (2) or
                        // paused by the user (4), so a late event cannot turn them back into
                        // downloading. The return leaves the method entirely.
                        if (videoBeanList.get(i).getHasDownload() == 2 || videoBeanList.get(i).getHasDownload() == 4)
                        {
                            return;
                        }
                        // Otherwise the row takes the state and progress carried by the event and
                        // is redrawn.
                        videoBeanList.get(i).setHasDownload(downloadCompleteBean.getPauseOrDownload());
                        videoBeanList.get(i).setProgress(downloadCompleteBean.getProgress());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        } else
        {
            for (i = 0; i < audioBeans.size(); i++)
            {
                if (downloadCompleteBean.getVid() == audioBeans.get(i).getVid().intValue())
                {
                    if (downloadCompleteBean.getIsFinish() == 1)
                    {
                        audioBeans.get(i).setHasDownload(2);
                        audioAdapter.notifyItemChanged(i);
                        break;
                    } else
                    {
                        // The same guard as for video: a complete or paused audio row keeps its
                        // state when a progress event arrives late.
                        if (audioBeans.get(i).getHasDownload() == 2 || audioBeans.get(i).getHasDownload() == 4)
                        {
                            return;
                        }
                        audioBeans.get(i).setHasDownload(downloadCompleteBean.getPauseOrDownload());
                        audioBeans.get(i).setProgress(downloadCompleteBean.getProgress());
                        audioAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Called by either adapter when a row's checkbox changes: checked becomes 2 and unchecked
     * becomes 1, and the label is then recounted.
     */
    @Override
    public void checkChange(int position, boolean isChecked)
    {
        if (isChecked)
        {
            if (type == 1)
            {
                videoBeanList.get(position).setCheckType(2);
            } else
            {
                audioBeans.get(position).setCheckType(2);
            }
        } else
        {
            if (type == 1)
            {
                videoBeanList.get(position).setCheckType(1);
            } else
            {
                audioBeans.get(position).setCheckType(1);
            }
        }
        refreshCheckNum();
    }

    /**
     * Recounts the checked rows (checkType 2) of the active list and caches the count in
     * mSelectNum. With any row checked, the label turns red with the count, for example "删除(2)"
     * for two rows; with none, it goes back to grey and the plain delete text.
     */
    private void refreshCheckNum()
    {
        int selectNum = 0;
        if (type == 1)
        {
            for (int i = 0; i < videoBeanList.size(); i++)
            {
                if (videoBeanList.get(i).getCheckType() == 2)
                {
                    selectNum++;
                }
            }
        } else
        {
            for (int i = 0; i < audioBeans.size(); i++)
            {
                if (audioBeans.get(i).getCheckType() == 2)
                {
                    selectNum++;
                }
            }
        }
        mSelectNum = selectNum;
        if (selectNum > 0)
        {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + selectNum + ")");
        } else
        {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    /**
     * Stored video paths are DES-encrypted, and this decrypts one with Utils.decryptDES and the
     * literal key. On an exception the stack trace is printed and null is returned, and callers
     * pass that null on unchanged.
     */
    private String getDownloadUrl(List<VideoBean> videoBeanList, int position)
    {
        String download_path = null;
        try
        {
            download_path = Utils.decryptDES(videoBeanList.get(position).getDownload_path(), "12345678");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return download_path;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while editing leaves edit mode instead of the screen: the checkboxes are cleared to
        // 0 and the toolbar and bottom bar are restored. Otherwise it goes back normally.
        // Returning true consumes the key, so the base handler never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (isEditing)
            {
                if (type == 1)
                {
                    for (int i = 0; i < videoBeanList.size(); i++)
                    {
                        videoBeanList.get(i).setCheckType(0);
                    }
                    adapter.notifyDataSetChanged();
                } else
                {
                    for (int i = 0; i < audioBeans.size(); i++)
                    {
                        audioBeans.get(i).setCheckType(0);
                    }
                    audioAdapter.notifyDataSetChanged();
                }
                isEditing = false;
                getSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
            } else
            {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
