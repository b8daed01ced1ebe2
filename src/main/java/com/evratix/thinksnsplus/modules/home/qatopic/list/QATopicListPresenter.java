/*
 * Feeds the topic list. Each page request fetches topics for the view's current page. Any topic
 * whose id is among the view's advert ids, or whose name is among its advert names, is left out
 * before the page reaches the base presenter.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.data.beans.RealAdvertListBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QATopicListPresenter extends AppBasePresenter<QATopicListContract.View> implements QATopicListContract.Presenter {
    private final ApiService mApiService;

    @Inject
    public QATopicListPresenter(QATopicListContract.View rootView, ApiService apiService) {
        super(rootView);
        mApiService = apiService;
    }

    @Override
    public List<RealAdvertListBean> getQATopicHeadAdvert() {
        // Blocks the calling thread until the advert request emits its first value. An error, or a
        // stream that ends empty, throws here instead of reaching a subscriber.
        return mApiService.getHeadAdverts().toBlocking().first();
    }

    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        requestListPage(mApiService.getQATopicList(mRootView.getPage()).map(data -> {
            List<QATopicListBean> topics = new ArrayList<>();
            for (QATopicListBean topic : data) {
                // Example: with advert ids [5] and names ["News"], the topics (5,"A"), (6,"News")
                // and (7,"B") leave only (7,"B"). A match on either id or name removes the topic.
                if (!mRootView.getAdvertIds().contains(topic.getId()) && !mRootView.getAdvertNames().contains(topic.getName())) {
                    topics.add(topic);
                }
            }
            return topics;
        }), isLoadMore);
    }

    @Override
    public boolean insertOrUpdateData(List<QATopicListBean> data, boolean isLoadMore) {
        // Always reports success without storing the page.
        return true;
    }
}
