/*
 * Defines the two sides of the topic list. The view exposes advert ids and names, which the
 * presenter uses to drop matching topics. The presenter offers the head adverts.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import com.evratix.baseproject.base.ITSListPresenter;
import com.evratix.baseproject.base.ITSListView;
import com.evratix.thinksnsplus.data.beans.RealAdvertListBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;

import java.util.List;

public interface QATopicListContract {
    interface View extends ITSListView<QATopicListBean, Presenter> {
        /**
         * Each list is read afresh for every fetched topic during filtering.
         */
        List<Long> getAdvertIds();

        List<String> getAdvertNames();
    }

    interface Presenter extends ITSListPresenter<QATopicListBean> {
        List<RealAdvertListBean> getQATopicHeadAdvert();
    }
}
