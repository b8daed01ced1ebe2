/*
 * Tests the topic list inside MainActivity against the server: the advert header, topics listed
 * without the advertised ones, advert and topic clicks, leaving before adverts load, and a failed
 * refresh. start() builds MainActivity and digs out the list from the child fragments of the first
 * top-level fragment. open() then waits for the four topics the data serves.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import android.content.Intent;
import android.os.Looper;

import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.modules.home.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class QATopicListFragmentTest extends AppTestCase {
    QATopicListFragment fragment;

    void open() {
        fragment = start();
        waitFor(() -> fragment.mListDatas.size() == 4);
    }

    static QATopicListFragment start() {
        // The list sits in fl_container of the first top-level fragment's child manager.
        return (QATopicListFragment) Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    QATopicListBean clickAdvert(int index) {
        fragment.headerLayout.getChildAt(index).findViewById(R.id.iv_head).performClick();
        return started("topic");
    }

    @Test
    public void openShowsThreeAdvertsAndTopicsLessAdvertisedOnes() {
        open();
        assertEquals(3, fragment.headerLayout.getChildCount());
        // Only topic 1, "新人", is linked from an advert, so it is left out of the topic rows.
        assertEquals(Collections.singletonList(1L), fragment.getAdvertIds());
        assertEquals(Collections.singletonList("新人"), fragment.getAdvertNames());
        // Position 0 holds the advert header, so row 1 is the first topic.
        assertEquals("狗狗", text(row(fragment, 1), R.id.tv_name));
    }

    @Test
    public void advertWithoutLinkKeepsLaterOnes() throws Exception {
        // Removing the link text leaves one advert without a link; all three adverts must still be
        // shown.
        restartServer("theme:新人", "");
        open();
        assertEquals(3, fragment.headerLayout.getChildCount());
    }

    @Test
    public void leavingBeforeAdvertsLoadSkipsTheirSetup() throws Exception {
        // SIGSTOP freezes the server, so the advert request hangs while the fragment is removed.
        // SIGCONT then lets the answer arrive after removal.
        new ProcessBuilder("kill", "-STOP", "" + server.pid()).start().waitFor();
        QATopicListFragment left = start();
        left.getFragmentManager().beginTransaction().remove(left).commitNow();
        new ProcessBuilder("kill", "-CONT", "" + server.pid()).start().waitFor();
        Thread.sleep(500);
        // Any exception thrown while idling on this thread fails the test, so handling the late
        // answer must not crash.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> fail(e.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void advertClickOpensWhatItsLinkNames() {
        open();
        // The first advert links to topic 1 and opens that topic.
        assertEquals(Long.valueOf(1), clickAdvert(0).getId());
        // The third advert names a web page, which is opened with its URL and title.
        fragment.headerLayout.getChildAt(2).findViewById(R.id.iv_head).performClick();
        Intent web = nextStarted();
        assertEquals("https://example.org/adopt 领养日", web.getStringExtra("url") + " " + web.getStringExtra("title"));
    }

    @Test
    public void topicClickOpensTappedTopicPastHeader() {
        open();
        // Position 2 is the second topic, because the header takes position 0.
        row(fragment, 2).performClick();
        assertEquals("仓鼠", this.<QATopicListBean>started("topic").getName());
    }

    @Test
    public void failedRefreshReachesMainFragment() {
        open();
        server.destroy();
        // The server is already destroyed, so this refresh fails and the refresh-failed toast must
        // appear.
        fragment.onRefresh(null);
        waitFor(() -> ShadowToast.showedToast(fragment.getString(R.string.refresh_failed)));
    }
}
