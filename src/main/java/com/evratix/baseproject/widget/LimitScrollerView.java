/*
 * Shows the adapter's views one at a time, replacing the current one with the next every 3 seconds
 * and wrapping back to the first.
 */
package com.evratix.baseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lombok.Setter;

public class LimitScrollerView extends FrameLayout {
    @Setter
    private LimitScrollAdapter mDataAdapter;
    private int mPosition;
    /**
     * Posted on the view itself; startScroll and cancel remove it so only one chain of swaps runs
     * at a time.
     */
    private final Runnable mScrollNext = () -> show(mPosition + 1);

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        cancel();
        show(0);
    }

    public void cancel() {
        removeCallbacks(mScrollNext);
    }

    private void show(int position) {
        int count = mDataAdapter.getCount();
        // The modulo wraps the index, so with 3 items position 3 shows item 0; an empty adapter or
        // a null view ends the cycle. The adapter must be set before startScroll.
        View view = count == 0 ? null : mDataAdapter.getView(mPosition = position % count);
        if (view == null) {
            return;
        }
        removeAllViews();
        addView(view);
        // With a single item nothing is scheduled, so it stays on screen.
        if (count > 1) {
            postDelayed(mScrollNext, 3000);
        }
    }

    public interface LimitScrollAdapter {
        int getCount();

        View getView(int position);
    }
}
