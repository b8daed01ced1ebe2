/*
 * Opens the image viewer for one image, also passing the Rect the image starts from on screen
 * under "from_rect".
 */
package com.evratix.thinksnsplus.modules.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.ImageFileBean;

public class GalleryActivity extends AppCompatActivity {

    public static void start(Context context, ImageFileBean image, Rect fromRect) {
        context.startActivity(new Intent(context, GalleryActivity.class).putExtra("image", image).putExtra("from_rect", fromRect));
    }
}
