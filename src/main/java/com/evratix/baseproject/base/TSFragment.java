/*
 * Builds every screen's view in code: a vertical column of an optional status-bar spacer, a
 * centred text title bar, an optional divider and the subclass's body layout, all inside a frame
 * that can stack overlays above it. Subclasses choose what appears by overriding the boolean
 * hooks, which onCreateView reads once, so changing their answers later does not alter an existing
 * view. After the view exists, onViewCreated binds ButterKnife, calls initView, optionally
 * registers with EventBus and then calls initData. onDestroyView ends every stream passed through
 * bindToLifecycle before unbinding.
 */
package com.evratix.baseproject.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evratix.baseproject.widget.InputLimitView;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.utils.DeviceUtils;
import com.evratix.thinksnsplus.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.PublishSubject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * A screen's fragment: a title bar, the body, and what the setUse* switches add over them.
 */
public abstract class TSFragment<P> extends Fragment implements IBaseView<P> {
    /**
     * Set in onCreate and used as the context for every view built here, so it is null before
     * onCreate runs.
     */
    protected Activity mActivity;
    protected View mRootView;
    protected LayoutInflater mLayoutInflater;
    /**
     * Filled only by setPresenter; nothing in this class creates it.
     */
    protected P mPresenter;
    /**
     * Created only when usePermisson returns true at onCreate; otherwise it stays null and
     * permission results are not forwarded.
     */
    protected RxPermissions mRxPermissions;
    /**
     * Exists, together with mVShadow, only when setUseShadowView is true; it starts hidden at the
     * bottom of the frame.
     */
    public InputLimitView mIlvComment;
    protected View mVShadow;
    /**
     * Null unless setUseCenterLoading is true; setLoadViewHolderImag and closeLoadingView use it
     * without a check, so both need that switch on.
     */
    public ImageView mCenterLoadingView;
    /**
     * Null unless setUseRewardSuccessView is true, and rewardSuccess needs it to exist.
     */
    protected ImageView mRewardSuccessView;
    /**
     * Hold the last sheet from showDeleteTipPopupWindow and showAuditTipPopupWindow; each call
     * replaces the reference without dismissing the earlier sheet.
     */
    public ActionPopupWindow mDeleteTipPopupWindow;
    public ActionPopupWindow mAuditTipPopupWindow;
    private Unbinder mUnbinder;
    /**
     * Emits once per onDestroyView. As a PublishSubject it keeps no value, so a stream subscribed
     * after a destroy runs until the next one.
     */
    private final PublishSubject<Void> mDestroyView = PublishSubject.create();

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Decided once here, so usePermisson must not depend on state set up later.
        if (usePermisson()) {
            mRxPermissions = new RxPermissions(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // The column becomes the frame's first child and overlays are added after it in order, so
        // later overlays draw above earlier ones.
        FrameLayout root = new FrameLayout(mActivity);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (setUseSatusbar()) {
            // Lets content draw under the status bar; the spacer added next, as tall as the status
            // bar, keeps the title from sliding beneath it.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (setUseStatusView()) {
                content.addView(new View(mActivity), MATCH_PARENT, DeviceUtils.getStatuBarHeight(mActivity));
            }
        }
        if (showToolbar()) {
            TextView toolbar = new TextView(mActivity);
            toolbar.setGravity(Gravity.CENTER);
            toolbar.setText(setCenterTitle());
            toolbar.setBackgroundResource(setToolBarBackgroud());
            content.addView(toolbar, MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
            if (showToolBarDivider()) {
                // A 1 px line, coloured by fetching the child just added, which is always the last
                // one in the column.
                content.addView(new View(mActivity), MATCH_PARENT, 1);
                content.getChildAt(content.getChildCount() - 1).setBackgroundResource(R.color.general_for_line);
            }
        }
        // Zero height with weight 1 makes the body take whatever height the spacer, title bar and
        // divider leave.
        content.addView(inflater.inflate(getBodyLayoutId(), content, false), new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        root.addView(content);
        if (setUseShadowView()) {
            // The shadow covers the whole frame and the comment input sits above it at the bottom;
            // both start hidden, and tapping the shadow calls onShadowViewClick.
            mVShadow = addOverlay(root, new View(mActivity), MATCH_PARENT, MATCH_PARENT, Gravity.NO_GRAVITY);
            mVShadow.setBackgroundResource(R.color.general_for_bg_shadow);
            mVShadow.setOnClickListener(v -> onShadowViewClick());
            mIlvComment = addOverlay(root, new InputLimitView(mActivity), MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM);
            mIlvComment.setOnSendClickListener(this::onSendClick);
            mIlvComment.setOnAtTriggerListener(this::onAtTrigger);
        }
        if (setUseCenterLoading()) {
            // Unlike the overlays, this view is added visible, so it covers the body from the
            // start until closeLoadingView hides it.
            mCenterLoadingView = new ImageView(mActivity);
            mCenterLoadingView.setBackgroundResource(R.color.white);
            mCenterLoadingView.setScaleType(ImageView.ScaleType.CENTER);
            mCenterLoadingView.setOnClickListener(v -> setLoadingViewHolderClick());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // Starts below the status bar and title bar so only the body is covered; with
            // setUseSatusbar false and the title bar shown, the margin is just toolbar_height.
            params.topMargin = getstatusbarAndToolbarHeight();
            root.addView(mCenterLoadingView, params);
        }
        if (setUseRewardSuccessView()) {
            // Centred at its image's own size; tapping it hides it again.
            mRewardSuccessView = addOverlay(root, new ImageView(mActivity), WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER);
            mRewardSuccessView.setOnClickListener(v -> hideRewardSuccessView());
        }
        // Kept for onBackPressed, which hides the keyboard against it.
        return mRootView = root;
    }

    /**
     * Adds the view hidden with the given size and gravity, and returns it with its own type so a
     * caller can store it in one step.
     */
    private <V extends View> V addOverlay(FrameLayout root, V view, int width, int height, int gravity) {
        view.setVisibility(View.GONE);
        root.addView(view, new FrameLayout.LayoutParams(width, height, gravity));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView so bound fields are ready there; onDestroyView needs the
        // Unbinder stored here.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // initData runs after initView and the EventBus registration, so it can use the views and
        // receive events.
        if (autoLoadInitData()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Signals first, so streams using bindToLifecycle stop before the views are unbound.
        mDestroyView.onNext(null);
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded only when onCreate created an RxPermissions.
        if (mRxPermissions != null) {
            mRxPermissions.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Use with compose: the stream completes at the next onDestroyView, but a destroy that
     * happened before subscribing is not seen.
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return observable -> observable.takeUntil(mDestroyView);
    }

    protected abstract int getBodyLayoutId();

    protected abstract void initView(View rootView);

    protected void initData() {
    }

    /**
     * Return false to leave calling initData to the subclass.
     */
    protected boolean autoLoadInitData() {
        return true;
    }

    protected boolean showToolbar() {
        return true;
    }

    protected boolean showToolBarDivider() {
        return true;
    }

    protected String setCenterTitle() {
        return "";
    }

    protected int setToolBarBackgroud() {
        return R.color.white;
    }

    protected boolean setUseSatusbar() {
        return false;
    }

    /**
     * Consulted only when setUseSatusbar is true.
     */
    protected boolean setUseStatusView() {
        return true;
    }

    /**
     * Sums the heights above the body: with a 24 px status bar and a 48 px toolbar_height, it
     * gives 72 with both shown, 48 without the status bar, and 0 with neither.
     */
    protected int getstatusbarAndToolbarHeight() {
        return (setUseSatusbar() ? DeviceUtils.getStatuBarHeight(mActivity) : 0)
                + (showToolbar() ? getResources().getDimensionPixelOffset(R.dimen.toolbar_height) : 0);
    }

    protected boolean setUseCenterLoading() {
        return false;
    }

    protected boolean setUseShadowView() {
        return false;
    }

    protected boolean setUseRewardSuccessView() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean usePermisson() {
        return false;
    }

    public View getRightViewOfMusicWindow() {
        return null;
    }

    protected void setLeftClick() {
        mActivity.onBackPressed();
    }

    /**
     * Only hides the soft keyboard against mRootView; it does not navigate back.
     */
    public void onBackPressed() {
        DeviceUtils.hideSoftKeyboard(mActivity, mRootView);
    }

    protected void setLoadViewHolderImag(int imageRes) {
        mCenterLoadingView.setImageResource(imageRes);
    }

    protected void closeLoadingView() {
        mCenterLoadingView.setVisibility(View.GONE);
    }

    protected void setLoadingViewHolderClick() {
    }

    protected void onShadowViewClick() {
    }

    public void onSendClick(View v, String text) {
    }

    public void onAtTrigger() {
    }

    /**
     * Only reward is used, as the image source Glide loads; the view becomes visible at once and
     * the image appears once loaded.
     */
    public void rewardSuccess(String reward, int amount, int reward_count, String rewardType) {
        mRewardSuccessView.setVisibility(View.VISIBLE);
        Glide.with(this).load(reward).into(mRewardSuccessView);
    }

    /**
     * Returns true when there was nothing to hide and false when this call hid the view, so
     * calling it twice in a row gives false, then true.
     */
    protected boolean hideRewardSuccessView() {
        if (mRewardSuccessView == null || mRewardSuccessView.getVisibility() != View.VISIBLE) {
            return true;
        }
        mRewardSuccessView.setVisibility(View.GONE);
        return false;
    }

    protected void showDeleteTipPopupWindow(String tipStr, ActionPopupWindow.ActionPopupWindowItemClickListener listener, boolean focusable) {
        // The action row hides the sheet, then runs the listener; the bottom row has no listener,
        // so the builder makes it only dismiss.
        mDeleteTipPopupWindow = ActionPopupWindow.builder().with(mActivity).item1Str(tipStr).bottomStr(getString(R.string.cancel))
                .item1ClickListener(() -> {
                    mDeleteTipPopupWindow.hide();
                    listener.onItemClicked();
                })
                .build();
        // Overrides the focusable true that the ActionPopupWindow constructor sets, before
        // showing.
        mDeleteTipPopupWindow.setFocusable(focusable);
        mDeleteTipPopupWindow.show();
    }

    protected void showAuditTipPopupWindow(String tipStr) {
        // Neither row has a listener, so tapping either one only closes the sheet.
        mAuditTipPopupWindow = ActionPopupWindow.builder().with(mActivity).item1Str(tipStr).bottomStr(getString(R.string.i_know)).build();
        mAuditTipPopupWindow.show();
    }

    protected void dismissPop(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showSnackErrorMessage(String message) {
        // Shows a short Toast, and showSnackWarningMessage uses the same path.
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    protected void showSnackWarningMessage(String message) {
        showSnackErrorMessage(message);
    }

    /**
     * Resolves against the activity, so it needs onCreate to have run.
     */
    protected int getColor(int colorRes) {
        return ContextCompat.getColor(mActivity, colorRes);
    }

    /**
     * The icons of a screen's own toolbar; the base title bar has none.
     */
    public void setToolBarLeftImage(int drawableId, int color) {
    }

    public void setToolBarRightImage(int drawableId, int color) {
    }

    public void setToolBarRightLeftImage(int drawableId, int color) {
    }

    /**
     * The single-argument forms take no tint and, like the others, do nothing unless overridden.
     */
    public void setToolBarLeftImage(int drawableRes) {
    }

    public void setToolBarRightImage(int drawableRes) {
    }

    public void setToolBarRightLeftImage(int drawableRes) {
    }
}
