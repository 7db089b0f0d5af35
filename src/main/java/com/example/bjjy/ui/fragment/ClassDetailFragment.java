/*
 * Shows one course's detail text as a web page. The factory stores the text in the arguments, and
 * the view reads it back from there and runs it through Utils.getHtmlData before the web view
 * loads it.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.NoScrollWebView;

import vip.jiaoyin.yk.R;

/**
 * The detail tab of a course: its HTML content in a web view.
 */
public class ClassDetailFragment extends Fragment {

    /**
     * The text goes in the argument bundle instead of a field, so it is still there when the
     * system creates the fragment again.
     */
    public static ClassDetailFragment newInstance(String content) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_detail, container, false);
        NoScrollWebView webView = view.findViewById(R.id.web_view);
        // getArguments is not null only when the fragment was built through newInstance; that is
        // the route this code expects.
        String htmlData = Utils.getHtmlData(getArguments().getString("content"));
        // A null base URL loads the page as about:blank, so relative links and resources in the
        // content have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        return view;
    }
}
