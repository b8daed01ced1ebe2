package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.thinksnsplus.R;

/**
 * Asks to pay for joining a circle: the tip, the total and the pay button.
 */
public class CirclePayPopWindwow extends ActionPopupWindow {

    private CirclePayPopWindwow(Activity activity) {
        super(activity);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends ActionPopupWindow.Builder {
        private Activity mActivity;
        private String mTip;
        private String mTotal;
        private int mAnimationStyle;
        private View.OnClickListener mButtonClick;

        @Override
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

        @Override
        public CirclePayPopWindwow build() {
            CirclePayPopWindwow popupWindow = new CirclePayPopWindwow(mActivity);
            ViewGroup content = (ViewGroup) popupWindow.getContentView();
            popupWindow.addItem(content, mTip, null);
            popupWindow.addItem(content, mTotal, null).setTextSize(24);
            popupWindow.addItem(content, mActivity.getString(R.string.sure_pay), mButtonClick);
            popupWindow.setAnimationStyle(mAnimationStyle);
            return popupWindow;
        }
    }
}
