package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.AppTestCase;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.ImageFileBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleDetailFragmentV2Test extends AppTestCase {
    CircleDetailActivityV2 activity;
    CircleDetailFragmentV2 fragment;

    void start(long circleId, long userId) {
        signIn(userId);
        activity = Robolectric.buildActivity(CircleDetailActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivityV2.class).putExtra("topic_to", circleId)).setup().get();
        fragment = (CircleDetailFragmentV2) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Waits for the circle, its rank, the site's configuration and the signed-in user's rights.
     */
    void open(long circleId, long userId) {
        start(circleId, userId);
        waitFor(() -> fragment.circle != null && (fragment.userAdapter != null || fragment.mLlTopicNoReward.getVisibility() == View.VISIBLE)
                && SystemRepository.getSystemConfigBean(activity).getSite().getGold_name() != null
                && SharePreferenceUtils.getObject(activity, SystemRepository.KEY_MY_USER_INFO) != null);
    }

    List<Fragment> pages() {
        List<Fragment> pages = field(fragment, "mFragmentList");
        waitFor(() -> list(pages.get(0)).getAdapter().getItemCount() > 0 && list(pages.get(1)).getAdapter().getItemCount() > 0);
        return pages;
    }

    JsonObject serverCircle(int id) {
        return server.data.getAsJsonArray("circles").get(id - 1).getAsJsonObject();
    }

    <T extends Parcelable> T startedWith(String key) {
        return nextStarted().getParcelableExtra(key);
    }

    static void clickItem(PopupWindow popupWindow, int index) {
        ((ViewGroup) popupWindow.getContentView()).getChildAt(index).performClick();
    }

    void publish(int item) {
        fragment.mBtnSendPost.performClick();
        clickItem(fragment.publishPopWindow, item);
    }

    @Test
    public void openFillsHeaderFromServer() {
        open(1, 3);
        assertEquals("萌宠圈", text(fragment.mTvCircleName));
        assertEquals("圈主：小明 成员：2", text(fragment.mTvCircleFans));
        assertEquals("3条内容", text(fragment.mTvCount));
        assertEquals("共收到打赏13金币", text(fragment.mTvRewardRank));
        assertEquals("已加入", text(fragment.mTvFollow));
        assertEquals(View.VISIBLE, fragment.mBtnSendPost.getVisibility());
        assertEquals(2, fragment.userAdapter.getItemCount());
        waitFor(() -> fragment.mLimitScrollerView.getChildCount() == 1);
        assertEquals("打赏了2份蛋糕", text(fragment.mLimitScrollerView, R.id.tv_msg));
        assertEquals(View.GONE, fragment.mLlCircleDetailNewJoinContainer.getVisibility());
    }

    @Test
    public void creatorWithNewMembersSeesBanner() {
        open(1, 2);
        assertEquals("2位新成员加入了圈子", text(fragment.mLlCircleDetailNewJoinContainer, R.id.tv_circle_new_join_tip));
        assertEquals(View.GONE, fragment.mTvFollow.getVisibility());
        fragment.getView().findViewById(R.id.tv_circle_new_join_tip).performClick();
        assertEquals(1L, nextStarted().getLongExtra("circle_id", 0));
    }

    @Test
    public void labelsCountAndPublishFollowCircleState() {
        open(4, 2);
        assertEquals("1条内容，加入后可见", text(fragment.mTvCount));
        assertEquals(View.GONE, fragment.mBtnSendPost.getVisibility());
        open(2, 2);
        assertEquals("10金币加入", text(fragment.mTvFollow));
        open(3, 2);
        assertEquals("申请加入", text(fragment.mTvFollow));
        open(1, 4);
        assertEquals("加入", text(fragment.mTvFollow));
        assertEquals(View.GONE, fragment.mBtnSendPost.getVisibility());
    }

    @Test
    public void deletedCircleShowsDeletedImage() {
        start(5, 3);
        ImageView loading = field(fragment, "mCenterLoadingView");
        waitFor(() -> shadowOf(loading.getDrawable()).getCreatedFromResId() == R.mipmap.img_default_delete);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void tabsListNewestAndHotPostsAndSwitch() {
        open(1, 3);
        List<Fragment> pages = pages();
        assertEquals("狗狗学会握手了", text(row(pages.get(0), 0), R.id.tv_content));
        assertEquals("新买的猫爬架", text(row(pages.get(1), 0), R.id.tv_content));
        fragment.mTvTabHot.performClick();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) field(fragment, "mVpFragment")).getCurrentItem());
        assertEquals(fragment.getResources().getColor(R.color.colorW1, null), fragment.mTvTabHot.getCurrentTextColor());
    }

    @Test
    public void pullingHeaderRefreshesPageAndDetailAndScrollColoursToolbar() {
        open(1, 3);
        List<Fragment> pages = pages();
        server.data.getAsJsonArray("feeds").add(new Gson().fromJson("{id: 6, circle_id: 1, like_count: 0}", JsonObject.class));
        serverCircle(1).addProperty("name", "萌宠乐园");
        fragment.detailBehavior.onNestedScroll((CoordinatorLayout) fragment.mAppBarLayout.getParent(), fragment.mAppBarLayout,
                pages.get(0).getView(), 0, 0, 0, -500, ViewCompat.TYPE_TOUCH, new int[2]);
        assertEquals(View.VISIBLE, fragment.mIvRefresh.getVisibility());
        waitFor(() -> list(pages.get(0)).getAdapter().getItemCount() == 4 && "萌宠乐园".equals(text(fragment.mTvCircleName)));
        assertEquals(View.INVISIBLE, fragment.mIvRefresh.getVisibility());
        fragment.mAppBarLayout.setExpanded(false, false);
        waitFor(() -> fragment.mRlToolbar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) fragment.mRlToolbar.getBackground()).getColor() == Color.WHITE);
    }

    @Test
    public void linksOpenTheirScreens() {
        open(1, 3);
        fragment.mIvCircleHead.performClick();
        assertEquals("http://localhost/storage/circle-1.png", this.<ImageFileBean>startedWith("image").getUrl());
        fragment.mTvCircleFans.performClick();
        assertEquals(2, nextStarted().getIntExtra("member_count", 0));
        fragment.mIvMoreRank.performClick();
        assertEquals(1L, nextStarted().getLongExtra("circle_id", 0));
        waitFor(() -> fragment.mLimitScrollerView.getChildCount() == 1);
        fragment.mLimitScrollerView.findViewById(R.id.iv_head).performClick();
        assertEquals("管理员", this.<UserInfoBean>startedWith("user").getName());
    }

    @Test
    public void backFinishesUnlessRewardSuccessShows() {
        open(1, 3);
        fragment.rewardSuccess("", 1, 1, "花");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joinFreePaidAndAuditedCircles() throws Exception {
        open(1, 4);
        fragment.mTvFollow.performClick();
        waitFor(() -> "已加入".equals(text(fragment.mTvFollow)));
        assertTrue(serverCircle(1).getAsJsonArray("members").contains(new JsonPrimitive(4)));
        open(2, 2);
        fragment.mTvFollow.performClick();
        clickItem(fragment.payPopWindow, 2);
        waitFor(() -> "已加入".equals(text(fragment.mTvFollow)));
        open(3, 2);
        fragment.mTvFollow.performClick();
        waitFor(() -> "审核中".equals(text(fragment.mTvFollow)));
        Thread.sleep(1100);
        fragment.mTvFollow.performClick();
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, serverCircle(3).getAsJsonArray("applicants").size());
    }

    @Test
    public void exitLeavesCircle() {
        open(1, 3);
        fragment.mIvMore.performClick();
        clickItem(fragment.actionPopWindow, 2);
        waitFor(() -> "加入".equals(text(fragment.mTvFollow)));
        assertFalse(serverCircle(1).getAsJsonArray("members").contains(new JsonPrimitive(3)));
    }

    @Test
    public void rewardAddsAmountTimesCountAndReloadsLogsAndRank() {
        open(1, 4);
        fragment.mTvReward.performClick();
        ViewGroup gifts = (ViewGroup) ((ViewGroup) fragment.rewardPopWindow.getContentView()).getChildAt(0);
        waitFor(() -> gifts.getChildCount() == 3);
        gifts.getChildAt(1).performClick();
        gifts.getChildAt(0).performClick();
        clickItem(fragment.rewardPopWindow, 1);
        waitFor(() -> "共收到打赏23金币".equals(text(fragment.mTvRewardRank)) && fragment.userAdapter.getItemCount() == 3
                && "打赏了2份蛋糕".equals(text(fragment.mLimitScrollerView, R.id.tv_msg)) && "小刚".equals(text(fragment.mLimitScrollerView, R.id.tv_name)));
    }

    @Test
    public void rewardingOwnCircleOrWithRewardsOffShowsTip() {
        open(1, 2);
        fragment.mTvReward.performClick();
        assertEquals("不能打赏自己的圈子", tipText());
        server.data.getAsJsonObject("config").getAsJsonObject("site").getAsJsonObject("reward").addProperty("status", false);
        open(1, 3);
        fragment.mTvReward.performClick();
        assertEquals("打赏功能已关闭", tipText());
    }

    String tipText() {
        PopupWindow tip = field(fragment, "mAuditTipPopupWindow");
        assertTrue(tip.isShowing());
        return text(((ViewGroup) tip.getContentView()).getChildAt(0));
    }

    @Test
    public void shareSendsNameDescriptionAndLinkOfPassedCircles() {
        open(1, 3);
        fragment.mIvShare.performClick();
        Intent send = startedWith(Intent.EXTRA_INTENT);
        assertEquals("萌宠圈\n萌宠圈的简介\n" + server.baseUrl() + "circles/1", send.getStringExtra(Intent.EXTRA_TEXT));
        open(4, 2);
        fragment.mIvShare.performClick();
        assertNull(nextStarted());
    }

    @Test
    public void moreMenuEditsReportsOrDeletesByRole() {
        open(1, 2);
        fragment.mIvMore.performClick();
        clickItem(fragment.actionPopWindow, 0);
        assertEquals(1994, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        open(2, 4);
        fragment.mIvMore.performClick();
        assertEquals(View.GONE, ((ViewGroup) fragment.actionPopWindow.getContentView()).getChildAt(1).getVisibility());
        clickItem(fragment.actionPopWindow, 0);
        assertNull(this.<ReportResourceBean>startedWith("report_resource").getImg());
        open(1, 1);
        fragment.mIvMore.performClick();
        clickItem(fragment.actionPopWindow, 1);
        clickItem(field(fragment, "mDeleteTipPopupWindow"), 0);
        assertTrue(activity.isFinishing());
        waitFor(() -> serverCircle(1).has("deleted"));
    }

    @Test
    public void publishImagesVideoAndText() throws Exception {
        open(1, 3);
        publish(0);
        ClipData photos = ClipData.newRawUri("", Uri.parse("content://photos/0"));
        for (int i = 1; i < 10; i++) {
            photos.addItem(new ClipData.Item(Uri.parse("content://photos/" + i)));
        }
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        SendDynamicDataBean images = startedWith("send_dynamic_data");
        assertEquals(0, images.getDynamicType());
        assertEquals(9, images.getDynamicPrePhotos().size());
        assertNull(images.getCircleGoodsBean());

        publish(1);
        fragment.onRequestPermissionsResult(42, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启相机和麦克风权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        publish(1);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("VideoSelectActivity"));
        SendDynamicDataBean draft = new SendDynamicDataBean();
        draft.setVideoInfo(new SendDynamicDataBean.VideoInfo(File.createTempFile("video", ".mp4").getPath()));
        SharePreferenceUtils.saveObject(activity, "video_dynamic", draft);
        publish(1);
        assertEquals(draft.getVideoInfo().getPath(), this.<SendDynamicDataBean>startedWith("send_dynamic_data").getVideoInfo().getPath());

        fragment.mTvTabHot.performClick();
        fragment.mBtnSendPost.performLongClick();
        SendDynamicDataBean text = startedWith("send_dynamic_data");
        assertEquals(1, text.getDynamicType());
        assertTrue(text.getCircleGoodsBean() != null);
    }

    @Test
    public void commentActionOpensSheetThatHidesWithItsFragment() {
        open(1, 3);
        row(pages().get(0), 0).findViewById(R.id.tv_comment).performClick();
        waitFor(() -> fragment.commentFragment.isAdded());
        assertEquals("0条评论", text(fragment.commentFragment.getView(), R.id.tv_comment_title));
        fragment.new BottomSheetCallback().onStateChanged(fragment.commentFragment.getView(), BottomSheetBehavior.STATE_HIDDEN);
        waitFor(() -> fragment.commentFragment.isHidden());
    }

    @Test
    public void eventsUpdateScreen() {
        open(1, 2);
        HashMap<String, Integer> applyCount = new HashMap<>();
        applyCount.put("circleId", 1);
        applyCount.put("logCount", 0);
        EventBus.getDefault().post(applyCount, "event_update_apply_count");
        assertEquals(View.GONE, fragment.mLlCircleDetailNewJoinContainer.getVisibility());
        publish(0);
        EventBus.getDefault().post(new Intent().setData(Uri.parse("content://photos/1")), "sendDynamicPhotFirstOpenSendDynamicPage");
        assertEquals(1, this.<SendDynamicDataBean>startedWith("send_dynamic_data").getDynamicPrePhotos().size());
        EventBus.getDefault().post(new Gson().fromJson("{id: 1, status: passed, publish_permission: manager, creator_user_id: 9}", CircleListBean.class),
                "event_update_circle_info");
        assertEquals(View.GONE, fragment.mBtnSendPost.getVisibility());
        assertEquals("加入", text(fragment.mTvFollow));
        EventBus.getDefault().post("all", "circle_permission_update");
        assertEquals("all", fragment.circle.getPublish_permission());
    }

    @Test
    public void resultsUpdateHeaderAndCommentInput() {
        open(1, 3);
        String edited = new Gson().toJson(fragment.circle).replace("萌宠圈", "萌宠乐园");
        fragment.onActivityResult(1994, Activity.RESULT_OK, new Intent().putExtra("topic", new Gson().fromJson(edited, CircleListBean.class)));
        assertEquals("萌宠乐园", text(fragment.mTvCircleName));
        fragment.onActivityResult(3000, Activity.RESULT_OK, new Intent().putExtra("at_user", new Gson().fromJson("{name: 小红}", UserInfoBean.class)));
        assertEquals("@小红 ", text(field(fragment, "mIlvComment")));
    }
}
