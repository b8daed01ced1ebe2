package com.evratix.thinksnsplus.modules.home.qatopic.list;

import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.RealAdvertListBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.data.source.repository.QATopicRepository;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QATopicListPresenter extends AppBasePresenter<QATopicListContract.View> implements QATopicListContract.Presenter {
    private final QATopicRepository mQATopicRepository;
    private final SystemRepository mSystemRepository;

    @Inject
    public QATopicListPresenter(QATopicListContract.View rootView, QATopicRepository qaTopicRepository, SystemRepository systemRepository) {
        super(rootView);
        mQATopicRepository = qaTopicRepository;
        mSystemRepository = systemRepository;
    }

    @Override
    public List<RealAdvertListBean> getQATopicHeadAdvert() {
        return mSystemRepository.getHeadAdverts().toBlocking().first();
    }

    /**
     * The topics that the head adverts show are left out of the list below them.
     */
    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        addSubscrebe(mQATopicRepository.getQATopicList(mRootView.getPage())
                .subscribe(new BaseSubscribeForV2<List<QATopicListBean>>() {
                    @Override
                    protected void onSuccess(List<QATopicListBean> data) {
                        List<QATopicListBean> topics = new ArrayList<>();
                        for (QATopicListBean topic : data) {
                            if (!mRootView.getAdvertIds().contains(topic.getId()) && !mRootView.getAdvertNames().contains(topic.getName())) {
                                topics.add(topic);
                            }
                        }
                        mRootView.onNetResponseSuccess(topics, isLoadMore);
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

    /**
     * There is no cache, so this reports a null cache result right away.
     */
    @Override
    public void requestCacheData(Long maxId, boolean isLoadMore) {
        mRootView.onCacheResponseSuccess(null, isLoadMore);
    }

    @Override
    public boolean insertOrUpdateData(List<QATopicListBean> data, boolean isLoadMore) {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
