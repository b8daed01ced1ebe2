package com.evratix.thinksnsplus.modules.personal_center;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A user's personal center, opened through PersonalCenterFragment.openPersonalCenter.
 */
public class PersonalCenterActivity extends AppCompatActivity {
}
