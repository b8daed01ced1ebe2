package com.evratix.thinksnsplus.modules.aaaat;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Picks a user to mention; its result carries the UserInfoBean under "at_user".
 */
public class AtUserActivity extends AppCompatActivity {
    public static final int REQUES_USER = 3000;
    public static final String BUNDLE_AT_USER = "at_user";

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), AtUserActivity.class), REQUES_USER);
    }
}
