/*
 * Opens the detail screen of one topic, passing the topic bean under the "topic" extra.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.detail;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;

public class QATopicDetailActivity extends AppCompatActivity {

    public static void startQATopicDetailActivity(Context context, QATopicListBean topic) {
        context.startActivity(new Intent(context, QATopicDetailActivity.class).putExtra("topic", topic));
    }
}
