/*
 * Static helpers for pixel sizes, count display, converting a drawable to a bitmap, and clickable
 * links in text.
 */
package com.evratix.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.List;

public class ConvertUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String numberConvert(int number) {
        // Counts of 10000 or more become units of 万 with one decimal, truncated: 12345 / 1000 is
        // 12, / 10f is 1.2, giving '1.2万'.
        return number < 10000 ? String.valueOf(number) : (number / 1000) / 10f + "万";
    }

    public static Bitmap drawable2BitmapWithWhiteBg(Context context, Drawable drawable, int defaultRes) {
        // Falls back to the resource when the drawable has no intrinsic width.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return BitmapFactory.decodeResource(context.getResources(), defaultRes);
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first means transparent parts of the drawable come out white.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void stringLinkConvert(TextView textView, List<Link> links, boolean findOnlyFirstMatches) {
        // findOnlyFirstMatches applies to every link at once, not to each link separately.
        LinkBuilder.on(textView).setFindOnlyFirstMatchesForAnyLink(findOnlyFirstMatches).addLinks(links).build();
    }
}
