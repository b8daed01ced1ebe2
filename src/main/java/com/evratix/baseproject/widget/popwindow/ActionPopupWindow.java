/*
 * Builds a bottom sheet whose content is a white vertical column of centred text rows. The Builder
 * fills it from up to three action texts and a bottom text, always in that order. show anchors it
 * to the bottom of the activity window, and the window takes focus and closes on outside touches.
 */
package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Rows of actions in a sheet at the bottom: one with an empty text is left out, one without a
 * listener closes the sheet.
 */
public class ActionPopupWindow extends PopupWindow {
    protected final Activity mActivity;

    protected ActionPopupWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        ((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
        getContentView().setBackgroundResource(R.color.white);
        // Gives the window a background drawable so outside touches can close it; an empty colour
        // drawable draws nothing.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    protected TextView addItem(ViewGroup parent, String text, View.OnClickListener listener) {
        TextView item = new TextView(mActivity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // A fixed 30 px above and below, not scaled by screen density.
        item.setPadding(0, 30, 0, 30);
        item.setOnClickListener(listener);
        // An empty or null text still adds a row, only hidden, so the column always holds the
        // builder's four slots in order.
        item.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        // Anchored to the decor view so the sheet appears over the whole activity, at the bottom,
        // with no offset.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        dismiss();
    }

    public interface ActionPopupWindowItemClickListener {
        void onItemClicked();
    }

    @Setter
    @Accessors(fluent = true, chain = true)
    public static class Builder {
        /**
         * Must be set before build, because it becomes the window's context and its anchor in
         * show.
         */
        protected Activity with;
        private String item1Str;
        private String item2Str;
        private String item3Str;
        private String bottomStr;
        private ActionPopupWindowItemClickListener item1ClickListener;
        private ActionPopupWindowItemClickListener item2ClickListener;
        private ActionPopupWindowItemClickListener item3ClickListener;
        private ActionPopupWindowItemClickListener bottomClickListener;

        public ActionPopupWindow build() {
            ActionPopupWindow popupWindow = new ActionPopupWindow(with);
            // Fixed order of item1, item2, item3, bottom; any slot left unset becomes a hidden
            // row.
            String[] texts = {item1Str, item2Str, item3Str, bottomStr};
            ActionPopupWindowItemClickListener[] listeners = {item1ClickListener, item2ClickListener, item3ClickListener, bottomClickListener};
            for (int i = 0; i < texts.length; i++) {
                ActionPopupWindowItemClickListener listener = listeners[i];
                // A given listener runs alone and does not close the window, so callers close it
                // themselves, as showDeleteTipPopupWindow does; without a listener the row
                // dismisses the window being built.
                popupWindow.addItem((ViewGroup) popupWindow.getContentView(), texts[i], listener == null ? v -> popupWindow.dismiss() : v -> listener.onItemClicked());
            }
            return popupWindow;
        }
    }
}
