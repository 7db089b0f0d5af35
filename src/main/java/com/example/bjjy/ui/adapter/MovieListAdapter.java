/*
 * Binds a list of VideoBean items to inline video players in a RecyclerView and treats one holder
 * at a time as the current player, kept in mCurViewHolder. Playback starts when the cover is
 * tapped, or when an item flagged newAdd is bound. Either path checks access and the Wi-Fi rules
 * and then calls play. play goes through start, which stops the previous holder, loads the chosen
 * path, calls the OnInitView callback and then seeks to the last watched time. The playback
 * controls (start, restart, pause, stop, no-Wi-Fi pause and resume) all act on that current
 * holder. State changes from each holder's MediaController, and from play and the Wi-Fi methods,
 * are posted on EventBus as ClassPlayState with the current item's parent and own positions.
 */
package com.example.bjjy.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassPlayState;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.MediaController;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import vip.jiaoyin.yk.R;

/**
 * 播放列表适配器
 */

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.ViewHolder> implements
        MediaController.OnVideoStateChangeListener {

    /**
     * Kept by reference; getItemCount, binding and onVideoStateChange all index into this list.
     */
    private ArrayList<VideoBean> mItemList;

    private OnInitView mInitVideoListener;
    private OnFullScreenListener mOnFullScreenListener;
    /**
     * The only holder treated as playing; null until the first start, replaced on each start and
     * never cleared by stopCurVideoView.
     */
    private ViewHolder mCurViewHolder;
    private boolean isHistory = false;
    /**
     * Access gate used on tap and on auto-play: a paid item (free == 0) is blocked only when isVip
     * and isBuy are both 0, and isFree then picks the toast, 0 for the purchase message and
     * anything else for the sign-up message.
     */
    private int isVip = 0;//0非VIP 1是VIP
    private int isFree = 0;
    private int isBuy = 0;//0未购买  1已购买
    private int isSingle = 0;//是否为单视频  0不是

    private OnVideoPositionListener listener;

    private OnVideoCompleteListener completeListener;

    private int progress;

    /**
     * With 1, a newAdd item is played at once with type 1, before the access and Wi-Fi checks run.
     */
    private int openType = 0;//跳转来源(0平时，1来自分享)

    /**
     * Called from a holder's full-screen button with that holder's own video view and controller.
     */
    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
    }

    /**
     * Called by start after the new holder has been started; playType is 0 when the cover was
     * tapped and 1 when a newAdd item plays on bind.
     */
    public interface OnInitView {
        void initVideo(PLVideoTextureView videoView, MediaController mediaController, int playType);
    }

    public MovieListAdapter(ArrayList<VideoBean> itemList) {
        mItemList = itemList;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    public void setOnVideoPositionListener(OnVideoPositionListener listener) {
        this.listener = listener;
    }

    public void setOnVideoCompleteListener(OnVideoCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    //设置播放类型
    @Override
    public void onVideoStateChange(int state) {
        // The event reports the parent and own position of the current holder's item, or of the
        // first item before any holder has played; an empty list throws here.
        int position = mCurViewHolder != null ? mCurViewHolder.getLayoutPosition() : 0;
        ClassPlayState classPlayState = new ClassPlayState();
        // The layout position is used directly as the list index, so it must match the order of
        // mItemList.
        classPlayState.setParentPosition(mItemList.get(position).getParentPosition());
        classPlayState.setPosition(mItemList.get(position).getOwnPosition());
        classPlayState.setPlayType(state);
        // For example, play posts state 2, and noWifiPause and hasWifiStart each post state 1.
        EventBus.getDefault().post(classPlayState);
    }

    public interface OnVideoPositionListener {
        void onVideoPosition(Long position);
    }

    public interface OnVideoCompleteListener {
        void onVideoComplete();
    }

    public void setOnFullScreenListener(OnFullScreenListener l) {
        mOnFullScreenListener = l;
    }

    public void setOnInitVideo(OnInitView l) {
        mInitVideoListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_movie_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are never reused for another item, so a playing video view and mCurViewHolder
        // stay tied to one item while scrolling.
        holder.setIsRecyclable(false);
        // Single-video mode makes the player repeat the clip.
        if (isSingle == 1) {
            holder.videoView.setLooping(true);
        }
        Context context = MyApplication.getContext();
        VideoBean itemBean = mItemList.get(position);
        // A downloaded copy named gzj_<vid>.mp4 in DOWNLOAD_FILE_PATH is played instead of the
        // transcoded stream; for example, vid 42 checks DOWNLOAD_FILE_PATH + "gzj_42.mp4".
        if (FileUtil.exist(Constants.DOWNLOAD_FILE_PATH + "gzj_" + itemBean.getVid() + ".mp4")) {
            holder.videoPath = Constants.DOWNLOAD_FILE_PATH + "gzj_" + itemBean.getVid() + ".mp4";
        } else {
            holder.videoPath = itemBean.getTranscoding_path();
        }
        GlideUtil.load(context, itemBean.getBanner(), holder.coverImage);

        holder.coverImage.setOnClickListener(v -> {
            if (itemBean.getId() == null) {
                ToastUtil.showShortToast(context, "该课程暂无视频~");
                return;
            }
            if (itemBean.getFree() == 0 && isVip == 0 && isBuy == 0) {
                if (isFree == 0) {
                    ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                } else {
                    ToastUtil.showShortToast(context, "该课程需要先报名");
                }
                return;
            }
            // The notice is shown only when all four hold: no Wi-Fi, the saved preference is 0,
            // the item is not downloaded (hasDownload 2), and the process-wide flag is still 0.
            // Tapping tvPlay plays and sets the flag, so later items skip the notice.
            if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanPlay(context) == 0
                    && itemBean.getHasDownload() != 2 && Constants.NOT_WIFI_CAN_PLAY == 0) {
                holder.llNotWifi.setVisibility(View.VISIBLE);
                holder.stopPlayImage.setVisibility(View.GONE);
                holder.tvPlay.setOnClickListener(view -> {
                    play(holder, 0, itemBean.getLast_time());
                    Constants.NOT_WIFI_CAN_PLAY = 1;
                });
            } else {
                play(holder, 0, itemBean.getLast_time());
            }
        });
        //播放别人分享的课程，默认全播
        if (itemBean.getNewAdd() == 1) {
            // Shared openings return here, so the access and Wi-Fi checks below do not run.
            if (openType == 1) {
                play(holder, 1, itemBean.getLast_time());
                return;
            }
            // Stopping first means the holder that was playing halts even when a check below ends
            // with a toast.
            stopCurVideoView();
            if (itemBean.getId() == null) {
                ToastUtil.showShortToast(context, "该课程暂无视频~");
                return;
            }
            if (itemBean.getFree() == 0 && isVip == 0 && isBuy == 0) {
                if (isFree == 0) {
                    ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                } else {
                    ToastUtil.showShortToast(context, "该课程需要先报名");
                }
                return;
            }
            if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanPlay(context) == 0
                    && itemBean.getHasDownload() != 2 && Constants.NOT_WIFI_CAN_PLAY == 0) {
                holder.llNotWifi.setVisibility(View.VISIBLE);
                holder.stopPlayImage.setVisibility(View.GONE);
                holder.tvPlay.setOnClickListener(view -> {
                    play(holder, 1, itemBean.getLast_time());
                    Constants.NOT_WIFI_CAN_PLAY = 1;
                });
            } else {
                play(holder, 1, itemBean.getLast_time());
            }
        }
        // Each failed load shows the same short toast.
        holder.videoView.setOnErrorListener(errorCode -> {
            ToastUtil.showShortToast(context, "视频加载失败");
            return false;
        });
    }

    /**
     * type 0 means a cover tap and 1 means auto-play; lastTime, when present, is the position to
     * seek to after starting.
     */
    private void play(ViewHolder holder, int type, Integer lastTime) {
        holder.llNotWifi.setVisibility(View.GONE);
        holder.stopPlayImage.setVisibility(View.VISIBLE);
        start(holder, type);
        // start has just made this holder current, so the event carries this item's positions.
        onVideoStateChange(2);
        if (lastTime != null) {
            // The seek is posted one second after setVideoPath and start were issued, not run at
            // once.
            handler.postDelayed(() -> {
                holder.videoView.seekTo(lastTime);
            }, 1000);
        }
        // The jump message depends only on type 1 and fullLoad not being 1; it does not check
        // whether lastTime was set.
        if (Constants.fullLoad != 1 && type == 1) {
            ToastUtil.showShortToast(MyApplication.getContext(), "已跳转到上次观看的时间");
        }
    }

    //会员状态
    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    //是否购买
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    /**
     * The order matters: the old holder is stopped before mCurViewHolder is replaced, otherwise
     * stopCurVideoView would stop the new one.
     */
    private void start(final ViewHolder holder, int type) {
        stopCurVideoView();
        mCurViewHolder = holder;
        startCurVideoView();
        if (mInitVideoListener != null) {
            mInitVideoListener.initVideo(holder.videoView, holder.mediaController, type);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * The holder is only paused and its cover restored; it stays current, so restartCurVideoView
     * can resume it later.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.videoView.pause();
        holder.loadingView.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.stopPlayImage.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the path on every call, so playback reloads, unlike restartCurVideoView, which only
     * resumes.
     */
    public void startCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.setVideoPath(mCurViewHolder.videoPath);
            mCurViewHolder.videoView.start();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
            mCurViewHolder.coverImage.setVisibility(View.GONE);
        }
    }

    public void restartCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.start();
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
        }
    }

    public boolean isCurVideoPlaying() {
        return mCurViewHolder != null && mCurViewHolder.videoView.isPlaying();
    }

    /**
     * True only when the current video view's tag equals "backstage_play".
     */
    public boolean needBackstagePlay() {
        return mCurViewHolder != null && "backstage_play".equals(mCurViewHolder.videoView.getTag());
    }

    public void pauseCurVideoView() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.pause();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 非wifi情况下暂停播放
     */
    public void noWifiPause() {
        // Pauses the current video, shows the notice and grey background, and makes a tap on the
        // notice resume through hasWifiStart.
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.pause();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
            mCurViewHolder.llNotWifi.setVisibility(View.VISIBLE);
            mCurViewHolder.tvBg.setVisibility(View.VISIBLE);
            onVideoStateChange(1);
            mCurViewHolder.llNotWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hasWifiStart();
                }
            });
        }
    }

    /**
     * 有wifi情况下点击继续播放
     */
    public void hasWifiStart() {
        // Resumes without setting the path again, so playback continues from the paused position,
        // then hides every overlay.
        if (mCurViewHolder != null) {
            mCurViewHolder.llNotWifi.setVisibility(View.GONE);
            mCurViewHolder.tvBg.setVisibility(View.GONE);
            mCurViewHolder.videoView.start();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
            mCurViewHolder.stopPlayImage.setVisibility(View.GONE);
            mCurViewHolder.coverImage.setVisibility(View.GONE);
            onVideoStateChange(1);
        }
    }

    /**
     * Restores rotation 0, no mirror and the paved-parent aspect ratio. This is not the ORIGIN
     * ratio set in the ViewHolder constructor, so a stopped holder that plays again uses
     * paved-parent.
     */
    private void resetConfig() {
        if (mCurViewHolder != null) {
            mCurViewHolder.videoView.setRotation(0);
            mCurViewHolder.videoView.setMirror(false);
            mCurViewHolder.videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        }
    }

    /**
     * Stops the current holder and shows its cover and play icon, but keeps it as mCurViewHolder.
     */
    public void stopCurVideoView() {
        if (mCurViewHolder != null) {
            resetConfig();
            mCurViewHolder.videoView.stopPlayback();
            mCurViewHolder.loadingView.setVisibility(View.GONE);
            mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
            mCurViewHolder.stopPlayImage.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView tvBg;//非wifi灰色背景
        LinearLayout llNotWifi;//非wifi提示
        TextView tvPlay;//非wifi继续播放
        ImageButton stopPlayImage;
        PLVideoTextureView videoView;
        View loadingView;
        MediaController mediaController;
        ImageButton fullScreenImage;
        TextView nameText;
        TextView detailText;
        String coverPath;
        /**
         * Chosen in onBindViewHolder (local file or transcoded path) and read by
         * startCurVideoView.
         */
        String videoPath;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            tvBg = itemView.findViewById(R.id.tv_bg);
            llNotWifi = itemView.findViewById(R.id.ll_not_wifi);
            tvPlay = itemView.findViewById(R.id.tv_play);
            stopPlayImage = itemView.findViewById(R.id.cover_stop_play);
            videoView = itemView.findViewById(R.id.video_texture_view);
            loadingView = itemView.findViewById(R.id.loading_view);
            fullScreenImage = itemView.findViewById(R.id.full_screen_image);
            mediaController = itemView.findViewById(R.id.media_controller);
            // Every holder reports state changes to this adapter, which posts them with the
            // current holder's positions.
            mediaController.setOnVideoStateChangeListener(MovieListAdapter.this);
            // Each holder sets up its player options, buffering view, controller and aspect ratio
            // once, when it is created.
            videoView.setAVOptions(Utils.createAVOptions());
            videoView.setBufferingIndicator(loadingView);
            videoView.setMediaController(mediaController);
            videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_ORIGIN);
            // When rendering starts, the cover, grey background and play icon are hidden along
            // with the controller; every info event passes the current position to the position
            // listener.
            videoView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        coverImage.setVisibility(View.GONE);
                        tvBg.setVisibility(View.GONE);
                        stopPlayImage.setVisibility(View.GONE);
                        mediaController.hide();
                    }
                    listener.onVideoPosition(videoView.getCurrentPosition());
                }
            });
            fullScreenImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFullScreenListener != null) {
                        mOnFullScreenListener.onFullScreen(videoView, mediaController);
                    }
                }
            });
        }
    }
}
