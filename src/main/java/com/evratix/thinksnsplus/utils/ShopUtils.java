/*
 * Formats a price held in hundredths as a two-decimal string in the device locale, e.g. 1234
 * becomes "12.34".
 */
package com.evratix.thinksnsplus.utils;

import android.content.Context;

import java.util.Locale;

public class ShopUtils {

    public static String convertPriceDisplay(Context context, long price) {
        return String.format(Locale.getDefault(), "%.2f", price / 100d);
    }
}
