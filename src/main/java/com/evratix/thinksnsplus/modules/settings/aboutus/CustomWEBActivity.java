/*
 * Opens an in-app web page, passing the address under "url" and the screen title under "title".
 */
package com.evratix.thinksnsplus.modules.settings.aboutus;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class CustomWEBActivity extends AppCompatActivity {

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, CustomWEBActivity.class).putExtra("url", url).putExtra("title", title));
    }
}
