/*
 * Keeps the rows in mListDatas along with a page number, and drives the presenter. initData asks
 * for cached data, and an empty cache falls through to a network request. Pull-to-refresh asks for
 * page 1 again, while load-more raises the page first. Cache and network results both go through
 * onNetResponseSuccess, which has the presenter store them, then appends to or replaces the list
 * and notifies the adapter. Load-more stays enabled only while full pages of DEFAULT_PAGE_SIZE
 * keep arriving.
 */
package com.evratix.baseproject.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.recycleviewdecoration.LinearDecoration;
import com.evratix.thinksnsplus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that refreshes and loads more by pages, in a body that holds fragment_tslist.
 */
public abstract class TSListFragment<P extends ITSListPresenter<T>, T> extends TSFragment<P>
        implements ITSListView<T, P>, OnRefreshListener, OnLoadMoreListener {
    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Changed only by onNetResponseSuccess and refreshNoDataShowTip here, each followed by an
     * adapter notification.
     */
    public List<T> mListDatas = new ArrayList<>();
    protected RecyclerView.Adapter mAdapter;
    /**
     * Never set here; when a subclass sets it, refreshData notifies it in place of mAdapter.
     */
    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    protected View mRlListContainer;
    protected SmartRefreshLayout mRefreshlayout;
    public RecyclerView mRvList;
    /**
     * Raised before a load-more request and lowered again if that request fails.
     */
    protected int mPage = DEFAULT_PAGE;

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_tslist;
    }

    protected abstract RecyclerView.Adapter getAdapter();

    @Override
    protected void initView(View rootView) {
        mRlListContainer = rootView.findViewById(R.id.rl_list_container);
        mRefreshlayout = rootView.findViewById(R.id.refreshlayout);
        mRvList = rootView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvList.addItemDecoration(getItemDecoration());
        // getAdapter is called once, here, and its result is kept in mAdapter.
        mRvList.setAdapter(mAdapter = getAdapter());
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Always starts from the cache; onCacheResponseSuccess decides whether the network is
        // asked next.
        mPresenter.requestCacheData(null, false);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LinearDecoration(0, ConvertUtils.dp2px(mActivity, getItemDecorationSpacing()), 0, 0);
    }

    protected float getItemDecorationSpacing() {
        return 0;
    }

    /**
     * Return false to accept an empty cache result without a network request.
     */
    protected boolean isNeedRequestNetDataWhenCacheDataNull() {
        return true;
    }

    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestNetData(null, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After the first page mPage is 1; load-more makes it 2 before the request, so getPage
        // reports 2 while the request runs.
        mPage++;
        requestNetData(null, true);
    }

    protected void requestNetData(Long maxId, boolean isLoadMore) {
        if (!isLoadMore) {
            // A refresh always restarts at DEFAULT_PAGE, however many pages were loaded before.
            mPage = DEFAULT_PAGE;
        }
        mPresenter.requestNetData(maxId, isLoadMore);
    }

    @Override
    public void onCacheResponseSuccess(List<T> data, boolean isLoadMore) {
        if (data != null && !data.isEmpty()) {
            // Non-empty cache data is treated exactly like a network result, including being
            // stored again through insertOrUpdateData.
            onNetResponseSuccess(data, isLoadMore);
        } else if (isNeedRequestNetDataWhenCacheDataNull()) {
            requestNetData(null, isLoadMore);
        }
    }

    @Override
    public void onNetResponseSuccess(List<T> data, boolean isLoadMore) {
        // Storing comes before the list changes, and its boolean result is not used.
        mPresenter.insertOrUpdateData(data, isLoadMore);
        if (isLoadMore) {
            mListDatas.addAll(data);
            // The inserted range starts at the old size: with 10 rows and 10 new ones the size
            // becomes 20, so the range starts at 10 with a count of 10.
            notifyItemRangeInserted(mListDatas.size() - data.size(), data.size());
        } else {
            // An empty refresh clears the list and shows a notice, while a non-empty one replaces
            // the list; both then redraw everything.
            if (data.isEmpty()) {
                refreshNoDataShowTip();
            } else {
                mListDatas.clear();
                mListDatas.addAll(data);
            }
            refreshData();
        }
        // A short page is treated as the last one: 10 or more rows keep load-more on, while 7
        // turns it off.
        hideRefreshState(true, data.size() >= DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onResponseError(Throwable throwable, boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the increment from onLoadMore so the same page is asked for next time.
            mPage--;
        }
        // Load-more stays enabled after a failure, so the user can try again.
        hideRefreshState(false, true);
        showSnackErrorMessage(getString(R.string.err_net_not_work));
    }

    protected void refreshNoDataShowTip() {
        mListDatas.clear();
        showSnackWarningMessage(getString(R.string.no_data));
    }

    protected void hideRefreshState(boolean isSuccess, boolean haveNext) {
        // Both indicators are finished because nothing here tracks which request was running.
        mRefreshlayout.finishRefresh(isSuccess);
        mRefreshlayout.finishLoadMore(isSuccess);
        mRefreshlayout.setEnableLoadMore(haveNext);
    }

    /**
     * Notifies the header wrapper when one is set, so its extra rows are counted, and the bare
     * adapter otherwise.
     */
    public void refreshData() {
        (mHeaderAndFooterWrapper != null ? mHeaderAndFooterWrapper : mAdapter).notifyDataSetChanged();
    }

    /**
     * Identical to refreshData in this class.
     */
    public void refreshDataWithNoAnimation() {
        refreshData();
    }

    protected void notifyItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }
}
