/*
 * Keeps the activity's content view as tall as the window's visible area, so the content shrinks
 * when the soft keyboard covers the bottom and grows back when the keyboard hides.
 */
package com.evratix.commonconfig.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class AndroidBug5497Workaround {
    public static void assistActivity(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            // Sets the height and requests layout only when the bottom is positive and has
            // changed, so the layout pass this triggers doesn't trigger another.
            if (visible.bottom > 0 && visible.bottom != content.getLayoutParams().height) {
                content.getLayoutParams().height = visible.bottom;
                content.requestLayout();
            }
        });
    }
}
