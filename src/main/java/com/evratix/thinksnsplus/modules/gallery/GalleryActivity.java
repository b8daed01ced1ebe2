package com.evratix.thinksnsplus.modules.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.ImageFileBean;

/**
 * Shows an image at full size; opened zooming from fromRect when one is given.
 */
public class GalleryActivity extends AppCompatActivity {
    public static final String BUNDLE_IMAGE = "image";
    public static final String BUNDLE_FROM_RECT = "from_rect";

    public static void start(Context context, ImageFileBean image, Rect fromRect) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(BUNDLE_IMAGE, image);
        intent.putExtra(BUNDLE_FROM_RECT, fromRect);
        context.startActivity(intent);
    }
}
