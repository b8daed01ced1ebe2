/*
 * Loads pages of a circle's dynamics for a list view. Each request reads the circle id and type
 * from the fragment arguments and the page number from the view. It then hands the API call and
 * the load-more flag to the base presenter's page handling.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import android.os.Bundle;

import com.evratix.baseproject.base.ITSListPresenter;
import com.evratix.baseproject.base.ITSListView;
import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import java.util.List;

public class QATopicDynamicPresenter extends AppBasePresenter<ITSListView<DynamicDetailBean, QATopicDynamicPresenter>>
        implements ITSListPresenter<DynamicDetailBean> {
    private final ApiService mApiService;
    private final Bundle mArguments;

    public QATopicDynamicPresenter(ITSListView<DynamicDetailBean, QATopicDynamicPresenter> rootView, ApiService apiService, Bundle arguments) {
        super(rootView);
        mApiService = apiService;
        mArguments = arguments;
    }

    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        // maxId is not used; paging goes by the view's page number instead.
        requestListPage(mApiService.getCircleDynamics(mArguments.getLong("circle_id"), mArguments.getInt("type"), mRootView.getPage()), isLoadMore);
    }

    @Override
    public boolean insertOrUpdateData(List<DynamicDetailBean> data, boolean isLoadMore) {
        // Returns true without storing the page, so nothing is cached locally here.
        return true;
    }
}
