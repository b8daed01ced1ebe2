/*
 * Lists a circle's dynamics. newInstance packs the circle id, type and origin into the arguments,
 * and onCreate builds a QATopicDynamicPresenter over those same arguments. The presenter then
 * reads them on every page request. A container can trigger a reload through RefreshListener.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import android.os.Bundle;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;

/**
 * A circle's dynamics of one type, 0 the newest and 1 the hot ones.
 */
public class QATopicDynamicFragment extends DynamicFragment<QATopicDynamicPresenter> implements QATopicDetailContainerFragment.RefreshListener {
    public static QATopicDynamicFragment newInstance(Long circleId, String from, OnCommentClickListener onCommentClickListener) {
        // The short form always asks for type 0.
        return newInstance(circleId, 0, from, onCommentClickListener);
    }

    public static QATopicDynamicFragment newInstance(Long circleId, int type, String from, OnCommentClickListener onCommentClickListener) {
        QATopicDynamicFragment fragment = new QATopicDynamicFragment();
        Bundle bundle = new Bundle();
        // circleId is unboxed here, so a null id throws a NullPointerException.
        bundle.putLong("circle_id", circleId);
        bundle.putInt("type", type);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        // The comment listener is set on the field, not put in the Bundle, so it is only present
        // on fragments built through this method.
        fragment.mOnCommentClickListener = onCommentClickListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its view, plus the arguments it reads on each
        // request.
        new QATopicDynamicPresenter(this, AppApplication.AppComponentHolder.getAppComponent().apiService(), getArguments());
    }

    @Override
    public void onRefresh() {
        // Delegates to the base class's refresh handler, passing the fragment's own refresh
        // layout.
        onRefresh(mRefreshlayout);
    }
}
