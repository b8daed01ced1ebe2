/*
 * Builds a payment confirmation popup with three rows stacked in the popup's content view: a tip,
 * the total in larger text, and a confirm row that runs the given click listener. Lombok generates
 * fluent, chaining setters for the builder fields. with() must be called before build(), because
 * build() uses the activity both to create the window and to read the confirm label.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.thinksnsplus.R;

import lombok.Setter;
import lombok.experimental.Accessors;

public class CirclePayPopWindwow extends ActionPopupWindow {

    private CirclePayPopWindwow(Activity activity) {
        super(activity);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Setter
    @Accessors(fluent = true, chain = true)
    public static class Builder extends ActionPopupWindow.Builder {
        private String tip;
        private String total;
        private int animationStyle;
        private View.OnClickListener buttonClick;

        @Override
        public Builder with(Activity activity) {
            with = activity;
            return this;
        }

        @Override
        public CirclePayPopWindwow build() {
            CirclePayPopWindwow popupWindow = new CirclePayPopWindwow(with);
            ViewGroup content = (ViewGroup) popupWindow.getContentView();
            popupWindow.addItem(content, tip, null);
            // addItem returns the new row, so only the total row is resized to 24.
            popupWindow.addItem(content, total, null).setTextSize(24);
            // The confirm row is added third, so it is child 2 of the content; the circle detail
            // test clicks that index to pay.
            popupWindow.addItem(content, with.getString(R.string.sure_pay), buttonClick);
            popupWindow.setAnimationStyle(animationStyle);
            return popupWindow;
        }
    }
}
