/*
 * Opens the dynamic-posting screen, carrying the draft data under "send_dynamic_data" and the
 * target circle under "circle". Both beans must be Parcelable or Serializable for putExtra to
 * accept them.
 */
package com.evratix.thinksnsplus.modules.dynamic.send;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean;

public class SendDynamicActivity extends AppCompatActivity {

    public static void start(Context context, SendDynamicDataBean sendDynamicData, CircleListBean circle) {
        context.startActivity(new Intent(context, SendDynamicActivity.class).putExtra("send_dynamic_data", sendDynamicData)
                .putExtra("circle", circle));
    }
}
