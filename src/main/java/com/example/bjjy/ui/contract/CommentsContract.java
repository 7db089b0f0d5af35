package com.example.bjjy.ui.contract;

import com.example.bjjy.model.entity.CommentsBean;

import java.util.List;

/**
 * success brings the page of comments together with isComment and total for paging.
 */
public interface CommentsContract {

    interface View {
        void success(List<CommentsBean> commentsBean, int isComment, int total);

        void showFailed(String msg);

        void error(String msg);

        void networkError();
    }

    interface Presenter {
        void load(int courseId, int page);
    }
}
