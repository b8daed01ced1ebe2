package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;

/**
 * Up to three actions and a bottom one, in a sheet at the bottom of the screen. An empty text
 * leaves its action out.
 */
public class ActionPopupWindow extends PopupWindow {
    private final Activity mActivity;

    private ActionPopupWindow(Builder builder) {
        super(new LinearLayout(builder.mActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = builder.mActivity;
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white);
        String[] texts = {builder.mItem1Str, builder.mItem2Str, builder.mItem3Str, builder.mBottomStr};
        for (int i = 0; i < texts.length; i++) {
            if (TextUtils.isEmpty(texts[i])) {
                continue;
            }
            TextView item = new TextView(mActivity);
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(mActivity.getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
            ActionPopupWindowItemClickListener listener = builder.mListeners[i];
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClicked();
                }
            });
            content.addView(item);
        }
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

    public void hide() {
        dismiss();
    }

    public interface ActionPopupWindowItemClickListener {
        void onItemClicked();
    }

    public static class Builder {
        private Activity mActivity;
        private String mItem1Str;
        private String mItem2Str;
        private String mItem3Str;
        private String mBottomStr;
        private final ActionPopupWindowItemClickListener[] mListeners = new ActionPopupWindowItemClickListener[4];

        public Builder with(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder item1Str(String item1Str) {
            mItem1Str = item1Str;
            return this;
        }

        public Builder item2Str(String item2Str) {
            mItem2Str = item2Str;
            return this;
        }

        public Builder item3Str(String item3Str) {
            mItem3Str = item3Str;
            return this;
        }

        public Builder bottomStr(String bottomStr) {
            mBottomStr = bottomStr;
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
            return new ActionPopupWindow(this);
        }
    }
}
