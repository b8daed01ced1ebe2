package com.evratix.thinksnsplus.modules.circle.edit;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.CircleListBean;

/**
 * Edits a circle; its result carries the edited circle under "topic".
 */
public class EditCircleActivity extends AppCompatActivity {
    public static final int REQUEST_EDIT_CIRCLE = 1994;
    public static final String BUNDLE_CIRCLE = "topic";

    public static void start(Activity activity, CircleListBean circle) {
        Intent intent = new Intent(activity, EditCircleActivity.class);
        intent.putExtra(BUNDLE_CIRCLE, circle);
        activity.startActivityForResult(intent, REQUEST_EDIT_CIRCLE);
    }
}
