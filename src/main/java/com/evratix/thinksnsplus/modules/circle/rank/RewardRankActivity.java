/*
 * Starts the reward ranking screen for one circle, passing the circle id as a long extra under
 * "circle_id".
 */
package com.evratix.thinksnsplus.modules.circle.rank;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class RewardRankActivity extends AppCompatActivity {

    public static void start(Context context, long circleId) {
        context.startActivity(new Intent(context, RewardRankActivity.class).putExtra("circle_id", circleId));
    }
}
