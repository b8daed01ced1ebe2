/*
 * Shows a reward popup with a row of gifts fetched from the server above a reward button, and dims
 * the activity behind it while it is open. Tapping a gift toggles it in a list that the gift rows
 * and the button share. The button hands a copy of that list to the OnSureClickListener, but only
 * when at least one gift is chosen. show() applies the builder's background alpha, and every
 * dismissal restores full opacity. with() must be called before build().
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.GiftBean;

import lombok.Setter;
import lombok.experimental.Accessors;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's gifts to choose, and the button that hands them on, over a dimmed screen.
 */
public class RewardPopWindwow extends ActionPopupWindow {
    /**
     * Holds the gifts toggled on, in tap order. Gift rows add and remove entries, and the reward
     * button only reads them; nothing here ever clears the list.
     */
    private final List<GiftBean> mChosenGifts = new ArrayList<>();
    /**
     * Copied from the builder in build(). The builder's default of 1f means no dimming.
     */
    private float mBackgroundAlpha;

    private RewardPopWindwow(Activity activity) {
        super(activity);
        // The alpha is restored in the dismiss listener, so the dim set in show() ends however the
        // popup closes.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public static Builder builder() {
        return new Builder();
    }

    private void setWindowAlpha(float alpha) {
        // This changes the alpha of the whole activity window, not of the popup. The attributes
        // must be written back with setAttributes to take effect.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        // The dim is applied before the popup appears, and it stays until the dismiss listener
        // resets it.
        setWindowAlpha(mBackgroundAlpha);
        super.show();
    }

    public interface OnSureClickListener {
        void onSureClick(List<GiftBean> gifts);
    }

    @Setter
    @Accessors(fluent = true, chain = true)
    public static class Builder extends ActionPopupWindow.Builder {
        private boolean isFocus;
        private boolean isOutsideTouch;
        private String goldName;
        private int animationStyle;
        private float backgroundAlpha = 1f;
        private OnSureClickListener onSureClickListener;

        @Override
        public Builder with(Activity activity) {
            with = activity;
            return this;
        }

        /**
         * This has the same effect as the fluent onSureClickListener(...) setter that Lombok
         * generates.
         */
        public Builder setOnSureClickListener(OnSureClickListener onSureClickListener) {
            this.onSureClickListener = onSureClickListener;
            return this;
        }

        @Override
        public RewardPopWindwow build() {
            RewardPopWindwow popupWindow = new RewardPopWindwow(with);
            // The gift layout is added before the reward button, so it is child 0 of the content
            // and the button is child 1; the detail test uses these indexes.
            LinearLayout gifts = new LinearLayout(with);
            ((ViewGroup) popupWindow.getContentView()).addView(gifts);
            popupWindow.addItem((ViewGroup) popupWindow.getContentView(), with.getString(R.string.reward), v -> {
                // An empty choice does nothing. The listener is called without a null check, so it
                // must be set before any gift can be chosen.
                if (!popupWindow.mChosenGifts.isEmpty()) {
                    // A copy is passed, so later taps in the still-open popup do not change the
                    // list the listener already received.
                    onSureClickListener.onSureClick(new ArrayList<>(popupWindow.mChosenGifts));
                }
            });
            // Gifts arrive asynchronously, so the popup can be shown before any gift row exists.
            // Rows are added on the main thread when the answer comes in.
            AppApplication.AppComponentHolder.getAppComponent().apiService().getGifts().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscribeForV2<List<GiftBean>>() {
                @Override
                protected void onSuccess(List<GiftBean> data) {
                    for (GiftBean gift : data) {
                        // Each label is the name, a line break, then the price followed by
                        // goldName; for example "Rose", 10 and " gold" give "Rose\n10 gold".
                        popupWindow.addItem(gifts, gift.getName() + "\n" + gift.getPrice() + goldName, v -> {
                            // remove returns false when the gift was not already chosen, so the
                            // first tap adds it and the next tap removes it. Membership depends on
                            // GiftBean.equals.
                            if (!popupWindow.mChosenGifts.remove(gift)) {
                                popupWindow.mChosenGifts.add(gift);
                            }
                            // The colour reflects membership after the toggle: the chosen colour
                            // when the gift was added, white when it was removed.
                            v.setBackgroundResource(popupWindow.mChosenGifts.contains(gift) ? R.color.reward_gift_chosen : R.color.white);
                        });
                    }
                }
            });
            // These settings are applied after the gift request has been sent but before the
            // window is returned, so they are in place before any show().
            popupWindow.mBackgroundAlpha = backgroundAlpha;
            popupWindow.setFocusable(isFocus);
            popupWindow.setOutsideTouchable(isOutsideTouch);
            popupWindow.setAnimationStyle(animationStyle);
            return popupWindow;
        }
    }
}
