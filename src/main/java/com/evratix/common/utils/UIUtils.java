/*
 * Loads drawables ready to be set as compound drawables on a TextView, either as they are or
 * tinted with a color.
 */
package com.evratix.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class UIUtils {

    public static Drawable getCompoundDrawables(Context context, int drawableRes) {
        // mutate() keeps bounds and tint changes from reaching other users of the same resource;
        // the bounds are set to the intrinsic size because a compound drawable needs them.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Drawable getCompoundDrawables(Context context, int drawableRes, int color) {
        // Wraps the already bounded drawable so that DrawableCompat.setTint works on every API
        // level.
        Drawable drawable = DrawableCompat.wrap(getCompoundDrawables(context, drawableRes));
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
