/*
 * Empty activity class that PersonalCenterFragment's starter launches.
 */
package com.evratix.thinksnsplus.modules.personal_center;

import androidx.appcompat.app.AppCompatActivity;

public class PersonalCenterActivity extends AppCompatActivity {
}
