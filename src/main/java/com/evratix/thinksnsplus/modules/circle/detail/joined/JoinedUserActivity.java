package com.evratix.thinksnsplus.modules.circle.detail.joined;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;

/**
 * The members of a circle.
 */
public class JoinedUserActivity extends AppCompatActivity {
    public static final String BUNDLE_CIRCLE_ID = "circle_id";
    public static final String BUNDLE_MEMBER_COUNT = "member_count";
    public static final String BUNDLE_CIRCLE = "circle";

    public static void start(Context context, Long circleId, int memberCount, CircleListBean circle) {
        Intent intent = new Intent(context, JoinedUserActivity.class);
        intent.putExtra(BUNDLE_CIRCLE_ID, circleId);
        intent.putExtra(BUNDLE_MEMBER_COUNT, memberCount);
        intent.putExtra(BUNDLE_CIRCLE, circle);
        context.startActivity(intent);
    }
}
