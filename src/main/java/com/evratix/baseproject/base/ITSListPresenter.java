/*
 * Declares what a list view asks of its presenter; TSListFragment always passes a null maxId.
 */
package com.evratix.baseproject.base;

import java.util.List;

/**
 * A list screen's presenter: data from a cache, data from the server, and storing what came.
 */
public interface ITSListPresenter<T> {
    void requestNetData(Long maxId, boolean isLoadMore);

    void requestCacheData(Long maxId, boolean isLoadMore);

    /**
     * TSListFragment calls this with every result before changing its own list, and ignores the
     * returned boolean.
     */
    boolean insertOrUpdateData(List<T> data, boolean isLoadMore);

    void setUserVisibleHint(boolean isVisibleToUser);
}
