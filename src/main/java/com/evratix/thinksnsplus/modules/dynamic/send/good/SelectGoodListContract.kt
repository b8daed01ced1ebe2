/*
 * Pairs the goods list view and presenter types, and lets the presenter read the current search
 * keyword from the view.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good

import com.evratix.baseproject.base.ITSListPresenter
import com.evratix.baseproject.base.ITSListView
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean

interface SelectGoodListContract {
    interface View : ITSListView<GoodsBean, Presenter> {
        val keyword: String
    }

    interface Presenter : ITSListPresenter<GoodsBean>

}
