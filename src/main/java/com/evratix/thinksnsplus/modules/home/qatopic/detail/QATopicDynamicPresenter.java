package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import com.evratix.baseproject.base.ITSListPresenter;
import com.evratix.baseproject.base.ITSListView;
import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import java.util.List;

/**
 * A circle's dynamics of one type: 0 the newest, 1 the hot ones.
 */
public class QATopicDynamicPresenter extends AppBasePresenter<ITSListView<DynamicDetailBean, QATopicDynamicPresenter>>
        implements ITSListPresenter<DynamicDetailBean> {
    private final ApiService mApiService;
    private final long mCircleId;
    private final int mType;

    public QATopicDynamicPresenter(ITSListView<DynamicDetailBean, QATopicDynamicPresenter> rootView, ApiService apiService, long circleId, int type) {
        super(rootView);
        mApiService = apiService;
        mCircleId = circleId;
        mType = type;
    }

    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        requestListPage(mApiService.getCircleDynamics(mCircleId, mType, mRootView.getPage()), isLoadMore);
    }

    @Override
    public boolean insertOrUpdateData(List<DynamicDetailBean> data, boolean isLoadMore) {
        return true;
    }
}
