package com.evratix.thinksnsplus.modules.home.qatopic.list;

import android.content.Intent;

import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.modules.home.main.MainActivity;
import com.evratix.thinksnsplus.modules.home.main.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class QATopicListFragmentTest extends AppTestCase {
    private QATopicListFragment fragment;

    @Before
    public void open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment = (QATopicListFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_container);
        waitFor(() -> list(fragment).getAdapter().getItemCount() == 5);
    }

    private Intent clickAdvert(int index) {
        fragment.headerLayout.getChildAt(index).findViewById(R.id.iv_head).performClick();
        return nextStarted();
    }

    @Test
    public void openShowsThreeAdvertsAndTopicsLessAdvertisedOnes() {
        assertEquals(3, fragment.headerLayout.getChildCount());
        assertEquals(Collections.singletonList(1L), fragment.getAdvertIds());
        assertEquals(Collections.singletonList("新人"), fragment.getAdvertNames());
        assertEquals("狗狗", text(row(fragment, 1), R.id.tv_name));
    }

    @Test
    public void advertClickOpensWhatItsLinkNames() {
        assertEquals(Long.valueOf(1), clickAdvert(0).<QATopicListBean>getParcelableExtra("topic").getId());
        assertEquals("新人", clickAdvert(1).<QATopicListBean>getParcelableExtra("topic").getName());
        Intent web = clickAdvert(2);
        assertEquals(Arrays.asList("https://example.org/adopt", "领养日"), Arrays.asList(web.getStringExtra("url"), web.getStringExtra("title")));
    }

    @Test
    public void topicClickOpensTappedTopicPastHeader() {
        row(fragment, 2).performClick();
        assertEquals("仓鼠", nextStarted().<QATopicListBean>getParcelableExtra("topic").getName());
    }

    @Test
    public void failedRefreshReachesMainFragment() {
        server.destroy();
        fragment.onRefresh(fragment.getView().findViewById(R.id.refreshlayout));
        waitFor(() -> ShadowToast.showedToast(fragment.getString(R.string.refresh_failed)));
    }
}
