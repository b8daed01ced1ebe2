/*
 * Opens the circle editor for a result, so the calling activity gets the edited circle back
 * through onActivityResult.
 */
package com.evratix.thinksnsplus.modules.circle.edit;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;

/**
 * Edits a circle; its result, under 1994, carries the edited circle as "topic".
 */
public class EditCircleActivity extends AppCompatActivity {

    public static void start(Activity activity, CircleListBean circle) {
        // 1994 is the request code, and the caller's onActivityResult must check for that same
        // value.
        activity.startActivityForResult(new Intent(activity, EditCircleActivity.class).putExtra("topic", circle), 1994);
    }
}
