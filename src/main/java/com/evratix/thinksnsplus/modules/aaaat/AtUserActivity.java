/*
 * Started from a fragment, so the result comes back to that fragment's onActivityResult with
 * request code 3000.
 */
package com.evratix.thinksnsplus.modules.aaaat;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Picks a user to mention; its result, under 3000, carries the UserInfoBean as "at_user".
 */
public class AtUserActivity extends AppCompatActivity {

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), AtUserActivity.class), 3000);
    }
}
