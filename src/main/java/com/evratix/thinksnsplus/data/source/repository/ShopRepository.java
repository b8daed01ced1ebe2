package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.shop.GoodListContainerBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import javax.inject.Inject;

import rx.Observable;

public class ShopRepository extends BaseRepository {

    @Inject
    public ShopRepository(ApiService apiService) {
        super(apiService);
    }

    /**
     * One page of the goods whose title holds the keyword; an empty keyword lists them all.
     */
    public Observable<GoodListContainerBean> getGoodList(String keyword, int page) {
        return async(mApiService.getGoodList(keyword, page));
    }
}
