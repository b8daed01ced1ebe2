/*
 * Loads goods for the picker from the shop repository, using the view's keyword and page. Results
 * and errors are all reported back to the view with the caller's isLoadMore flag. No local cache
 * is kept, so the view's data comes only from the network request.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good

import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.shop.GoodListContainerBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository

import javax.inject.Inject

class SelectGoodListPresenter @Inject constructor(rootView: SelectGoodListContract.View)
    : AppBasePresenter<SelectGoodListContract.View>(rootView), SelectGoodListContract.Presenter {
    @Inject
    lateinit var mShopRepository: ShopRepository

    override fun requestCacheData(maxId: Long?, isLoadMore: Boolean) {
        // There is no cache here, so this always reports a null cache result.
        mRootView.onCacheResponseSuccess(null, isLoadMore)
    }

    override fun requestNetData(maxId: Long?, isLoadMore: Boolean) {
        // maxId is ignored. Paging comes from the view's page, and the subscription is registered
        // through addSubscrebe so the base presenter holds it.
        addSubscrebe(mShopRepository.getGoodList(mRootView.keyword, mRootView.page)
                .subscribe(object : BaseSubscribeForV2<GoodListContainerBean>() {

                    override fun onSuccess(data: GoodListContainerBean) {
                        mRootView.onNetResponseSuccess(data.data, isLoadMore)
                    }

                    // The server's failure message is wrapped in a Throwable so failures and
                    // exceptions reach the same view error callback.
                    override fun onFailure(message: String?, code: Int) {
                        mRootView.onResponseError(Throwable(message), isLoadMore)
                    }

                    override fun onException(throwable: Throwable?) {
                        mRootView.onResponseError(throwable, isLoadMore)
                    }
                }))
    }

    /**
     * Nothing is stored locally; this always returns true.
     */
    override fun insertOrUpdateData(data: MutableList<GoodsBean>, isLoadMore: Boolean): Boolean = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }

}
