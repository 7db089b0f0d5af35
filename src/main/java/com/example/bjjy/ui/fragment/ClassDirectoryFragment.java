package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.ChangeBean;
import com.example.bjjy.model.entity.Chapter;
import com.example.bjjy.model.entity.ClassPlayState;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.adapter.ClassVideoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

/**
 * The directory tab of a video course: chapters that open and close on a tap on their title,
 * each with its videos. The video being played is marked (showType 1 selected, 2 playing), moved
 * by taps, by ChangeBean and by ClassPlayState. A tapped video itself goes to the activity through
 * ClassVideoAdapter.
 */
public class ClassDirectoryFragment extends Fragment implements ClassVideoAdapter.OnVideoClickListener {

    private List<Chapter> list = new ArrayList<>();
    private ClassVideoAdapter adapter;

    /**
     * A video course lists its chapters only; the class type and the audio list are not shown here.
     */
    public static ClassDirectoryFragment newInstance(int classType, ArrayList<AudioBean> audioList, ArrayList<Chapter> chapterList) {
        ClassDirectoryFragment fragment = new ClassDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("chapter_list", chapterList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Chapter> chapters = getArguments().getParcelableArrayList("chapter_list");
        if (chapters != null) {
            list.addAll(chapters);
        }
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_directory, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassVideoAdapter(R.layout.item_class_chapter, list);
        adapter.setOnVideoClickListener(this);
        // A tap on a chapter title opens or closes its video list (open_type 0 is open).
        adapter.setOnItemChildClickListener((adapter1, v, position) -> {
            Chapter chapter = list.get(position);
            chapter.setOpen_type(chapter.getOpen_type() == 0 ? 1 : 0);
            adapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVideoClick(int parentPosition, int childPosition) {
        // Live entries open the live screens instead of the player, so the mark stays where it is.
        if (list.get(parentPosition).getVideo_list().get(childPosition).getLive_state() > 0) {
            return;
        }
        select(parentPosition, childPosition, 1);
    }

    /**
     * Sent when the activity is opened again for a downloaded video: the chapters with the new
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeBean event) {
        list.clear();
        list.addAll(event.getChapters());
        select(event.getChapterPosition(), event.getVideoPosition(), 1);
    }

    /**
     * Play state of the current video (playType 1 paused, 2 playing), or the next video after one
     * ends (changeType 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassPlayState state) {
        select(state.getParentPosition(), state.getPosition(), state.getPlayType() == 2 ? 2 : 1);
    }

    private void select(int parentPosition, int position, int showType) {
        for (Chapter chapter : list) {
            if (chapter.getVideo_list() == null) {
                continue;
            }
            for (VideoBean video : chapter.getVideo_list()) {
                video.setShow(false);
                video.setShowType(0);
            }
        }
        if (parentPosition >= 0 && parentPosition < list.size()) {
            List<VideoBean> videos = list.get(parentPosition).getVideo_list();
            if (videos != null && position >= 0 && position < videos.size()) {
                videos.get(position).setShow(true);
                videos.get(position).setShowType(showType);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
