/*
 * Callbacks a list presenter uses to hand results back, each echoing the request's isLoadMore
 * flag.
 */
package com.evratix.baseproject.base;

import java.util.List;

public interface ITSListView<T, P extends ITSListPresenter<T>> extends IBaseView<P> {
    void onNetResponseSuccess(List<T> data, boolean isLoadMore);

    void onCacheResponseSuccess(List<T> data, boolean isLoadMore);

    void onResponseError(Throwable throwable, boolean isLoadMore);

    /**
     * The 1-based page the view currently wants.
     */
    int getPage();
}
