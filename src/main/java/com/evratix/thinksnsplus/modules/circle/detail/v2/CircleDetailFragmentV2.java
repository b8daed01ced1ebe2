/*
 * Drives a circle's detail screen: a collapsible header with the circle's logo, background,
 * description, follower and post counts, reward total, reward ranking and scrolling reward log,
 * above a two-page pager of the circle's dynamics. initData asks the presenter for the circle, and
 * the answer lands in updateCurrentCircle. That method stores it in the shared `circle` field,
 * redraws the header, follow button and publish button, and requests reward data that returns
 * through updateRewardLogs and updateRewardRank. Event-bus subscribers and activity results also
 * replace or patch `circle`, and most click handlers read it at click time, so they expect a
 * loaded circle. Publishing goes from a popup to the photo selector or the video flow and on to
 * SendDynamicActivity, adding an empty GoodsBean when the hot tab is current. Comments open in one
 * reused DynamicCommentFragment inside a bottom sheet that BottomSheetCallback hides.
 */
package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jakewharton.rxbinding.view.RxView;
import com.klinker.android.link_builder.Link;
import com.evratix.baseproject.base.TSViewPagerFragment;
import com.evratix.baseproject.impl.photoselector.DaggerPhotoSelectorImplComponent;
import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.baseproject.impl.photoselector.PhotoSelectorImpl;
import com.evratix.baseproject.impl.photoselector.PhotoSeletorImplModule;
import com.evratix.baseproject.widget.LimitScrollerView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.utils.ColorPhrase;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.DeviceUtils;
import com.evratix.common.utils.FileUtils;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.common.utils.SkinUtils;
import com.evratix.common.utils.UIUtils;
import com.evratix.commonconfig.utils.AndroidBug5497Workaround;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.beans.GiftBean;
import com.evratix.thinksnsplus.data.beans.RewardLogBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;
import com.evratix.thinksnsplus.modules.aaaat.AtUserActivity;
import com.evratix.thinksnsplus.modules.circle.detail.joined.JoinedUserActivity;
import com.evratix.thinksnsplus.modules.circle.edit.EditCircleActivity;
import com.evratix.thinksnsplus.modules.circle.rank.RewardRankActivity;
import com.evratix.thinksnsplus.modules.dynamic.comment.DynamicCommentFragment;
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment;
import com.evratix.thinksnsplus.modules.dynamic.send.SendDynamicActivity;
import com.evratix.thinksnsplus.modules.gallery.GalleryActivity;
import com.evratix.thinksnsplus.modules.home.qatopic.detail.QATopicDetailContainerFragment;
import com.evratix.thinksnsplus.modules.home.qatopic.detail.QATopicDynamicFragment;
import com.evratix.thinksnsplus.modules.personal_center.PersonalCenterFragment;
import com.evratix.thinksnsplus.modules.report.ReportActivity;
import com.evratix.thinksnsplus.modules.report.ReportType;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.evratix.thinksnsplus.modules.shortvideo.list.comment.CommentFragment;
import com.evratix.thinksnsplus.modules.shortvideo.videostore.VideoSelectActivity;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.evratix.thinksnsplus.utils.TSUerPerMissonUtil;
import com.evratix.thinksnsplus.widget.coordinatorlayout.CircleDetailBehavior;
import com.evratix.thinksnsplus.widget.popwindow.CirclePayPopWindwow;
import com.evratix.thinksnsplus.widget.popwindow.RewardPopWindwow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.simple.eventbus.Subscriber;

/**
 * @Describe 圈子详情
 */
