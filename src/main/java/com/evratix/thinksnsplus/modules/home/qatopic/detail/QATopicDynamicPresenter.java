package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import com.evratix.baseproject.base.ITSListPresenter;
import com.evratix.baseproject.base.ITSListView;
import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.source.repository.CircleRepository;

import java.util.List;

/**
 * One page of a circle's dynamics, of the given type (0 newest, 1 hot).
 */
public class QATopicDynamicPresenter extends AppBasePresenter<ITSListView<DynamicDetailBean, QATopicDynamicPresenter>>
        implements ITSListPresenter<DynamicDetailBean> {
    private final CircleRepository mCircleRepository;
    private final long mCircleId;
    private final int mType;

    public QATopicDynamicPresenter(ITSListView<DynamicDetailBean, QATopicDynamicPresenter> rootView, CircleRepository circleRepository, long circleId, int type) {
        super(rootView);
        mCircleRepository = circleRepository;
        mCircleId = circleId;
        mType = type;
    }

    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        addSubscrebe(mCircleRepository.getCircleDynamics(mCircleId, mType, mRootView.getPage())
                .subscribe(new BaseSubscribeForV2<List<DynamicDetailBean>>() {
                    @Override
                    protected void onSuccess(List<DynamicDetailBean> data) {
                        mRootView.onNetResponseSuccess(data, isLoadMore);
                    }

                    @Override
                    protected void onFailure(String message, int code) {
                        mRootView.onResponseError(new Throwable(message), isLoadMore);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        mRootView.onResponseError(throwable, isLoadMore);
                    }
                }));
    }

    @Override
    public void requestCacheData(Long maxId, boolean isLoadMore) {
        mRootView.onCacheResponseSuccess(null, isLoadMore);
    }

    @Override
    public boolean insertOrUpdateData(List<DynamicDetailBean> data, boolean isLoadMore) {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
