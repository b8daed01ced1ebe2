package com.evratix.thinksnsplus.modules.dynamic.send.good;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectGoodListActivityTest extends AppTestCase {
    private Activity activity;
    private SelectGoodListFragment fragment;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SelectGoodListActivity.class).setup().get();
        fragment = (SelectGoodListFragment) ((SelectGoodListActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> goods().size() == 10);
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    @SuppressWarnings("unchecked")
    private List<GoodsBean> goods() {
        return ((CommonAdapter<GoodsBean>) list().getAdapter()).getDatas();
    }

    private void loadMore() {
        fragment.onLoadMore((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshlayout));
    }

    private View row(int position) {
        list().measure(0, 0);
        list().layout(0, 0, 1080, 5000);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int viewId) {
        return ((TextView) row(position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void openShowsFirstPageWithPriceAndScore() {
        assertEquals("猫粮 2kg", rowText(0, R.id.tv_name));
        assertEquals("88.00元", rowText(0, R.id.tv_content));
        assertEquals("129.00元+20积分", rowText(1, R.id.tv_content));
    }

    @Test
    public void searchReloadsFirstPageWithTrimmedKeyword() {
        loadMore();
        waitFor(() -> goods().size() == 12);
        fragment.mSearchView.setText(" 猫 ");
        waitFor(() -> goods().size() == 5);
        for (GoodsBean item : goods()) {
            assertTrue(item.getTitle().contains("猫"));
        }
        fragment.mSearchView.setText("没有的商品");
        waitFor(() -> goods().isEmpty());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void loadMoreAppendsNextPage() {
        loadMore();
        waitFor(() -> goods().size() == 12);
        assertEquals(2, fragment.getPage());
        assertEquals("猫罐头 6罐", goods().get(11).getTitle());
    }

    @Test
    public void pickReturnsGoodsUnderReturnData() {
        row(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GoodsBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("return_data");
        assertEquals("狗粮 5kg", picked.getTitle());
    }

    @Test
    public void backFinishes() {
        fragment.mIvBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failingServerReachesResponseError() {
        server.stop();
        fragment.mTvSearch.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(fragment.getString(R.string.err_net_not_work), ShadowToast.getTextOfLatestToast());
        assertEquals(10, goods().size());
    }
}
