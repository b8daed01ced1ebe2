package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's gifts, each tapped to choose it or not, and a button that hands the chosen ones
 * on. While it shows, the screen behind is dimmed to backgroundAlpha.
 */
public class RewardPopWindwow extends PopupWindow {
    private final Activity mActivity;
    private final float mBackgroundAlpha;
    private final List<GiftBean> mChosenGifts = new ArrayList<>();

    private RewardPopWindwow(Builder builder) {
        super(new LinearLayout(builder.mActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = builder.mActivity;
        mBackgroundAlpha = builder.mBackgroundAlpha;
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white);
        int padding = mActivity.getResources().getDimensionPixelOffset(R.dimen.spacing_mid);
        LinearLayout gifts = new LinearLayout(mActivity);
        TextView sure = new TextView(mActivity);
        sure.setText(R.string.reward);
        sure.setGravity(Gravity.CENTER);
        sure.setPadding(padding, padding, padding, padding);
        sure.setOnClickListener(v -> {
            if (!mChosenGifts.isEmpty()) {
                builder.mOnSureClickListener.onSureClick(new ArrayList<>(mChosenGifts));
            }
        });
        content.addView(gifts);
        content.addView(sure);
        AppApplication.AppComponentHolder.getAppComponent().systemRepository().getGifts()
                .subscribe(new BaseSubscribeForV2<List<GiftBean>>() {
                    @Override
                    protected void onSuccess(List<GiftBean> data) {
                        for (GiftBean gift : data) {
                            TextView item = new TextView(mActivity);
                            item.setText(gift.getName() + "\n" + gift.getPrice() + builder.mGoldName);
                            item.setGravity(Gravity.CENTER);
                            item.setPadding(padding, padding, padding, padding);
                            item.setOnClickListener(v -> {
                                if (!mChosenGifts.remove(gift)) {
                                    mChosenGifts.add(gift);
                                }
                                v.setBackgroundResource(mChosenGifts.contains(gift) ? R.color.reward_gift_chosen : R.color.white);
                            });
                            gifts.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                        }
                    }
                });
        setFocusable(builder.mIsFocus);
        setOutsideTouchable(builder.mIsOutsideTouch);
        setAnimationStyle(builder.mAnimationStyle);
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public static Builder builder() {
        return new Builder();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public void show() {
        setWindowAlpha(mBackgroundAlpha);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        dismiss();
    }

    public interface OnSureClickListener {
        void onSureClick(List<GiftBean> gifts);
    }

    public static class Builder {
        private Activity mActivity;
        private boolean mIsFocus;
        private boolean mIsOutsideTouch;
        private String mGoldName;
        private int mAnimationStyle;
        private float mBackgroundAlpha = 1f;
        private OnSureClickListener mOnSureClickListener;

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            mIsFocus = isFocus;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            mIsOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder goldName(String goldName) {
            mGoldName = goldName;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder backgroundAlpha(float backgroundAlpha) {
            mBackgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder setOnSureClickListener(OnSureClickListener onSureClickListener) {
            mOnSureClickListener = onSureClickListener;
            return this;
        }

        public RewardPopWindwow build() {
            return new RewardPopWindwow(this);
        }
    }
}
