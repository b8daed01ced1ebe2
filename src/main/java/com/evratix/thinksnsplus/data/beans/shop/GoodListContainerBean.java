package com.evratix.thinksnsplus.data.beans.shop;

import java.util.List;

/**
 * One page of goods.
 */
public class GoodListContainerBean {
    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }
}
