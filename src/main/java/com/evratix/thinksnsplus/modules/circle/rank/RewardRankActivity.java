package com.evratix.thinksnsplus.modules.circle.rank;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full reward rank of a circle.
 */
public class RewardRankActivity extends AppCompatActivity {
    public static final String BUNDLE_CIRCLE_ID = "circle_id";

    public static void start(Context context, long circleId) {
        Intent intent = new Intent(context, RewardRankActivity.class);
        intent.putExtra(BUNDLE_CIRCLE_ID, circleId);
        context.startActivity(intent);
    }
}
