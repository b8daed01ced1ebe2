package com.evratix.thinksnsplus.modules.shortvideo.videostore;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;

/**
 * Picks or records the video of a new video dynamic.
 */
public class VideoSelectActivity extends AppCompatActivity {
    public static final String BUNDLE_IS_RELOAD = "is_reload";
    public static final String BUNDLE_SEND_DYNAMIC_DATA = "send_dynamic_data";
    public static final String BUNDLE_CIRCLE = "circle";

    public static void start(Context context, boolean isReload, SendDynamicDataBean sendDynamicData, CircleListBean circle) {
        Intent intent = new Intent(context, VideoSelectActivity.class);
        intent.putExtra(BUNDLE_IS_RELOAD, isReload);
        intent.putExtra(BUNDLE_SEND_DYNAMIC_DATA, sendDynamicData);
        intent.putExtra(BUNDLE_CIRCLE, circle);
        context.startActivity(intent);
    }
}
