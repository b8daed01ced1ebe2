package com.evratix.commonconfig.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Keeps a window that draws under the status bar above the soft keyboard.
 */
public class AndroidBug5497Workaround {
    private final View mContent;
    private int mUsableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        mContent = activity.findViewById(android.R.id.content);
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeContent);
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeContent() {
        Rect visible = new Rect();
        mContent.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight > 0 && usableHeight != mUsableHeightPrevious) {
            mContent.getLayoutParams().height = usableHeight;
            mContent.requestLayout();
            mUsableHeightPrevious = usableHeight;
        }
    }
}
