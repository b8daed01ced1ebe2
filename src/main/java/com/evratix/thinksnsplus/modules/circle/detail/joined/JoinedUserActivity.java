/*
 * Opens the list of a circle's joined users, passing the circle id, its member count and the
 * circle itself as extras; the circle travels as a Parcelable through BaseJsonBean.
 */
package com.evratix.thinksnsplus.modules.circle.detail.joined;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;

public class JoinedUserActivity extends AppCompatActivity {

    public static void start(Context context, Long circleId, int memberCount, CircleListBean circle) {
        context.startActivity(new Intent(context, JoinedUserActivity.class).putExtra("circle_id", circleId)
                .putExtra("member_count", memberCount).putExtra("circle", circle));
    }
}
