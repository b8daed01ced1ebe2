/*
 * Resolves color resources through a statically kept application context; init must run before the
 * first getColor call.
 */
package com.evratix.common.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(sContext, colorRes);
    }
}
