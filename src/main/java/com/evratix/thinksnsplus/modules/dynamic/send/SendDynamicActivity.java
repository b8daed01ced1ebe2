package com.evratix.thinksnsplus.modules.dynamic.send;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;

/**
 * Writes and sends a dynamic, here into a circle.
 */
public class SendDynamicActivity extends AppCompatActivity {
    public static final String BUNDLE_SEND_DYNAMIC_DATA = "send_dynamic_data";
    public static final String BUNDLE_CIRCLE = "circle";

    public static void start(Context context, SendDynamicDataBean sendDynamicData, CircleListBean circle) {
        Intent intent = new Intent(context, SendDynamicActivity.class);
        intent.putExtra(BUNDLE_SEND_DYNAMIC_DATA, sendDynamicData);
        intent.putExtra(BUNDLE_CIRCLE, circle);
        context.startActivity(intent);
    }
}
