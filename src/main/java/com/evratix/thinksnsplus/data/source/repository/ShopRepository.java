/*
 * Fetches a page of goods, filtered by keyword when one is given, and delivers the result on the
 * main thread; the request itself runs on the io scheduler set by the API client.
 */
package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.shop.GoodListContainerBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ShopRepository {
    private final ApiService mApiService;

    @Inject
    public ShopRepository(ApiService apiService) {
        mApiService = apiService;
    }

    public Observable<GoodListContainerBean> getGoodList(String keyword, int page) {
        return mApiService.getGoodList(keyword, page).observeOn(AndroidSchedulers.mainThread());
    }
}
