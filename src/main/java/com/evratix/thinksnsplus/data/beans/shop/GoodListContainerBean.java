/*
 * Wraps one page of goods from the server in its data list.
 */
package com.evratix.thinksnsplus.data.beans.shop;

import java.util.List;

public class GoodListContainerBean {
    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }
}
