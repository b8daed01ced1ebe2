package com.evratix.thinksnsplus.modules.home.qatopic.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.modules.home.main.MainActivity;
import com.evratix.thinksnsplus.modules.home.main.MainFragment;
import com.evratix.thinksnsplus.modules.home.qatopic.detail.QATopicDetailActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QATopicListFragmentTest extends AppTestCase {
    private MainActivity activity;
    private QATopicListFragment fragment;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment = (QATopicListFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_container);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    private View row(int position) {
        list().measure(0, 0);
        list().layout(0, 0, 1080, 5000);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent clickAndGetStarted(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openShowsThreeAdvertsAndTopicsLessAdvertisedOnes() {
        assertEquals(3, fragment.headerLayout.getChildCount());
        assertEquals(Collections.singletonList(1L), fragment.getAdvertIds());
        assertEquals(Collections.singletonList("新人"), fragment.getAdvertNames());
        assertEquals("狗狗", ((TextView) row(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void advertClickOpensWhatItsLinkNames() {
        Intent topic = clickAndGetStarted(fragment.headerLayout.getChildAt(0).findViewById(R.id.iv_head));
        assertEquals(QATopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(Long.valueOf(1), topic.<QATopicListBean>getParcelableExtra(QATopicDetailActivity.BUNDLE_TOPIC).getId());
        Intent web = clickAndGetStarted(fragment.headerLayout.getChildAt(2).findViewById(R.id.iv_head));
        assertEquals(Arrays.asList("https://example.org/adopt", "领养日"),
                Arrays.asList(web.getStringExtra(CustomWEBActivity.KEY_URL), web.getStringExtra(CustomWEBActivity.KEY_TITLE)));
    }

    @Test
    public void topicClickOpensTappedTopicPastHeader() {
        Intent intent = clickAndGetStarted(row(2));
        assertEquals("仓鼠", intent.<QATopicListBean>getParcelableExtra(QATopicDetailActivity.BUNDLE_TOPIC).getName());
    }

    @Test
    public void failedRefreshReachesMainFragment() {
        server.stop();
        fragment.onRefresh((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshlayout));
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.refresh_failed)));
    }
}