public class CircleDetailFragmentV2 extends TSViewPagerFragment<CircleDetailContractV2.Presenter>
        implements CircleDetailContractV2.View, DynamicFragment.OnCommentClickListener, PhotoSelectorImpl.IPhotoBackListener,
        CommentFragment.OnCommentHideListener {
    /**
     * Argument key holding the circle id; getCircleId reads it as a long, and while arguments
     * exist it wins over the loaded circle's id.
     */
    public static final String KEY_TOPIC_TO = "topic_to";
    /**
     * Argument flag copied into createMode by initView; when set, the first updateCurrentCircle
     * pops the share tip over the share icon.
     */
    public static final String KEY_TOPIC_IS_CREATE = "topic_is_create";
    /**
     * Argument key read by getTopicFrom; Bundle.getLong gives 0 when the key is absent.
     */
    public static final String KEY_TOPIC_FROM = "topic_from";
    public static final String KEY_TOPIC_DYNAMIC = "topic_dynamic";

    // 圈子动态
    public static final int TAB_NEW = 0;
    /**
     * Page indices for the pager. They must match the order in initFragments, where page 0 is the
     * plain dynamic list and page 1 the one built with the extra argument 1. While TAB_HOT is
     * current, every new draft started here carries an empty GoodsBean.
     */
    public static final int TAB_HOT = 1;

    /**
     * Bottom shade over the background; updateCurrentCircle gives it the same layout params object
     * as mIvCircleBg, so both cover the same area.
     */
    @BindView(R.id.iv_background_cover_bottom_hint)
    public View mIvTopicBgShadowBottom;
    /**
     * Custom toolbar; adjustToolbarHeight stretches it by the status bar height, and the
     * behavior's alphaChange callback sets its background colour while the header collapses.
     */
    @BindView(R.id.rl_toolbar)
    public View mRlToolbar;
    @BindView(R.id.ll_tab_contaner)
    public View mLlTabContaner;

    // tab
    @BindView(R.id.tv_tab_new)
    public TextView mTvTabNew;
    @BindView(R.id.tv_tab_hot)
    public TextView mTvTabHot;

    /**
     * Circle name in the toolbar, filled in updateCurrentCircle; its text colour follows the
     * collapse alpha.
     */
    @BindView(R.id.tv_top_circle_name)
    public TextView mTvTopCircleName;
    /**
     * Opens RewardRankActivity for the loaded circle's id.
     */
    @BindView(R.id.iv_more_rank)
    public ImageView mIvMoreRank;

    /**
     * Header whose CoordinatorLayout behavior must be a CircleDetailBehavior, because
     * initListeners casts it and hooks pull-to-refresh and collapse colours onto it.
     */
    @BindView(R.id.al_appbar)
    public AppBarLayout mAppBarLayout;

    /**
     * 背景
     */
    @BindView(R.id.iv_circle_bg)
    public ImageView mIvCircleBg;
    /**
     * 头像
     */
    @BindView(R.id.iv_circle_head)
    public ImageView mIvCircleHead;
    /**
     * 圈子名
     */
    @BindView(R.id.tv_circle_name)
    public TextView mTvCircleName;
    /**
     * 圈子描述
     */
    @BindView(R.id.tv_circle_dec)
    public TextView mTvCircleDec;
    /**
     * "No reward yet" panel; updateRewardRank shows it for a null ranking or a first empty one,
     * and hides it once a ranking is shown.
     */
    @BindView(R.id.ll_topic_no_reward)
    public LinearLayout mLlTopicNoReward;
    /**
     * 描述无背景
     */
    @BindView(R.id.tv_circle_dec_nobg)
    public TextView mTvCircleDecNoBg;
    /**
     * Text chosen in updateCurrentCircle by whether the user created the circle.
     */
    @BindView(R.id.tv_no_reward_dec)
    public TextView mTvNoRewardDec;
    /**
     * Action under the no-reward panel: for the creator it shares the circle, for anyone else it
     * opens the reward popup.
     */
    @BindView(R.id.tv_no_reward_handle)
    public TextView mTvNoRewardHandle;
    /**
     * 粉丝数
     */
    @BindView(R.id.tv_circle_fans)
    public TextView mTvCircleFans;

    /**
     * Post count text; updateCount picks a different string for hidden circles.
     */
    @BindView(R.id.tv_count)
    public TextView mTvCount;
    /**
     * Hidden when the post count is 0.
     */
    @BindView(R.id.ll_feed_count_container)
    public LinearLayout mFeedCountContainer;

    /**
     * 打赏
     */
    @BindView(R.id.tv_reward)
    public TextView mTvReward;
    /**
     * Reward total, coloured by showRewardCount.
     */
    @BindView(R.id.tv_reward_rank)
    public TextView mTvRewardRank;

    /**
     * Join button; its label, colour and click action come from updateFollowState.
     */
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;

    /**
     * Publish button, shown only when publishing is allowed and the circle's status is "passed"; a
     * tap opens the publish popup and a long press starts a text-only dynamic.
     */
    @BindView(R.id.btn_send_post)
    public ImageView mBtnSendPost;

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    /**
     * Pull-to-refresh indicator; its drawable has to be an AnimationDrawable, since the refresh
     * callbacks and updateCurrentCircle cast it to start and stop the animation.
     */
    @BindView(R.id.iv_refresh)
    public ImageView mIvRefresh;

    /**
     * Reward ranking grid, laid out six per row by updateRewardRank.
     */
    @BindView(R.id.rv_join_user)
    public RecyclerView mRvJoinUser;
    @BindView(R.id.line_desc)
    public View mLineDesc;
    @BindView(R.id.ll_circle_reward_user)
    public LinearLayout mLlCircleRewardUser;
    /**
     * New-applicant strip for the circle's creator; updateNewJoinContainer and clearApplyCount
     * toggle it.
     */
    @BindView(R.id.ll_circle_detail_new_join_container)
    public LinearLayout mLlCircleDetailNewJoinContainer;
    /**
     * Fed by rewardLogAdapter; onDestroyView cancels its scrolling.
     */
    @BindView(R.id.limitScroll)
    public LimitScrollerView mLimitScrollerView;//打赏滚动
    @BindView(R.id.ll_limitScroll)
    public LinearLayout mLimitScrollerViewContainer;
    @BindView(R.id.line_reward_log)
    public View mLineRewardLog;


    /**
     * Set from KEY_TOPIC_IS_CREATE; makes updateCurrentCircle show the share tip.
     */
    public boolean createMode = false;
    /**
     * Created with the first share tip; once non-null it stops updateCurrentCircle from showing
     * the tip again on later refreshes.
     */
    public PopupWindow sharePopWindow;
    /**
     * actionPopWindow is rebuilt on every showMoreMenu call, while publishPopWindow is built once
     * and reused by showPublishPopWindow.
     */
    public ActionPopupWindow actionPopWindow, publishPopWindow;
    /**
     * Rebuilt by showPayPopWindow on each paid join attempt; onDestroyView dismisses whatever is
     * still open.
     */
    public CirclePayPopWindwow payPopWindow;
    public RewardPopWindwow rewardPopWindow;
    /**
     * Built in initData; until then it is null, which is why the photo event handler and
     * onActivityResult check it.
     */
    public PhotoSelectorImpl photoSelector;

    /**
     * Null until the first non-empty ranking arrives; updateRewardRank uses its presence to choose
     * between building the grid and replacing its data.
     */
    public UserListAdapter userAdapter;
    /**
     * Created in initView, before any reward log can arrive.
     */
    public MyRewardLogScrollAdapter rewardLogAdapter;

    /**
     * 圈子详情行为
     */
    public CircleDetailBehavior detailBehavior;
    /**
     * URLs last handed to Glide. updateCurrentCircle compares the newly resolved logo and
     * background URLs with these and reloads an image only when its URL differs, so repeated
     * refreshes don't reload unchanged pictures.
     */
    public String lastLogoUrl = "";
    public String lastBgUrl = "";

    /**
     * Circle on screen; null until the first successful updateCurrentCircle, then replaced by
     * later detail loads, the circle-info event and edit results.
     */
    public CircleListBean circle;

    /**
     * Arguments normally carry KEY_TOPIC_TO and may carry KEY_TOPIC_IS_CREATE and KEY_TOPIC_FROM.
     */
    public static CircleDetailFragmentV2 newInstance(Bundle bundle) {
        CircleDetailFragmentV2 fragment = new CircleDetailFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies an applicant-count change posted elsewhere. The map must hold both "circleId" and
     * "logCount", since both are unboxed into int. Messages for other circles, or arriving before
     * the circle loads, are dropped. A positive count reloads the detail so updateNewJoinContainer
     * redraws the strip; zero hides the strip at once.
     */
    @Subscriber(tag = "event_update_apply_count")
    private void clearApplyCount(HashMap<String, Integer> message) {
        if (message == null) {
            return;
        }
        int circleId = message.get("circleId");
        int logCount = message.get("logCount");
        if (circle != null && circleId == circle.getId()) {
            circle.setLogs_count(logCount);
            if (logCount > 0) {
                mPresenter.getCircleDetail();
            } else {
                mLlCircleDetailNewJoinContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the circle with one posted from another screen and recomputes the publish and
     * follow buttons. "specialUser" publishing needs a server check answered through
     * updatePubPermission; other modes are decided locally. A hidden circle the user now follows
     * is reloaded, so its content can be fetched.
     */
    @Subscriber(tag = "event_update_circle_info")
    private void updateSendPermission(CircleListBean circleBeanV2) {
        circle = circleBeanV2;
        if (circle.getPublish_permission().equals("specialUser")) {
            mPresenter.getPubPermission(circle.getId());
        } else {
            updatePublishButton(TSUerPerMissonUtil.getInstance().canCirclePublishPermission(circle));
        }
        updateFollowState(circle, AppApplication.getMyUserId() == circle.getCreator_user_id());
        if ("hidden".equals(circle.getVisible()) && circle.getHas_followed()) {
            mPresenter.getCircleDetail();// 更新内容
        }
    }

    /**
     * Wires the header behavior, header clicks and tab switching. It reads mAppBarLayout's
     * behavior and mVpFragment, so it runs from initData after the views are bound; the RxView
     * taps are throttled to one per second.
     */
    private void initListeners() {
        detailBehavior = (CircleDetailBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        detailBehavior.setOnRefreshChangeListener(new CircleDetailBehavior.onRefreshChangeListener() {
            @Override
            public void doRefresh() {
                // 刷新子页面
                int currentPage = mVpFragment.getCurrentItem();
                // Only pages that implement RefreshListener are refreshed; the circle detail is
                // reloaded in any case, and its answer stops the spinner in updateCurrentCircle.
                if (mFragmentList.get(currentPage) instanceof QATopicDetailContainerFragment.RefreshListener) {
                    ((QATopicDetailContainerFragment.RefreshListener) mFragmentList.get(currentPage)).onRefresh();
                }
                mPresenter.getCircleDetail();
            }

            // Called while the header collapses. Icons are tinted only when no circle is loaded
            // yet or the circle has a logo by URL or object; a circle with neither keeps its
            // current icons.
            @Override
            public void alphaChange(float alpha, int titleColor, int toolBarBackgroudColor, int toolBarImageColor) {
                //toolbar 背景色
                mRlToolbar.setBackgroundColor(toolBarBackgroudColor);
                //圈子标题
                mTvTopCircleName.setTextColor(titleColor);
                //toolbar icon颜色基色
                if (circle == null || !TextUtils.isEmpty(circle.getLogoUrl()) || circle.getLogo() != null) {
                    setToolBarLeftImage(R.mipmap.ico_title_back_white, toolBarImageColor);
                    setToolBarRightImage(R.mipmap.topbar_more_white, toolBarImageColor);
                    setToolBarRightLeftImage(R.mipmap.music_ico_share, toolBarImageColor);
                }
            }

            @Override
            public void stopRefresh() {
                // Paired with onRefreshShow: the indicator is shown and animated while pulling,
                // then stopped and removed when the behavior ends the refresh.
                AnimationDrawable rocketAnimation = (AnimationDrawable) mIvRefresh.getDrawable();
                rocketAnimation.stop();
                mIvRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshShow() {
                mIvRefresh.setVisibility(View.VISIBLE);
                AnimationDrawable rocketAnimation = (AnimationDrawable) mIvRefresh.getDrawable();
                rocketAnimation.start();
            }
        });
        // Reads circle at tap time, so it expects a loaded circle.
        mIvMoreRank.setOnClickListener(view -> RewardRankActivity.start(mActivity, circle.getId()));
        //查看原图
        RxView.clicks(mIvCircleHead)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> GalleryActivity.start(mActivity, getCurrentCircle().getLogo(), null));
        // 无打赏处理
        RxView.clicks(mTvNoRewardHandle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(aVoid -> getCurrentCircle() != null)
                .subscribe(aVoid -> {
                    // For the creator, a tap shares the circle, but only while its status is
                    // "passed", passing the background and logo drawables through
                    // ConvertUtils.drawable2BitmapWithWhiteBg. Anyone else gets the reward popup
                    // for the circle itself.
                    CircleListBean circleInfo = getCurrentCircle();
                    if (circleInfo.getCreator_user_id() == AppApplication.getMyUserId()) {
                        if (!"passed".equals(circle.getStatus())) {
                            return;
                        }
                        // 分享
                        mPresenter.shareCircle(circle,
                                ConvertUtils.drawable2BitmapWithWhiteBg(mActivity, mIvCircleBg.getDrawable(), R.mipmap.icon),
                                ConvertUtils.drawable2BitmapWithWhiteBg(mActivity, mIvCircleHead.getDrawable(), R.mipmap.icon));
                    } else {
                        // 打赏
                        showRewardPopWindow(null);
                    }
                });
        // Reward button; the null argument means the circle, not a dynamic, is rewarded.
        RxView.clicks(mTvReward)
                .throttleFirst(1, TimeUnit.SECONDS)// 1 秒种内不能重复点击
                .subscribe(aVoid -> showRewardPopWindow(null));
        // Keeps the tab labels in step when the user swipes between pages.
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 状态切换
        RxView.clicks(mTvTabNew).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Tab taps jump to the page without animation, and onPageSelected then
                    // restyles the tabs; bindToLifecycle ends these subscriptions with the
                    // fragment.
                    if (mVpFragment != null)
                        mVpFragment.setCurrentItem(TAB_NEW, false);
                });
        RxView.clicks(mTvTabHot).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    if (mVpFragment != null)
                        mVpFragment.setCurrentItem(TAB_HOT, false);
                });

    }

    /**
     * Order: the photo selector exists before any result can come back, the detail request goes
     * out, listeners are attached, and the pager opens on TAB_NEW.
     */
    @Override
    public void initData() {
        super.initData();
        photoSelector = DaggerPhotoSelectorImplComponent.builder()
                .photoSeletorImplModule(new PhotoSeletorImplModule(this, this, 0))
                .build().photoSelectorImpl();
        mPresenter.getCircleDetail();
        initListeners();
        setLoadViewHolderImag(R.mipmap.img_default_internet);
        mVpFragment.setCurrentItem(TAB_NEW);
    }

    /**
     * Publish chooser offering a photo dynamic or a video. The popup is built once and shown again
     * on later taps.
     */
    private void showPublishPopWindow() {
        if (publishPopWindow != null) {
            publishPopWindow.show();
            return;
        }
        publishPopWindow = ActionPopupWindow.builder()
                .with(mActivity)
                .item1Str(getString(R.string.send_image_dynamic))
                .item2Str(getString(R.string.send_vidoe))
                .bottomStr(getString(R.string.cancel))
                .item1ClickListener(() -> {
                    publishPopWindow.hide();
                    // Marks this page as the requester, so sendDynamicPhotFirstOpenSendDynamicPage
                    // accepts the forwarded photo intent only here; picked photos arrive at
                    // getPhotoSuccess.
                    PhotoSelectorImpl.CURRENT_REQUST_PHOTO_PAGE_SIMPLE_NAME = CircleDetailFragmentV2.class.getSimpleName();
                    // 图片
                    photoSelector.getPhotoListFromSelector(9, null);
                })
                .item2ClickListener(() -> {
                    publishPopWindow.hide();
                    // 视频
                    mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(status -> {
                                if (status) {
                                    // Needs both camera and microphone granted and at least 100
                                    // reported by DeviceUtils.getSDCardAvailableSize; otherwise a
                                    // snackbar names the condition that failed.
                                    if (DeviceUtils.getSDCardAvailableSize() >= 100) {
                                        // A draft saved under "video_dynamic" is reused when its
                                        // video file still exists. Its goods bean is reset by the
                                        // current tab, an empty GoodsBean on TAB_HOT and null
                                        // otherwise, so a bean left from an earlier hot-tab draft
                                        // does not carry over.
                                        SendDynamicDataBean cacheSendDynamicData = (SendDynamicDataBean) SharePreferenceUtils.getObject(mActivity, "video_dynamic");
                                        if (hasCachedVideo(cacheSendDynamicData)) {
                                            cacheSendDynamicData.setCircleGoodsBean(mVpFragment.getCurrentItem() == TAB_HOT ? new GoodsBean() : null);
                                            SendDynamicActivity.start(getContext(), cacheSendDynamicData, circle);
                                        } else {
                                            // No usable draft: start the video picker with a fresh
                                            // bean, adding the goods bean on the hot tab only.
                                            SendDynamicDataBean sendDynamicDataBean = new SendDynamicDataBean();
                                            if (mVpFragment.getCurrentItem() == TAB_HOT) {
                                                sendDynamicDataBean.setCircleGoodsBean(new GoodsBean());
                                            }
                                            VideoSelectActivity.start(mActivity, false, sendDynamicDataBean, circle);
                                        }
                                    } else {
                                        showSnackErrorMessage(getString(R.string.storage_no_free));
                                    }
                                } else {
                                    showSnackWarningMessage(getString(R.string.please_open_camera_and_mic_permisssion));
                                }
                            });
                })
                .bottomClickListener(() -> publishPopWindow.hide())
                .build();
        publishPopWindow.show();
    }

    /**
     * Pages are built once and the same list is returned afterwards. Both get the id from
     * getCircleId, the "circle_dynamic" source and this fragment as comment listener, so their
     * comment taps reach showCommentView; list order fixes TAB_NEW and TAB_HOT.
     */
    @Override
    public List<Fragment> initFragments() {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(QATopicDynamicFragment.newInstance(getCircleId(), "circle_dynamic", this));
            mFragmentList.add(QATopicDynamicFragment.newInstance(getCircleId(), 1, "circle_dynamic", this));
        }
        return mFragmentList;
    }

    @Override
    public List<String> initTitles() {
        // Tab titles come from a string array resource.
        return Arrays.asList(mActivity.getResources().getStringArray(R.array.qa_topic_detial_array));
    }

    @Override
    public void initViewPager(View bodyView) {
        super.initViewPager(bodyView);
    }

    /**
     * Reads createMode, resizes the toolbar and creates rewardLogAdapter before any reward data
     * can arrive. AndroidBug5497Workaround is applied only above KITKAT.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Bundle arguments = getArguments();
        if (arguments != null)
            createMode = getArguments().getBoolean(KEY_TOPIC_IS_CREATE);
        adjustToolbarHeight();
        rewardLogAdapter = new MyRewardLogScrollAdapter();
        mLimitScrollerView.setDataAdapter(rewardLogAdapter);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AndroidBug5497Workaround.assistActivity(mActivity);
        }
    }

    private void adjustToolbarHeight() {
        // Worked example: a toolbar_height of 144 px and a 72 px status bar give a 216 px toolbar
        // with 72 px top padding, so its icons sit below the status bar; the header's minimum
        // height and the logo's top margin both become 216 px too.
        mRlToolbar.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.toolbar_height)
                + DeviceUtils.getStatuBarHeight(mActivity);// 加上状态栏高度
        mRlToolbar.setPadding(mRlToolbar.getPaddingLeft(), DeviceUtils.getStatuBarHeight(mActivity),
                mRlToolbar.getPaddingRight(), mRlToolbar.getPaddingBottom());
        // Collapsed, the header keeps the bar's height; the circle's info starts below the bar.
        mAppBarLayout.getChildAt(0).setMinimumHeight(mRlToolbar.getLayoutParams().height);
        ((ViewGroup.MarginLayoutParams) mIvCircleHead.getLayoutParams()).topMargin = mRlToolbar.getLayoutParams().height;
    }

    /**
     * False until a circle is loaded.
     */
    private boolean isCircleHidden() {
        return circle != null && "hidden".equals(circle.getVisible());
    }

    /**
     * Closes every popup still open and stops the reward scroller before the view goes. The
     * comment sheet's callback is cleared and the fragment reference dropped, so sheet events no
     * longer call back into this fragment.
     */
    @Override
    public void onDestroyView() {
        dismissPop(sharePopWindow);
        dismissPop(actionPopWindow);
        dismissPop(rewardPopWindow);
        dismissPop(payPopWindow);
        dismissPop(publishPopWindow);
        mLimitScrollerView.cancel();
        if (commentFragment != null) {
            commentFragment.setBottomSheetCallback(null);
            commentFragment = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only hides the keyboard, the comment input and its shade.
     */
    @Override
    public void onSendClick(View v, String replyInfo) {
        DeviceUtils.hideSoftKeyboard(getContext(), v);
        mIlvComment.setVisibility(View.GONE);
        mVShadow.setVisibility(View.GONE);
    }

    /**
     * Publish needs a loaded circle with a creator user; share needs status "passed" and passes
     * the background and logo drawables through ConvertUtils.drawable2BitmapWithWhiteBg.
     */
    @OnClick({R.id.btn_send_post,
            R.id.iv_back, R.id.iv_more, R.id.iv_share})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_send_post:
                if (circle == null || circle.getCreator_user() == null) {
                    return;
                }
                showPublishPopWindow();
                break;
            case R.id.iv_share:
                if (circle == null || !"passed".equals(circle.getStatus())) {
                    return;
                }
                // 分享
                mPresenter.shareCircle(circle,
                        ConvertUtils.drawable2BitmapWithWhiteBg(mActivity, mIvCircleBg.getDrawable(), R.mipmap.icon),
                        ConvertUtils.drawable2BitmapWithWhiteBg(mActivity, mIvCircleHead.getDrawable(), R.mipmap.icon));
                break;
            case R.id.iv_back:
                setLeftClick();
                break;
            case R.id.iv_more:
                showMoreMenu(circle);
                break;
            default:
                break;
        }
    }

    /**
     * Long press starts a text-only dynamic, type 1 as opposed to type 0 for the photo posts in
     * getPhotoSuccess. Returning true consumes the press, so the normal click does not fire as
     * well.
     */
    @OnLongClick({R.id.btn_send_post})
    public boolean onViewLongClicked(View v) {
        if (v.getId() == R.id.btn_send_post) {
            SendDynamicDataBean sendDynamicDataBean = new SendDynamicDataBean();
            sendDynamicDataBean.setDynamicBelong(0);
            sendDynamicDataBean.setDynamicType(1);
            if (mVpFragment.getCurrentItem() == TAB_HOT) {
                sendDynamicDataBean.setCircleGoodsBean(new GoodsBean());
            }
            SendDynamicActivity.start(getContext(), sendDynamicDataBean, circle);
        }
        return true;
    }

    /**
     * Stores the new publish permission without recomputing the publish button; circle must
     * already be loaded.
     */
    @Subscriber(tag = "circle_permission_update")
    public void qaTopicUpdated(String permission) {
        circle.setPublish_permission(permission);
    }

    /**
     * Started from this fragment, so the picked user comes back to this fragment's
     * onActivityResult.
     */
    @Override
    public void onAtTrigger() {
        AtUserActivity.start(this);
    }

    /**
     * The base class handles back first; the activity is finished only when hideRewardSuccessView
     * returns true.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (hideRewardSuccessView()) {
            mActivity.finish();
        }
    }

    /**
     * One DynamicCommentFragment serves every dynamic. First use creates it with the dynamic in
     * its arguments and adds it to R.id.comment_content; later uses show it again and call
     * updateDynamic only when the id differs from lastDynamicId. Example: opening dynamic 12,
     * closing, then reopening 12 just shows it; opening 15 next reloads it. Listeners and the
     * sheet callback are set again on each call.
     */
    @Override
    public void showCommentView(DynamicDetailBean dynamicDetailBean, int dataPosition, CommentFragment.OnCommentCountUpdateListener onCommentCountUpdateListener) {
        if (dynamicDetailBean == null) {
            return;
        }
        if (commentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("dynamic", dynamicDetailBean);
            commentFragment = DynamicCommentFragment.newInstance(bundle);
        } else {
            commentFragment.setDynamicDetailBean(dynamicDetailBean);
        }
        commentFragment.setOnCommentCountUpdateListener(onCommentCountUpdateListener);
        commentFragment.setOnCommentHideListener(this);
        commentFragment.setBottomSheetCallback(new BottomSheetCallback());
        FragmentManager fragmentManager = getFragmentManager();
        // Null when the fragment is no longer attached; the listeners set above stay in place.
        if (fragmentManager == null) {
            return;
        }
        if (!commentFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.comment_content, commentFragment);
            fragmentTransaction.commit();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(commentFragment);
            transaction.commit();
            // A dynamic without an id never triggers updateDynamic and leaves lastDynamicId alone.
            // The comparison unboxes the Long, so ids compare by value.
            if (dynamicDetailBean.getId() != null && lastDynamicId != dynamicDetailBean.getId()) {
                commentFragment.updateDynamic(dynamicDetailBean);
            }
            commentFragment.showComment();
        }
        if (dynamicDetailBean.getId() != null) {
            lastDynamicId = dynamicDetailBean.getId();
        }
    }

    /**
     * Id of the dynamic last shown in the comment sheet; 0 before the first one.
     */
    public long lastDynamicId;
    /**
     * Reused comment fragment; onDestroyView clears it.
     */
    public DynamicCommentFragment commentFragment;

    /**
     * Links the comment sheet's movement to the comment fragment's visibility and state.
     */
    public class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (commentFragment == null) {
                return;
            }
            // When the sheet is fully hidden, the fragment is hidden as well;
            // commitAllowingStateLoss lets this run after the host has saved its state without
            // throwing.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(commentFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Only the exact ends of the slide matter: 0 reports the sheet hidden and 1 reports it
            // expanded; any offset in between is ignored.
            if (slideOffset == 0) {
                onCommentHide();
                if (commentFragment != null) {
                    commentFragment.onBottomSheetHidden();
                }
            } else if (slideOffset == 1) {
                if (commentFragment != null) {
                    commentFragment.onBottomSheetExpanded();
                }
            }
        }
    }

    @Override
    public void onCommentHide() {

    }

    @Override
    public void onShadowViewClick() {

    }

    @Override
    public void setLoadingViewHolderClick() {
        super.setLoadingViewHolderClick();
    }

    @Subscriber(tag = "sendDynamicPhotFirstOpenSendDynamicPage")
    public void sendDynamicPhotFirstOpenSendDynamicPage(Intent intent) {
        // The forwarded intent is acted on only when this page started the photo request. It is
        // handed to the selector as an OK photo result.
        if (photoSelector != null && CircleDetailFragmentV2.class.getSimpleName().equals(PhotoSelectorImpl.CURRENT_REQUST_PHOTO_PAGE_SIMPLE_NAME)) {
            photoSelector.onActivityResult(PhotoSelectorImpl.REQUEST_PHOTO, Activity.RESULT_OK, intent);
        }
    }

    /**
     * Every result goes to the photo selector first, once it exists. Request 1994 with RESULT_OK
     * and a "topic" extra replaces the circle through updateCurrentCircle, redrawing the whole
     * header; request 3000 with an "at_user" extra appends that user's name as a mention in the
     * comment input.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoSelector != null) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1994 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null)
                updateCurrentCircle(data.getExtras().getParcelable("topic"));
        } else if (requestCode == 3000 && data != null && data.getExtras() != null) {
            //@ 用户回调
            UserInfoBean userInfoBean = data.getExtras().getParcelable("at_user");
            if (userInfoBean != null) {
                mIlvComment.appendAt(userInfoBean.getName());
            }
        }
    }

    @Override
    public void getPhotoFailure(String failMsg) {

    }

    /**
     * Builds a photo dynamic, type 0 as opposed to the text-only long-press path, from the picked
     * images; an empty or null pick does nothing.
     */
    @Override
    public void getPhotoSuccess(List<ImageBean> photoList) {
        if (photoList == null || photoList.isEmpty()) {
            return;
        }
        // 跳转发送动态
        SendDynamicDataBean sendDynamicDataBean = new SendDynamicDataBean();
        sendDynamicDataBean.setDynamicBelong(0);
        sendDynamicDataBean.setDynamicPrePhotos(photoList);
        sendDynamicDataBean.setDynamicType(0);
        if (mVpFragment.getCurrentItem() == TAB_HOT) {
            sendDynamicDataBean.setCircleGoodsBean(new GoodsBean());
        }
        SendDynamicActivity.start(getContext(), sendDynamicDataBean, circle);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_circle_detail_v2;
    }

    /**
     * Null before the first load.
     */
    @Override
    public CircleListBean getCurrentCircle() {
        return circle;
    }

    /**
     * Arguments win whenever present: a bundle without KEY_TOPIC_TO still yields 0 from getLong.
     * Without arguments the loaded circle's id is used, or null before it loads.
     */
    @Override
    public Long getCircleId() {
        if (getArguments() != null) {
            return getArguments().getLong(KEY_TOPIC_TO);
        }
        return circle != null ? circle.getId() : null;
    }

    /**
     * 0 when the key is absent, null when there are no arguments.
     */
    public Long getTopicFrom() {
        return getArguments() != null ? getArguments().getLong(KEY_TOPIC_FROM) : null;
    }

    @Override
    public View getRightViewOfMusicWindow() {
        return mIvMore;
    }

    @Override
    public boolean setUseCenterLoading() {
        return true;
    }


    @Override
    public boolean setUseSatusbar() {
        return true;
    }

    @Override
    public int getstatusbarAndToolbarHeight() {
        return 0;
    }

    @Override
    public boolean setUseStatusView() {
        return false;
    }

    @Override
    public boolean setUseShadowView() {
        return true;
    }

    @Override
    public boolean setUseRewardSuccessView() {
        return true;
    }


    /**
     * The layout provides its own toolbar, mRlToolbar with back, more and share icons, so the base
     * toolbar and its divider are turned off and the setToolBar*Image overrides below point at
     * these icons.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean showToolBarDivider() {
        return false;
    }

    @Override
    public int setToolBarBackgroud() {
        return android.R.color.transparent;
    }

    @Override
    public boolean usePermisson() {
        return true;
    }

    /**
     * Handles each detail load, including a null result: refreshing stops and the loading view
     * closes before the null check, so neither stays on screen. It then stores the circle,
     * requests the reward log, shows the share tip once in create mode, and redraws texts,
     * buttons, images, counts and the new-applicant strip.
     */
    @Override
    public void updateCurrentCircle(CircleListBean circleInfo) {
        detailBehavior.stopRefreshing();
        AnimationDrawable rocketAnimation = (AnimationDrawable) mIvRefresh.getDrawable();
        rocketAnimation.stop();
        mIvRefresh.setVisibility(View.INVISIBLE);
        // 关闭加载框
        closeLoadingView();
        if (circleInfo == null) {
            return;
        }
        this.circle = circleInfo;

        // 请求打赏
        mPresenter.getRewardLogList(getCurrentCircle().getId(), 5, null);
        if (createMode && sharePopWindow == null) {
            // Posted to the share icon's queue, so the tip is shown after the current update
            // finishes.
            mIvShare.post(() -> {
                showSharePopWindow();
            });
        }
        // 是否为圈子创建者
        boolean canManager = AppApplication.getMyUserId() == circle.getCreator_user_id();

        mTvNoRewardDec.setText(canManager ? R.string.circle_no_reward_dec_for_me : R.string.circle_no_reward_dec_for_other);
        mTvNoRewardHandle.setText(canManager ? R.string.circle_no_reward_handle_for_me : R.string.circle_no_reward_handle_for_other);
        //更新动态发送权限
        if (circle.getPublish_permission().equals("specialUser")) {
            mPresenter.getPubPermission(circle.getId());
        } else {
            updatePublishButton(TSUerPerMissonUtil.getInstance().canCirclePublishPermission(circle));
        }
        //更新 打赏
        showRewardCount(circle.getReward_amount_count());
        // 更新 关注 按钮
        updateFollowState(circle, canManager);
        String logoUrl = "";
        String topicBgUrl = "";
        // URL resolution: a non-empty URL field wins, else the image object's URL, else the empty
        // string. Example: an empty logoUrl with logo.getUrl() returning "a.png" gives "a.png".
        if (TextUtils.isEmpty(circle.getLogoUrl())) {
            if (circle.getLogo() != null) {
                logoUrl = circle.getLogo().getUrl();
            }
        } else {
            logoUrl = circle.getLogoUrl();
        }

        if (TextUtils.isEmpty(circle.getBgUrl())) {
            if (circle.getBg() != null) {
                topicBgUrl = circle.getBg().getUrl();
            }
        } else {
            topicBgUrl = circle.getBgUrl();
        }

        // Compared before the fields are overwritten; Glide below reloads only the image whose URL
        // changed.
        boolean logoUrlChange = !lastLogoUrl.equals(logoUrl);
        boolean bgUrlChange = !lastBgUrl.equals(topicBgUrl);
        lastLogoUrl = logoUrl;
        lastBgUrl = topicBgUrl;

        mTvCircleDec.setText(getString(R.string.default_intro_format, circle.getDesc()));
        mTvCircleDecNoBg.setText(circle.getDesc());
        // The description appears in the header format and is hidden when empty; the no-background
        // copy is filled but kept hidden.
        mTvCircleDecNoBg.setVisibility(View.GONE);
        mIvTopicBgShadowBottom.setVisibility(View.VISIBLE);
        mTvCircleDec.setVisibility(TextUtils.isEmpty(circle.getDesc()) ? View.GONE : View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvCircleBg.getLayoutParams();
        // The background is a 2:1 box: its height is half the screen width and its width twice
        // that height. Example: 1080 px gives 540 high by 1080 wide; 1081 px also gives 540 by
        // 1080, since integer division drops the odd pixel. The shade shares the same params
        // object.
        layoutParams.width = (layoutParams.height = DeviceUtils.getScreenWidth(mActivity) / 2) * 2;
        mIvCircleBg.setLayoutParams(layoutParams);
        mIvTopicBgShadowBottom.setLayoutParams(layoutParams);

        mTvCircleName.setTextColor(SkinUtils.getColor(R.color.white));
        mTvCircleFans.setTextColor(SkinUtils.getColor(R.color.white));
        mTvCircleName.setTextAppearance(mActivity, R.style.TextShadowStyle);
        mTvCircleFans.setTextAppearance(mActivity, R.style.TextShadowStyle);

        //加载网络图片
        if (logoUrlChange) {
            Glide.with(mActivity)
                    .load(lastLogoUrl)
                    .placeholder(R.drawable.shape_default_image)
                    .error(R.drawable.shape_default_error_image)
                    .into(mIvCircleHead);
        }

        // The background falls back to R.mipmap.pic_circle_bg on error, while the logo uses the
        // generic error shape.
        if (bgUrlChange) {
            Glide.with(mActivity)
                    .load(lastBgUrl)
                    .placeholder(R.drawable.shape_default_image)
                    .error(R.mipmap.pic_circle_bg)
                    .centerCrop()
                    .into(mIvCircleBg);
        }
        // 圈子名
        mTvCircleName.setText(circle.getName());
        mTvTopCircleName.setText(circle.getName());
        //加入用户
        RxView.clicks(mTvCircleFans).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            JoinedUserActivity.start(mActivity, getCircleId(), circle.getFollowers_count(), circle);
        });
        // 更新 话题 数据
        updateCount(circle.getFeeds_count(), circle.getFollowers_count());
        // Shows or hides the new-applicant strip for the creator.
        updateNewJoinContainer(circle);
    }

    @Override
    public void updatePubPermission(boolean allow) {
        updatePublishButton(allow);
    }

    /**
     * topicCount drives both visibility and text; a hidden circle gets the
     * circle_content_count_limit string instead.
     */
    @Override
    public void updateCount(int topicCount, int taskCount) {
        mFeedCountContainer.setVisibility(topicCount > 0 ? View.VISIBLE : View.GONE);
        if (isCircleHidden()) mTvCount.setText(getString(R.string.circle_content_count_limit, topicCount));
        else {
            mTvCount.setText(getString(R.string.circle_content_count, topicCount));
        }
    }

    /**
     * Adds the reward locally before server data returns: amount 10 with reward_count 3 adds 30 to
     * the total. The log and ranking are then fetched again.
     */
    @Override
    public void rewardSuccess(String reward, int amount, int reward_count, String rewardType) {
        super.rewardSuccess(reward, amount, reward_count, rewardType);
        if (getCurrentCircle() == null) {
            return;
        }
        getCurrentCircle().setReward_amount_count(getCurrentCircle().getReward_amount_count() + amount * reward_count);
        showRewardCount(getCurrentCircle().getReward_amount_count());
        mPresenter.getRewardLogList(getCurrentCircle().getId(), 5, null);
        mPresenter.getRewardRankList(getCurrentCircle().getId(), 6, null);
    }

    /**
     * Three inputs. Null shows the no-reward panel with its divider. Before any grid exists, an
     * empty list shows the panel without the divider, and a non-empty one builds the six-column
     * grid. Once the grid exists, any list hides the panel; an equal list is ignored, while a
     * different one, empty included, replaces the grid's data.
     */
    @Override
    public void updateRewardRank(List<RewardLogBean> rewardRank) {
        if (rewardRank == null){
            mLineDesc.setVisibility(View.VISIBLE);
            mLlTopicNoReward.setVisibility(View.VISIBLE);
            return;
        }
        if (userAdapter == null) {
            if (rewardRank.isEmpty()){
                mLineDesc.setVisibility(View.GONE);
                mLlTopicNoReward.setVisibility(View.VISIBLE);
                return;
            }
            mLlTopicNoReward.setVisibility(View.GONE);
            mLineDesc.setVisibility(View.VISIBLE);
            mLlCircleRewardUser.setVisibility(View.VISIBLE);
            userAdapter = new UserListAdapter(mActivity, R.layout.item_circle_joined_user, rewardRank);
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 6);
            mRvJoinUser.setAdapter(userAdapter);
            mRvJoinUser.setLayoutManager(layoutManager);
        } else {
            mLineDesc.setVisibility(View.VISIBLE);
            mLlTopicNoReward.setVisibility(View.GONE);
            if (userAdapter.getDatas().equals(rewardRank)){
                return;
            }
            userAdapter.dataChange(rewardRank);
            userAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Menu items come from two flags: isMine (creator) and canOprate (creator or delete
     * permission). Item 1 reads edit for a creator whose circle is "passed", empty for other
     * operators and report for everyone else; item 2 reads delete for operators; item 3 reads exit
     * for followers who aren't the creator.
     */
    private void showMoreMenu(final CircleListBean circleInfo) {
        if (circleInfo == null) {
            return;
        }
        boolean isMine = circleInfo.getCreator_user_id() == AppApplication.getMyUserId();
        boolean canOprate = TSUerPerMissonUtil.getInstance().canDeleteCircle() || isMine;
        boolean canEditAudited = "passed".equals(circle.getStatus());

        actionPopWindow = ActionPopupWindow.builder()
                .with(mActivity)
                .item1Str(getString(isMine && canEditAudited ? R.string.edit : (canOprate ? R.string.empty : R.string.report)))
                .item2Str(getString(canOprate ? R.string.delete : R.string.empty))
                .item3Str(getString(!isMine && circleInfo.getHas_followed() ? R.string.exit_circle : R.string.empty))
                .item1ClickListener(() -> {
                    if (isMine) {
                        EditCircleActivity.start(mActivity, circleInfo);
                    } else {// 举报
                        // Report logo: a non-empty URL field wins, else the logo object's URL;
                        // when neither exists it is set to null rather than the empty string.
                        String topicLogoUrl = "";
                        if (TextUtils.isEmpty(circleInfo.getLogoUrl())) {
                            if (circleInfo.getLogo() != null) {
                                topicLogoUrl = circleInfo.getLogo().getUrl();
                            }
                        } else {
                            topicLogoUrl = circleInfo.getLogoUrl();
                        }
                        if (TextUtils.isEmpty(circleInfo.getLogoUrl())) {
                            if (circleInfo.getLogo() == null) {
                                topicLogoUrl = null;
                            }
                        }

                        ReportActivity.start(mActivity,
                                new ReportResourceBean(circleInfo.getCreator_user(), circleInfo.getId().toString(),
                                        circleInfo.getName(), topicLogoUrl, circleInfo.getDesc(), ReportType.CIRCLE));
                    }
                    actionPopWindow.dismiss();
                })
                .item2ClickListener(() -> {
                    // Deletion asks for confirmation first; confirming deletes through
                    // TSUerPerMissonUtil and closes the activity.
                    showDeleteTipPopupWindow(getString(R.string.administratort_delete_cat), () -> {
                        TSUerPerMissonUtil.getInstance().deleteCircle(mActivity, circleInfo.getId());
                        mActivity.finish();
                    }, true);
                    actionPopWindow.dismiss();
                })
                .item3ClickListener(() -> {
                    // 退出圈子
                    mPresenter.exitCircle();
                    actionPopWindow.dismiss();
                })
                .bottomStr(getString(R.string.cancel))
                .bottomClickListener(() -> actionPopWindow.dismiss())
                .build();
        actionPopWindow.show();
    }

    /**
     * One-time tip under the share icon: 800 px high and offset by -300 and -190 from the icon.
     * With outside touches off, its button closes it.
     */
    private void showSharePopWindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_share_circle_tip, null, false);
        View btnKnow = contentView.findViewById(R.id.share_pop_tv_i_know);
        btnKnow.setOnClickListener(v -> sharePopWindow.dismiss());
        sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, 800);
        sharePopWindow.setBackgroundDrawable(new ColorDrawable());
        sharePopWindow.setOutsideTouchable(false);
        sharePopWindow.showAsDropDown(mIvShare, -300, -190);
    }

    /**
     * Shows the join fee from getExpense; confirming sends the join through
     * handleCircleFollowState with the circle's current follow flag.
     */
    private void showPayPopWindow(CircleListBean circleBeanV2) {
        payPopWindow = CirclePayPopWindwow.builder()
                .with(mActivity)
                .tip(getString(R.string.circle_pay_pop_tip, mPresenter.getGoldName()))
                .total(circleBeanV2.getExpense() + "")
                .animationStyle(R.style.style_actionPopupAnimation)
                .buttonClick((View v) -> {
                    payPopWindow.dismiss();
                    mPresenter.handleCircleFollowState(circleBeanV2.getId(), circleBeanV2.getHas_followed());
                }).build();
        payPopWindow.show();
    }

    /**
     * Re-renders the follow button and fan text from the stored circle; exitCircleSuccess does the
     * same.
     */
    @Override
    public void handleCircleFollowStateSuccess() {
        updateFollowState(circle, AppApplication.getMyUserId() == circle.getCreator_user_id());
    }

    @Override
    public void exitCircleSuccess() {
        updateFollowState(circle, AppApplication.getMyUserId() == circle.getCreator_user_id());
    }

    /**
     * A null or empty log hides the scroller, its container and its divider; otherwise setData
     * swaps the list and restarts scrolling.
     */
    @Override
    public void updateRewardLogs(List<RewardLogBean> rewardLogs) {
        if (rewardLogs == null || rewardLogs.isEmpty()){
            mLimitScrollerView.setVisibility(View.GONE);
            mLimitScrollerViewContainer.setVisibility(View.GONE);
            mLineRewardLog.setVisibility(View.GONE);
            return;
        }
        mLimitScrollerView.setVisibility(View.VISIBLE);
        mLimitScrollerViewContainer.setVisibility(View.VISIBLE);
        rewardLogAdapter.setData(rewardLogs);
        mLineRewardLog.setVisibility(View.VISIBLE);

    }

    /**
     * The strip shows only for the creator when logs_count is above 0; creator_user_id is
     * null-checked before it is unboxed. When the visibility would not change, the method returns
     * early and touches nothing. When the strip becomes visible, it sets the first applicant's
     * avatar, the count text and a tap that opens the joined-users list.
     */
    private void updateNewJoinContainer(CircleListBean circleInfo) {
        boolean isManager = circleInfo.getCreator_user_id() != null
                && AppApplication.getMyUserId() == circleInfo.getCreator_user_id();
        boolean hasNewMember = circleInfo.getLogs_count() > 0;
        boolean shouldShow = isManager && hasNewMember;
        int visiable = shouldShow ? View.VISIBLE : View.GONE;

        if (visiable == mLlCircleDetailNewJoinContainer.getVisibility()) {
            return;
        }
        mLlCircleDetailNewJoinContainer.setVisibility(visiable);
        if (shouldShow) {
            UserAvatarView userAvatarView = mRootView.findViewById(R.id.iv_circle_new_join_avatar);
            ImageUtils.loadUserHead(circleInfo.getFirst_log(), userAvatarView, false);
            userAvatarView.setVerifyVisible(View.GONE);
            userAvatarView.setMemberVisible(View.GONE);

            TextView tvJoinTip = mRootView.findViewById(R.id.tv_circle_new_join_tip);
            tvJoinTip.setText(getString(R.string.circle_new_joiner_format, circleInfo.getLogs_count()));
            RxView.clicks(mRootView.findViewById(R.id.tv_circle_new_join_tip)).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> JoinedUserActivity.start(mActivity, getCircleId(), circle.getFollowers_count(), circle));

        }
    }

    /**
     * Ranking grid cells show only the avatar: the name text is blanked, and a tap opens the
     * user's profile.
     */
    public class UserListAdapter extends CommonAdapter<RewardLogBean> {

        public UserListAdapter(Context context, int layoutId, List<RewardLogBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, RewardLogBean rewardLogBean, int position) {
            TextView userName = holder.getTextView(R.id.tv_user_name);
            holder.setText(R.id.tv_user_name, "");
            UserAvatarView userAvatarView = holder.getView(R.id.iv_user_portrait);
            ImageUtils.loadCircleUserHeadPic(rewardLogBean.getUserInfoBean(), userAvatarView);
            holder.itemView.setOnClickListener(v -> PersonalCenterFragment.openPersonalCenter(mActivity, rewardLogBean.getUserInfoBean()));
            // The index equals the rank: position 0 gets ico_circle_ranklist_1 and position 5 gets
            // ico_circle_ranklist_6, matching the six entries of rankIcons.
            if (position < 6) {
                // 前 6 名显示排名图标
                userName.setCompoundDrawablesWithIntrinsicBounds(rankIcons[position], 0, 0, 0);
            }
        }
    }

    /**
     * The tinted variants are what alphaChange uses while the header collapses; the plain ones
     * serve the base class.
     */
    @Override
    public void setToolBarLeftImage(int drawableId, int eColor) {
        mIvBack.setImageDrawable(UIUtils.getCompoundDrawables(getContext(), drawableId, eColor));
    }

    @Override
    public void setToolBarRightImage(int drawableId, int eColor) {
        mIvMore.setImageDrawable(UIUtils.getCompoundDrawables(getContext(), drawableId, eColor));
    }

    @Override
    public void setToolBarRightLeftImage(int drawableId, int eColor) {
        mIvShare.setImageDrawable(UIUtils.getCompoundDrawables(getContext(), drawableId, eColor));
    }

    @Override
    public void setToolBarLeftImage(int drawableRes) {
        mIvBack.setImageDrawable(UIUtils.getCompoundDrawables(getContext(), drawableRes));
    }

    @Override
    public void setToolBarRightImage(int drawableRes) {
        mIvMore.setImageDrawable(UIUtils.getCompoundDrawables(getContext(), drawableRes));
    }

    @Override
    public void setToolBarRightLeftImage(int drawableRes) {
        mIvShare.setImageDrawable(UIUtils.getCompoundDrawables(getContext(), drawableRes));
    }

    /**
     * Shown when the circle was deleted: the loading placeholder switches to the deleted image.
     */
    @Override
    public void topicHasBeDeleted() {
        setLoadViewHolderImag(R.mipmap.img_default_delete);
    }

    /**
     * 打赏榜排名图标
     */
    public int[] rankIcons = {R.mipmap.ico_circle_ranklist_1, R.mipmap.ico_circle_ranklist_2,
            R.mipmap.ico_circle_ranklist_3, R.mipmap.ico_circle_ranklist_4,
            R.mipmap.ico_circle_ranklist_5, R.mipmap.ico_circle_ranklist_6};

    /**
     * The selected tab gets colorW1 text with an underline drawable, and the other gets colorW3
     * with a transparent one. Positions other than TAB_NEW and TAB_HOT change nothing.
     */
    private void updateTabStyle(int position) {
        switch (position) {
            case TAB_HOT:
                mTvTabHot.setTextColor(getColor(R.color.colorW1));
                mTvTabHot.setCompoundDrawables(null, null, null, UIUtils.getCompoundDrawables(getContext(), R.drawable.shape_tab_line));
                mTvTabNew.setTextColor(getColor(R.color.colorW3));
                mTvTabNew.setCompoundDrawables(null, null, null, UIUtils.getCompoundDrawables(getContext(), R.drawable.shape_tab_line_transparant));
                break;
            case TAB_NEW:
                mTvTabNew.setTextColor(getColor(R.color.colorW1));
                mTvTabNew.setCompoundDrawables(null, null, null, UIUtils.getCompoundDrawables(getContext(), R.drawable.shape_tab_line));
                mTvTabHot.setTextColor(getColor(R.color.colorW3));
                mTvTabHot.setCompoundDrawables(null, null, null, UIUtils.getCompoundDrawables(getContext(), R.drawable.shape_tab_line_transparant));
                break;
        }

    }

    /**
     * 根据权限更新发表动态按钮 显示
     */
    private void updatePublishButton(boolean showPublishDynamicBt) {
        // Shows the button only when publishing is allowed and the circle's status is "passed";
        // expects a loaded circle.
        boolean canEditAudited = "passed".equals(circle.getStatus());
        mBtnSendPost.setVisibility(showPublishDynamicBt && canEditAudited ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新 关注 按钮
     *
     * @param isMine 是否为圈子创建者
     */
    private void updateFollowState(CircleListBean circleBeanV2, boolean isMine) {
        //更新关注
        mTvCircleFans.setText(getString(R.string.circle_fans,
                (circleBeanV2.getCreator_user() == null ? getString(R.string.default_delete_user_name) : circleBeanV2.getCreator_user().getName()),
                ConvertUtils.numberConvert(circleBeanV2.getFollowers_count())));
        // The fan text names the creator, or a deleted-user placeholder when the creator is
        // missing, with the follower count run through numberConvert. Label priority: already
        // followed, then a join fee above 0, then audit mode, waiting or not, then free join.
        boolean isExamine = false;//是否需要审核
        if (circleBeanV2.isHas_followed()) {
            mTvFollow.setText(R.string.joined_circle);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorW4));
        } else if (circleBeanV2.getExpense() > 0) {
            //收费
            mTvFollow.setText(getString(R.string.circle_join_pay_format, circleBeanV2.getExpense(),
                    SystemRepository.getGoldName(getContext().getApplicationContext())));
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            mTvFollow.setTextSize(10);
        } else if ("need-audit".equals(circleBeanV2.getJoin_mode())) {
            boolean needAudit = "waiting".equals(circleBeanV2.getApply_for_status());//待审核
            if (needAudit) {
                isExamine = true;
                mTvFollow.setText(R.string.bill_doing);
                mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            } else {
                // 正常申请
                mTvFollow.setText(R.string.add_apply_join);
                mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            }
        } else {
            mTvFollow.setText(R.string.add_circle_join);
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
        }
        // Checked again apart from the label chain, so a waiting application blocks the tap even
        // when the label came from an earlier branch. Example: expense 5 with audit status
        // "waiting" shows the fee yet ignores taps.
        if ("need-audit".equals(circleBeanV2.getJoin_mode())
                && "waiting".equals(circleBeanV2.getApply_for_status())) {
            isExamine = true;
        }
        // 加入圈子
        if (isMine) {
            // The creator doesn't get a join button. For others, taps act only when not followed
            // and not waiting: fee circles open the pay popup, free ones go straight to the
            // presenter.
            mTvFollow.setVisibility(View.GONE);
        } else {
            boolean finalIsExamine = isExamine;
            RxView.clicks(mTvFollow).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        if (!circleBeanV2.getHas_followed() && !finalIsExamine) {
                            if (circleBeanV2.getExpense() > 0) {
                                // 弹出支付框
                                showPayPopWindow(circleBeanV2);
                            } else {
                                mPresenter.handleCircleFollowState(circleBeanV2.getId(), circleBeanV2.getHas_followed());
                            }
                        }
                    });
        }
    }

    /**
     * 真实打赏数
     *
     * @param rewards 打赏数
     */
    private void showRewardCount(long rewards) {
        // Wraps the first occurrence of the total in "<>" so ColorPhrase paints it in the theme
        // colour and the rest in colorW2. Example: for 120, the formatted string's "120" becomes
        // "<120>".
        String numberStr = String.valueOf(rewards);
        CharSequence format = ColorPhrase.from(getString(R.string.reward_rank_count, rewards + "", mPresenter.getGoldName()).replaceFirst(numberStr, "<" + numberStr + ">"))
                .withSeparator("<>")
                .innerColor(ContextCompat.getColor(mActivity, R.color.themeColor))
                .outerColor(ContextCompat.getColor(mActivity, R.color.colorW2))
                .format();
        mTvRewardRank.setText(format);
    }

    private void openWebPage(String url, String title) {
        CustomWEBActivity.start(getActivity(), url, title);
    }

    private void showRewardPopWindow(DynamicDetailBean dynamicDetailBean) {

        // isTopic is true with no dynamic, meaning the circle itself, or with a dynamic that has
        // topics. Both calls in this class pass null, so they reward the circle.
        boolean isTopic = dynamicDetailBean == null || !(dynamicDetailBean.getTopics() == null || dynamicDetailBean.getTopics().isEmpty());

        boolean isRewardOpen = mPresenter.getSystemConfigBean().getSite().getReward().hasStatus();
        boolean isOpenRwward = isRewardOpen && mPresenter.getSystemConfigBean().getFeed().hasReward();
        // The self-reward check uses the first topic's creator for a dynamic and the circle's
        // creator otherwise. Checks run in order: self reward, then the site reward switch for
        // topics, then the site and feed switches for dynamics; each failure shows a tip and
        // stops.
        boolean canNotRewardSelf = dynamicDetailBean != null ? dynamicDetailBean.getTopics() != null && dynamicDetailBean.getTopics().get(0) != null && dynamicDetailBean.getTopics().get(0).getCreator_user_id() == AppApplication.getMyUserId() : circle != null && circle.getCreator_user_id() == AppApplication.getMyUserId();

        if (canNotRewardSelf) {
            showAuditTipPopupWindow(getString(R.string.can_not_reward_self));
            return;
        }
        if (isTopic && !isRewardOpen) {
            showAuditTipPopupWindow(getString(R.string.can_not_reward));
            return;
        }
        if (!isTopic && !isOpenRwward) {
            showAuditTipPopupWindow(getString(R.string.can_not_reward));
            return;
        }

        rewardPopWindow = RewardPopWindwow.builder()
                .with(mActivity)
                .isFocus(true)
                .isOutsideTouch(true)
                .goldName(mPresenter.getGoldName())
                .animationStyle(R.style.style_actionPopupAnimation)
                .backgroundAlpha(0.8f)
                .setOnSureClickListener(gifts -> {
                    // Only the first gift supplies id, name and price; the number of gifts is sent
                    // as the count, and the effect icon becomes a resized URL or the empty string.
                    GiftBean giftBean = gifts.get(0);
                    String name = giftBean.getName();
                    int rewardsAmount = giftBean.getPrice();
                    if (isTopic) {
                        long circleId = dynamicDetailBean == null ? circle.getId() : dynamicDetailBean.getTopics().get(0).getId();
                        mPresenter.rewardCircle(circleId,
                                giftBean.getId(),
                                giftBean.getEffect_icon() != null ? ImageUtils.getImageResizeUrl(giftBean.getEffect_icon().getVendor(), giftBean.getEffect_icon().getUrl(), 0, 0, 100) : "",
                                name, rewardsAmount, gifts.size());
                    } else {
                        mPresenter.rewardDynamic(dynamicDetailBean.getId(),
                                giftBean.getId(),
                                giftBean.getEffect_icon() != null ? ImageUtils.getImageResizeUrl(giftBean.getEffect_icon().getVendor(), giftBean.getEffect_icon().getUrl(), 0, 0, 100) : "",
                                name, rewardsAmount, gifts.size());
                    }
                    rewardPopWindow.hide();

                }).build();
        rewardPopWindow.show();

    }

    /**
     * A null draft has no video; otherwise the draft counts as cached when the file at its video
     * path exists.
     */
    private boolean hasCachedVideo(SendDynamicDataBean sendDynamicDataBean) {
        if (sendDynamicDataBean != null) {

            return FileUtils.isFileExists(sendDynamicDataBean.getVideoInfo().getPath());
        } else {
            return false;
        }
    }

    /**
     * Adapter for the scroller: setData swaps the list and restarts scrolling, and getCount is 0
     * before any data arrives.
     */
    public class MyRewardLogScrollAdapter implements LimitScrollerView.LimitScrollAdapter {
        public List<RewardLogBean> rewardLogs;

        public void setData(List<RewardLogBean> rewardLogs) {
            this.rewardLogs = rewardLogs;
            mLimitScrollerView.startScroll();
        }

        @Override
        public int getCount() {
            return rewardLogs == null ? 0 : rewardLogs.size();
        }

        @Override
        public View getView(int position) {
            // Returns null when the activity is gone, so nothing is inflated for a destroyed
            // activity.
            if (mActivity == null || mActivity.isDestroyed()) {
                return null;
            }
            // A new view is inflated for each call and tagged with its log entry; both the avatar
            // and the name open the rewarder's profile.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.limit_scroller_item, null, false);
            UserAvatarView avatarView = view.findViewById(R.id.iv_head);
            TextView nameTv = view.findViewById(R.id.tv_name);
            TextView msgTv = view.findViewById(R.id.tv_msg);
            RewardLogBean rewardLogBean = rewardLogs.get(position);
            view.setTag(rewardLogBean);
            ImageUtils.loadCircleUserHeadPic(rewardLogBean.getUserInfoBean(), avatarView);
            RxView.clicks(avatarView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        // 打开打赏用户主页
                        PersonalCenterFragment.openPersonalCenter(mActivity, rewardLogBean.getUserInfoBean());
                    });
            RxView.clicks(nameTv)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        // 打开打赏用户主页
                        PersonalCenterFragment.openPersonalCenter(mActivity, rewardLogBean.getUserInfoBean());
                    });
            nameTv.setText(rewardLogBean.getUserInfoBean().getName());
            // The message is the gift count, a literal unit character and the gift name, placed
            // into reward_log; its digit runs are then coloured.
            String words = rewardLogBean.getNumbers() + "份" + rewardLogBean.getName();
            String rewordInfo = getString(R.string.reward_log, words);
            msgTv.setText(rewordInfo);
            ConvertUtils.stringLinkConvert(msgTv, buildLinks(rewordInfo), true);
            return view;
        }

        /**
         * One link pattern: each run of digits gets the theme colour with no underline and no
         * highlight alpha, e.g. the "3" of a three-gift entry. Empty content gives no links.
         */
        private List<Link> buildLinks(String content) {
            List<Link> links = new ArrayList<>();
            if (TextUtils.isEmpty(content)) {
                return links;
            }
            // 数字
            Link digitLink = new Link(Pattern.compile("\\d+"));
            digitLink.setHighlightAlpha(0).
                    setTextColor(ContextCompat.getColor(mActivity, R.color.themeColor)).setUnderlined(false).
                    setTextColorOfHighlightedLink(ContextCompat.getColor(mActivity, R.color.themeColor));
            links.add(digitLink);
            return links;
        }
    }


}
