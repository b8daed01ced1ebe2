package com.evratix.thinksnsplus.modules.home.qatopic.list;

import com.evratix.baseproject.base.ITSListPresenter;
import com.evratix.baseproject.base.ITSListView;
import com.evratix.thinksnsplus.data.beans.RealAdvertListBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;

import java.util.List;

public interface QATopicListContract {
    interface View extends ITSListView<QATopicListBean, Presenter> {
        /**
         * The ids and the names of the topics that the head adverts link to.
         */
        List<Long> getAdvertIds();

        List<String> getAdvertNames();
    }

    interface Presenter extends ITSListPresenter<QATopicListBean> {
        /**
         * Waits for the head adverts, so it must run off the main thread.
         */
        List<RealAdvertListBean> getQATopicHeadAdvert();
    }
}
