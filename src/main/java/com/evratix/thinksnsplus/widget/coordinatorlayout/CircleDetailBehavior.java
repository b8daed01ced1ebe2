/*
 * AppBarLayout behavior with two jobs. During the first layout it registers an offset listener,
 * once, that turns the collapse fraction into colors for the host's title, toolbar background and
 * icons. It also treats touch scrolls the list cannot use, while the bar is fully expanded, as a
 * pull. It adds these up and starts a refresh through the listener once they pass 60dp.
 * stopRefreshing must be called to allow the next refresh.
 */
package com.evratix.thinksnsplus.widget.coordinatorlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.evratix.common.utils.ConvertUtils;
import com.evratix.thinksnsplus.R;
import com.google.android.material.appbar.AppBarLayout;

import lombok.Setter;

/**
 * Pulling the fully open app bar down refreshes; scrolling it up whitens the toolbar.
 */
public class CircleDetailBehavior extends AppBarLayout.Behavior {
    /**
     * Pull threshold in pixels, converted from 60dp at construction.
     */
    private final int mRefreshDistance;
    private final int mDarkColor;
    @Setter
    private onRefreshChangeListener mOnRefreshChangeListener;
    /**
     * Set when a refresh starts and cleared only by stopRefreshing; pulls are ignored while it is
     * true.
     */
    private boolean mRefreshing;
    /**
     * Keeps the offset listener from being added again on every layout pass.
     */
    private boolean mOffsetListened;
    /**
     * Downward pull in pixels, summed across nested scrolls and reset only in stopRefreshing. A
     * pull that stops short of the threshold still counts toward the next one.
     */
    private int mPulled;

    public CircleDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshDistance = ConvertUtils.dp2px(context, 60);
        mDarkColor = ContextCompat.getColor(context, R.color.colorW1);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout appBarLayout, int layoutDirection) {
        if (!mOffsetListened) {
            mOffsetListened = true;
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, verticalOffset) -> {
                // Skips when no listener is set or the bar cannot scroll, which also avoids
                // dividing by zero below.
                if (mOnRefreshChangeListener == null || bar.getTotalScrollRange() == 0) {
                    return;
                }
                // verticalOffset runs from 0 when fully expanded down to minus the scroll range.
                // For example, offset -150 with range 300 gives 0.5, and the min caps the result
                // at 1.
                float alpha = Math.min(1f, -verticalOffset / (float) bar.getTotalScrollRange());
                // Fades from white at alpha 0 to colorW1 at alpha 1; the same color goes to both
                // title and icons.
                int foreground = ColorUtils.blendARGB(Color.WHITE, mDarkColor, alpha);
                // The background is white with alpha scaled to 0–255, e.g. 0.5 gives 127. The
                // toolbar is therefore clear when expanded and opaque white when collapsed.
                mOnRefreshChangeListener.alphaChange(alpha, foreground, Color.argb((int) (alpha * 255), 255, 255, 255), foreground);
            });
        }
        return super.onLayoutChild(parent, appBarLayout, layoutDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Only unconsumed downward movement (negative dy) counts. It must come from a direct
        // touch, not a fling, and the bar's offset must be 0, meaning fully expanded, with no
        // refresh running.
        if (dyUnconsumed >= 0 || type != ViewCompat.TYPE_TOUCH || mRefreshing || getTopAndBottomOffset() != 0) {
            return;
        }
        // dyUnconsumed is negative, so subtracting it grows the total. Example: at density 2, 60dp
        // is 120px, and leftovers of -50, -50 and -30 sum to 130, which starts a refresh.
        mPulled -= dyUnconsumed;
        // Without a listener the pull keeps growing, but nothing fires.
        if (mPulled >= mRefreshDistance && mOnRefreshChangeListener != null) {
            // Set before the listener calls, so a nested scroll that arrives during doRefresh
            // cannot start a second refresh.
            mRefreshing = true;
            mOnRefreshChangeListener.onRefreshShow();
            mOnRefreshChangeListener.doRefresh();
        }
    }

    /**
     * Call this when the refresh ends. Until then, no new pull can start a refresh, and the pull
     * total stays at its last value.
     */
    public void stopRefreshing() {
        mRefreshing = false;
        mPulled = 0;
        if (mOnRefreshChangeListener != null) {
            mOnRefreshChangeListener.stopRefresh();
        }
    }

    public interface onRefreshChangeListener {
        void doRefresh();

        void alphaChange(float alpha, int titleColor, int toolBarBackgroudColor, int toolBarImageColor);

        void stopRefresh();

        void onRefreshShow();
    }
}
