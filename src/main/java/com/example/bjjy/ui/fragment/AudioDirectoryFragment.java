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
import com.example.bjjy.model.entity.ClassPlayState;
import com.example.bjjy.ui.adapter.AudioItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

/**
 * The directory tab of an audio course. A tapped lesson is posted as its AudioBean with its
 * index set; the activity decides whether it plays. The lesson being played is marked (showType 1
 * selected, 2 playing), moved by the activity's "direction,position" strings and ClassPlayState.
 */
public class AudioDirectoryFragment extends Fragment {

    private List<AudioBean> list = new ArrayList<>();
    private AudioItemAdapter adapter;

    public static AudioDirectoryFragment newInstance(ArrayList<AudioBean> audioList) {
        AudioDirectoryFragment fragment = new AudioDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audio_list", audioList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AudioBean> audios = getArguments().getParcelableArrayList("audio_list");
        if (audios != null) {
            list.addAll(audios);
        }
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_directory, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AudioItemAdapter(R.layout.item_audio, list);
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            AudioBean audio = list.get(position);
            audio.setPosition(position);
            EventBus.getDefault().post(audio);
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * "1,p": moved on from p to the next lesson, "0,p": back from p to the previous one, "2,0":
     * round to the first one. Other strings are not for this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        String[] parts = event.split(",");
        if (parts.length != 2) {
            return;
        }
        int direction = Integer.parseInt(parts[0]);
        int position = Integer.parseInt(parts[1]);
        if (direction == 1) {
            select(position + 1, 1);
        } else if (direction == 0) {
            select(position - 1, 1);
        } else if (direction == 2) {
            select(0, 1);
        }
    }

    /**
     * Play state of the current lesson: playType 1 paused, 2 playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassPlayState state) {
        select(state.getPosition(), state.getPlayType() == 2 ? 2 : 1);
    }

    private void select(int position, int showType) {
        for (AudioBean audio : list) {
            audio.setShow(false);
            audio.setShowType(0);
        }
        if (position >= 0 && position < list.size()) {
            list.get(position).setShow(true);
            list.get(position).setShowType(showType);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
