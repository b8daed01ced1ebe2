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

/**
 * Rows of actions in a sheet at the bottom of the screen; a row with an empty text is left out.
 * The circle's pay and reward popups are sheets too.
 */
public class ActionPopupWindow extends PopupWindow {
    protected final Activity mActivity;

    protected ActionPopupWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        ((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
        getContentView().setBackgroundResource(R.color.white);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    protected TextView addItem(ViewGroup parent, String text, View.OnClickListener listener) {
        TextView item = new TextView(mActivity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight(mActivity.getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
        item.setOnClickListener(listener);
        item.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        dismiss();
    }

    public interface ActionPopupWindowItemClickListener {
        void onItemClicked();
    }

    public static class Builder {
        private Activity mActivity;
        private final String[] mTexts = new String[4];
        private final ActionPopupWindowItemClickListener[] mListeners = new ActionPopupWindowItemClickListener[4];

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder item1Str(String item1Str) {
            mTexts[0] = item1Str;
            return this;
        }

        public Builder item2Str(String item2Str) {
            mTexts[1] = item2Str;
            return this;
        }

        public Builder item3Str(String item3Str) {
            mTexts[2] = item3Str;
            return this;
        }

        public Builder bottomStr(String bottomStr) {
            mTexts[3] = bottomStr;
            return this;
        }

        public Builder item1ClickListener(ActionPopupWindowItemClickListener listener) {
            mListeners[0] = listener;
            return this;
        }

        public Builder item2ClickListener(ActionPopupWindowItemClickListener listener) {
            mListeners[1] = listener;
            return this;
        }

        public Builder item3ClickListener(ActionPopupWindowItemClickListener listener) {
            mListeners[2] = listener;
            return this;
        }

        public Builder bottomClickListener(ActionPopupWindowItemClickListener listener) {
            mListeners[3] = listener;
            return this;
        }

        public ActionPopupWindow build() {
            ActionPopupWindow popupWindow = new ActionPopupWindow(mActivity);
            for (int i = 0; i < mTexts.length; i++) {
                ActionPopupWindowItemClickListener listener = mListeners[i];
                popupWindow.addItem((ViewGroup) popupWindow.getContentView(), mTexts[i], v -> {
                    if (listener != null) {
                        listener.onItemClicked();
                    }
                });
            }
            return popupWindow;
        }
    }
}
