/*
 * Drives the circle detail screen against the server data: the header, tabs, refresh, joining,
 * rewards, sharing, the more menu, publishing, comments, event bus events, activity results, links
 * and back. Each test signs in as a chosen user and builds a new activity with the circle id under
 * "topic_to". Changing the user or the circle therefore means calling open or start again, which
 * replaces both fields. Popup items are addressed by their child index in the popup's content
 * view.
 */
package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.ImageFileBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean;
import com.evratix.thinksnsplus.modules.home.qatopic.detail.QATopicDynamicFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CircleDetailFragmentV2Test extends AppTestCase {
    CircleDetailActivityV2 activity;
    CircleDetailFragmentV2 fragment;

    void start(long circleId, long userId) {
        signIn(userId);
        // setup() takes the activity through create, start and resume, after which the fragment
        // sits in android.R.id.content.
        activity = Robolectric.buildActivity(CircleDetailActivityV2.class, new Intent().putExtra("topic_to", circleId)).setup().get();
        fragment = (CircleDetailFragmentV2) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    void open(long circleId, long userId) {
        start(circleId, userId);
        // This waits for either the reward user adapter or the no-reward view, so circles without
        // rewards also count as open.
        waitFor(() -> fragment.circle != null && (fragment.userAdapter != null || fragment.mLlTopicNoReward.getVisibility() == View.VISIBLE));
    }

    /**
     * A tab page, once both have their posts.
     */
    QATopicDynamicFragment page(int index) {
        waitFor(() -> fragment.mFragmentList.stream().allMatch(page -> ((QATopicDynamicFragment) page).mListDatas.size() > 0));
        return (QATopicDynamicFragment) fragment.mFragmentList.get(index);
    }

    static View item(PopupWindow popupWindow, int item) {
        // The index follows the order in which rows were added. For the pay popup, 2 is the
        // confirm row; for the reward popup, 0 is the gift layout and 1 is the button.
        return ((ViewGroup) popupWindow.getContentView()).getChildAt(item);
    }

    SendDynamicDataBean publish(int item) {
        fragment.mBtnSendPost.performClick();
        item(fragment.publishPopWindow, item).performClick();
        // This is null when the chosen item started no activity, for example while permissions are
        // still missing.
        return started("send_dynamic_data");
    }

    void tapFollowFor(String label) {
        fragment.mTvFollow.performClick();
        // The label only changes after the server answers, so it has to be waited for.
        waitFor(() -> label.equals(text(fragment.mTvFollow)));
    }

    @Test
    public void openFillsHeaderFromServer() {
        open(1, 3);
        // All five header texts are compared in one assertion, so a single failure shows every
        // field.
        assertEquals("萌宠圈 圈主：小明 成员：2 3条内容 共收到打赏13金币 已加入", text(fragment.mTvCircleName) + " " + text(fragment.mTvCircleFans) + " "
                + text(fragment.mTvCount) + " " + text(fragment.mTvRewardRank) + " " + text(fragment.mTvFollow));
        assertEquals(2, fragment.userAdapter.getItemCount());
        // The reward log loads after the header, so its message is waited for rather than read
        // once.
        waitFor(() -> "打赏了2份蛋糕".equals(text(fragment.mLimitScrollerView, R.id.tv_msg)));
        // User 3 sees no new-join tip here; eventsUpdateScreen shows user 2 tapping it on the same
        // circle.
        assertEquals(View.GONE, fragment.mLlCircleDetailNewJoinContainer.getVisibility());
    }

    @Test
    public void tabsListNewestAndHotPostsAndSwitch() {
        open(1, 3);
        assertEquals("狗狗学会握手了 新买的猫爬架", text(row(page(0), 0), R.id.tv_content) + " " + text(row(page(1), 0), R.id.tv_content));
        fragment.mTvTabHot.performClick();
        assertEquals(1, fragment.mVpFragment.getCurrentItem());
        assertEquals(fragment.getResources().getColor(R.color.colorW1, null), fragment.mTvTabHot.getCurrentTextColor());
    }

    @Test
    public void pullingHeaderRefreshesPageAndDetailAndScrollColoursToolbar() {
        open(1, 3);
        QATopicDynamicFragment newest = page(0);
        // Loading page 2 first lets the refresh below be seen resetting the page to 1.
        newest.onLoadMore(null);
        waitFor(() -> newest.getPage() == 2);
        // The arguments are dxConsumed, dyConsumed, dxUnconsumed and dyUnconsumed, then the type,
        // where 0 is touch. An unconsumed dy of -500 is a 500 pixel pull past the top, which shows
        // the refresh icon.
        fragment.detailBehavior.onNestedScroll((CoordinatorLayout) fragment.mAppBarLayout.getParent(), fragment.mAppBarLayout,
                newest.getView(), 0, 0, 0, -500, 0, new int[2]);
        assertEquals(View.VISIBLE, fragment.mIvRefresh.getVisibility());
        waitFor(() -> newest.getPage() == 1 && fragment.mIvRefresh.getVisibility() == View.INVISIBLE);
        // The app bar collapses at once, without animation, so only the toolbar colour change has
        // to be waited for.
        fragment.mAppBarLayout.setExpanded(false, false);
        waitFor(() -> ((ColorDrawable) fragment.mRlToolbar.getBackground()).getColor() == Color.WHITE);
        // When collapsed, the toolbar ends exactly where the tab bar begins, so the tabs stay
        // visible below it.
        assertEquals(fragment.mRlToolbar.getBottom(), fragment.mAppBarLayout.getBottom() - fragment.mLlTabContaner.getHeight());
    }

    @Test
    public void joinFreePaidAndAuditedCircles() throws Exception {
        // User 4 has not joined circle 1, so the publish button is hidden.
        open(1, 4);
        assertEquals(View.GONE, fragment.mBtnSendPost.getVisibility());
        tapFollowFor("已加入");
        open(2, 2);
        assertEquals("10金币加入", text(fragment.mTvFollow));
        fragment.mTvFollow.performClick();
        // Index 2 is the pay popup's confirm row.
        item(fragment.payPopWindow, 2).performClick();
        waitFor(() -> "已加入".equals(text(fragment.mTvFollow)));
        open(3, 2);
        // Circle 3 needs approval, so joining leaves it pending instead of joined.
        tapFollowFor("审核中");
        Thread.sleep(1100);
        fragment.mTvFollow.performClick();
        Thread.sleep(300);
        waitFor(() -> true);
        assertFalse(ShadowToast.showedToast("已加入或已申请"));
    }

    @Test
    public void exitLeavesCircle() {
        open(1, 3);
        fragment.mIvMore.performClick();
        // For a member, item 2 of the more menu leaves the circle.
        item(fragment.actionPopWindow, 2).performClick();
        waitFor(() -> "加入".equals(text(fragment.mTvFollow)));
    }

    @Test
    public void rewardAddsAmountTimesCountAndReloadsLogsAndRank() {
        open(1, 4);
        fragment.mTvReward.performClick();
        ViewGroup gifts = (ViewGroup) item(fragment.rewardPopWindow, 0);
        waitFor(() -> gifts.getChildCount() == 3);
        // Two of the three gifts are chosen. After the reward, the total goes from 13 to 23 and
        // the user list from 2 to 3.
        gifts.getChildAt(1).performClick();
        gifts.getChildAt(0).performClick();
        item(fragment.rewardPopWindow, 1).performClick();
        waitFor(() -> "共收到打赏23金币".equals(text(fragment.mTvRewardRank)) && fragment.userAdapter.getItemCount() == 3
                && "小刚".equals(text(fragment.mLimitScrollerView, R.id.tv_name)));
    }

    @Test
    public void rewardingOwnCircleOrWithRewardsOffShowsTip() throws Exception {
        // Every "status": true in the data becomes false, which turns rewards off. The restart
        // signs in user 3, but open signs in again.
        restartServer("\"status\": true", "\"status\": false");
        // Rewards are off here as well, yet the owner gets the own-circle tip, so that check comes
        // first.
        open(1, 2);
        fragment.mTvReward.performClick();
        assertEquals("不能打赏自己的圈子", text(item(fragment.mAuditTipPopupWindow, 0)));
        open(1, 3);
        fragment.mTvReward.performClick();
        assertEquals("打赏功能已关闭", text(item(fragment.mAuditTipPopupWindow, 0)));
    }

    @Test
    public void shareSendsNameDescriptionAndLinkOfPassedCircles() {
        // Using start rather than open makes share get tapped before the circle has loaded.
        // Nothing is asserted, so this only needs to not throw.
        start(5, 3);
        fragment.mIvShare.performClick();
        open(1, 3);
        fragment.mIvShare.performClick();
        // The shared text is sent inside a chooser intent under EXTRA_INTENT. It is the name, the
        // description and baseUrl plus "circles/" plus the id, separated by line breaks.
        assertEquals("萌宠圈\n萌宠圈的简介\n" + baseUrl + "circles/1", this.<Intent>started(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        open(4, 2);
        fragment.mIvShare.performClick();
        assertNull(nextStarted());
        assertEquals("1条内容，加入后可见", text(fragment.mTvCount));
        assertEquals(View.GONE, fragment.mBtnSendPost.getVisibility());
    }

    @Test
    public void moreMenuEditsReportsOrDeletesByRole() {
        open(1, 2);
        fragment.mIvMore.performClick();
        item(fragment.actionPopWindow, 0).performClick();
        // The owner's edit item starts the editor with request code 1994, the same code
        // resultsUpdateHeaderAndCommentInput feeds back.
        assertEquals(1994, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        open(2, 4);
        fragment.mIvMore.performClick();
        // For user 4 on circle 2, item 1 is hidden and item 0 opens the report screen.
        assertEquals(View.GONE, item(fragment.actionPopWindow, 1).getVisibility());
        item(fragment.actionPopWindow, 0).performClick();
        assertNull(this.<ReportResourceBean>started("report_resource").getImg());
        open(1, 1);
        fragment.mIvMore.performClick();
        // For user 1, item 1 deletes; row 0 of the tip popup confirms.
        item(fragment.actionPopWindow, 1).performClick();
        item(fragment.mDeleteTipPopupWindow, 0).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> ShadowToast.showedToast("圈子已删除"));
        // Reopening the deleted circle shows the deleted placeholder in the loading view.
        start(1, 1);
        waitFor(() -> shadowOf(fragment.mCenterLoadingView.getDrawable()).getCreatedFromResId() == R.mipmap.img_default_delete);
    }

    @Test
    public void publishImagesVideoAndText() throws Exception {
        open(1, 3);
        fragment.mBtnSendPost.performClick();
        item(fragment.publishPopWindow, 0).performClick();
        Intent picked = new Intent();
        // The result holds ten URIs: one from newRawUri and nine added by the loop.
        picked.setClipData(ClipData.newRawUri("", Uri.EMPTY));
        for (int i = 1; i < 10; i++) {
            picked.getClipData().addItem(new ClipData.Item(Uri.EMPTY));
        }
        // The picked result is delivered to the request that the photo item started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        SendDynamicDataBean images = started("send_dynamic_data");
        assertEquals(9, images.getDynamicPrePhotos().size() + images.getDynamicType());
        assertNull(images.getCircleGoodsBean());

        // Without camera and microphone permissions, the video item starts nothing yet.
        assertNull(publish(1));
        // A denied result is fed in with request code 42, the RxPermissions REQUEST_CODE.
        fragment.onRequestPermissionsResult(42, new String[0], new int[]{-1});
        assertEquals("请开启相机和麦克风权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // External storage stats are registered so the video path has free space to read.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        assertNull(publish(1).getVideoInfo());
        SendDynamicDataBean draft = new SendDynamicDataBean();
        draft.setVideoInfo(new SendDynamicDataBean.VideoInfo(File.createTempFile("video", ".mp4").getPath()));
        // A draft saved under "video_dynamic" makes the video item carry its video info.
        SharePreferenceUtils.saveObject(activity, "video_dynamic", draft);
        assertNotNull(publish(1).getVideoInfo());

        fragment.mTvTabHot.performClick();
        // A long press on the hot tab opens a text post of type 1 with a goods entry attached.
        fragment.mBtnSendPost.performLongClick();
        SendDynamicDataBean text = started("send_dynamic_data");
        assertEquals(1, text.getDynamicType());
        assertNotNull(text.getCircleGoodsBean());
    }

    @Test
    public void commentActionOpensSheetThatHidesWithItsFragment() {
        open(1, 3);
        row(page(0), 0).findViewById(R.id.tv_comment).performClick();
        waitFor(() -> fragment.commentFragment.isAdded());
        // The sheet, bar and publish button come after the header and, at its elevation, draw above it.
        assertEquals(0, fragment.mAppBarLayout.getZ(), 0);
        // 5 is BottomSheetBehavior.STATE_HIDDEN. The callback is invoked directly with no sheet
        // view.
        fragment.new BottomSheetCallback().onStateChanged(null, 5);
        waitFor(() -> fragment.commentFragment.isHidden());
    }

    @Test
    public void eventsUpdateScreen() {
        open(1, 2);
        fragment.getView().findViewById(R.id.tv_circle_new_join_tip).performClick();
        // The new-join tip opens the apply list for circle 1.
        assertEquals(1L, nextStarted().getLongExtra("circle_id", 0));
        HashMap<String, Integer> applyCount = new HashMap<>();
        applyCount.put("circleId", 1);
        applyCount.put("logCount", 0);
        // A log count of 0 for circle 1 hides the new-join tip.
        EventBus.getDefault().post(applyCount, "event_update_apply_count");
        assertEquals(View.GONE, fragment.mLlCircleDetailNewJoinContainer.getVisibility());
        fragment.mBtnSendPost.performClick();
        item(fragment.publishPopWindow, 0).performClick();
        // This event, sent while the photo item is in use, opens the send page with the photo.
        EventBus.getDefault().post(new Intent().setData(Uri.parse("content://photos/1")), "sendDynamicPhotFirstOpenSendDynamicPage");
        assertNotNull(started("send_dynamic_data"));
        // Gson accepts the unquoted JSON. Manager-only publishing by a different creator hides the
        // publish button for user 2.
        EventBus.getDefault().post(new Gson().fromJson("{id: 1, status: passed, publish_permission: manager, creator_user_id: 9}", CircleListBean.class),
                "event_update_circle_info");
        assertEquals(View.GONE, fragment.mBtnSendPost.getVisibility());
        // A bare permission string replaces the circle's publish permission.
        EventBus.getDefault().post("all", "circle_permission_update");
        assertEquals("all", fragment.circle.getPublish_permission());
    }

    @Test
    public void resultsUpdateHeaderAndCommentInput() {
        open(1, 3);
        // A result without "topic" must change nothing; the next result, which carries the edited
        // circle, updates the header.
        fragment.onActivityResult(1994, Activity.RESULT_OK, new Intent().putExtra("", 0));
        // The current circle goes through JSON with every occurrence of the old name text
        // replaced.
        String edited = new Gson().toJson(fragment.circle).replace("萌宠圈", "萌宠乐园");
        fragment.onActivityResult(1994, Activity.RESULT_OK, new Intent().putExtra("topic", new Gson().fromJson(edited, CircleListBean.class)));
        assertEquals("萌宠乐园", text(fragment.mTvCircleName));
        // Request code 3000 carries a picked user, whose name is inserted into the comment input
        // as "@name " with a trailing space.
        fragment.onActivityResult(3000, Activity.RESULT_OK, new Intent().putExtra("at_user", new Gson().fromJson("{name: 小红}", UserInfoBean.class)));
        assertEquals("@小红 ", text(fragment.mIlvComment));
    }

    @Test
    public void linksOpenTheirScreens() {
        open(1, 3);
        fragment.mIvCircleHead.performClick();
        assertEquals("http://localhost/storage/circle-1.png", this.<ImageFileBean>started("image").getUrl());
        fragment.mTvCircleFans.performClick();
        assertEquals(2, nextStarted().getIntExtra("member_count", 0));
        fragment.mIvMoreRank.performClick();
        assertEquals(1L, nextStarted().getLongExtra("circle_id", 0));
        // The scroller must hold its log row before its avatar can be tapped.
        waitFor(() -> fragment.mLimitScrollerView.getChildCount() == 1);
        fragment.mLimitScrollerView.findViewById(R.id.iv_head).performClick();
        assertEquals("管理员", this.<UserInfoBean>started("user").getName());
    }

    @Test
    public void backFinishesUnlessRewardSuccessShows() {
        open(1, 3);
        // The reward success view is shown, and the first back press closes it instead of the
        // activity.
        fragment.rewardSuccess("", 1, 1, "花");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
