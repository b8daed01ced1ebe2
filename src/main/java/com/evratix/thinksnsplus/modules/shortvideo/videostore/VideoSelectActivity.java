/*
 * Opens the video picker. It passes a reload flag under "is_reload", plus the draft data and
 * target circle under the same keys the send-dynamic screen uses.
 */
package com.evratix.thinksnsplus.modules.shortvideo.videostore;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;

public class VideoSelectActivity extends AppCompatActivity {

    public static void start(Context context, boolean isReload, SendDynamicDataBean sendDynamicData, CircleListBean circle) {
        context.startActivity(new Intent(context, VideoSelectActivity.class).putExtra("is_reload", isReload)
                .putExtra("send_dynamic_data", sendDynamicData).putExtra("circle", circle));
    }
}
