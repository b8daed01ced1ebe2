package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import android.os.Bundle;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;

/**
 * A circle's dynamics of one type, 0 the newest and 1 the hot ones; "from" names the screen
 * that shows them.
 */
public class QATopicDynamicFragment extends DynamicFragment<QATopicDynamicPresenter> implements QATopicDetailContainerFragment.RefreshListener {
    public static final String BUNDLE_CIRCLE_ID = "circle_id";
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_FROM = "from";

    public static QATopicDynamicFragment newInstance(Long circleId, String from, OnCommentClickListener onCommentClickListener) {
        return newInstance(circleId, 0, from, onCommentClickListener);
    }

    public static QATopicDynamicFragment newInstance(Long circleId, int type, String from, OnCommentClickListener onCommentClickListener) {
        QATopicDynamicFragment fragment = new QATopicDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_CIRCLE_ID, circleId);
        bundle.putInt(BUNDLE_TYPE, type);
        bundle.putString(BUNDLE_FROM, from);
        fragment.setArguments(bundle);
        fragment.mOnCommentClickListener = onCommentClickListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new QATopicDynamicPresenter(this, AppApplication.AppComponentHolder.getAppComponent().apiService(),
                getArguments().getLong(BUNDLE_CIRCLE_ID), getArguments().getInt(BUNDLE_TYPE));
    }

    @Override
    public void onRefresh() {
        onRefresh(mRefreshlayout);
    }
}
