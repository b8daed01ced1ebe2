/*
 * Tests the goods picker list against the server: the first page, loading more, searching with a
 * trimmed keyword, picking, back and a network failure. JUnit runs the superclass @Before first,
 * so the server is started and user 3 signed in before open() builds the activity. Every test
 * starts from a loaded first page of ten goods.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good;

import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SelectGoodListActivityTest extends AppTestCase {
    SelectGoodListActivity activity;
    SelectGoodListFragment fragment;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SelectGoodListActivity.class).setup().get();
        fragment = (SelectGoodListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The list must hold exactly ten items, the size of the first page in the server data.
        waitFor(() -> fragment.mListDatas.size() == 10);
    }

    @Test
    public void openShowsFirstPageWithPriceAndScore() {
        assertEquals("猫粮 2kg", text(row(fragment, 0), R.id.tv_name));
        assertEquals("88.00元", text(row(fragment, 0), R.id.tv_content));
        // Goods with a score show the price, then "+", then the score.
        assertEquals("129.00元+20积分", text(row(fragment, 1), R.id.tv_content));
    }

    @Test
    public void loadMoreAppendsNextPageAndSearchReloadsFirstWithTrimmedKeyword() {
        fragment.onLoadMore(null);
        // The second page adds two items to the ten already loaded.
        waitFor(() -> fragment.mListDatas.size() == 12);
        assertEquals("猫罐头 6罐", fragment.mListDatas.get(11).getTitle());
        // The spaces around the keyword must be trimmed. The search reloads page 1 and replaces
        // the list with five matches.
        fragment.mSearchView.setText(" 猫 ");
        waitFor(() -> fragment.mListDatas.size() == 5 && fragment.getPage() == 1);
        for (GoodsBean item : fragment.mListDatas) {
            assertTrue(item.getTitle().contains("猫"));
        }
    }

    @Test
    public void pickReturnsGoodsUnderReturnData() {
        // Tapping a row returns its goods as the result and finishes the activity.
        row(fragment, 1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("狗粮 5kg", shadowOf(activity).getResultIntent().<GoodsBean>getParcelableExtra("return_data").getTitle());
    }

    @Test
    public void backFinishes() {
        fragment.mIvBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failingServerReachesResponseError() {
        // With the server gone, the search request fails and the network error toast appears.
        server.destroy();
        fragment.mTvSearch.performClick();
        waitFor(() -> fragment.getString(R.string.err_net_not_work).equals(ShadowToast.getTextOfLatestToast()));
    }
}
