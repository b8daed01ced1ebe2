package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;

/**
 * Asks to pay for joining a circle: a tip, the total, and the pay button.
 */
public class CirclePayPopWindwow extends PopupWindow {
    private final Activity mActivity;

    private CirclePayPopWindwow(Builder builder) {
        super(new LinearLayout(builder.mActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = builder.mActivity;
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundResource(R.color.white);
        int padding = mActivity.getResources().getDimensionPixelOffset(R.dimen.spacing_mid);
        content.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(mActivity);
        tip.setText(builder.mTip);
        TextView total = new TextView(mActivity);
        total.setText(builder.mTotal);
        total.setTextSize(24);
        total.setTextColor(mActivity.getResources().getColor(R.color.themeColor, null));
        TextView pay = new TextView(mActivity);
        pay.setText(R.string.sure_pay);
        pay.setPadding(padding, padding, padding, padding);
        pay.setOnClickListener(builder.mButtonClick);
        content.addView(tip);
        content.addView(total);
        content.addView(pay);
        setAnimationStyle(builder.mAnimationStyle);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private Activity mActivity;
        private String mTip;
        private String mTotal;
        private int mAnimationStyle;
        private View.OnClickListener mButtonClick;

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder tip(String tip) {
            mTip = tip;
            return this;
        }

        public Builder total(String total) {
            mTotal = total;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder buttonClick(View.OnClickListener buttonClick) {
            mButtonClick = buttonClick;
            return this;
        }

        public CirclePayPopWindwow build() {
            return new CirclePayPopWindwow(this);
        }
    }
}
