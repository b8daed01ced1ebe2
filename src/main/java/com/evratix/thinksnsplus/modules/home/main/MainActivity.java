/*
 * Hosts the home screen by replacing the window's content area with a new MainFragment in
 * onCreate, using no layout of its own.
 */
package com.evratix.thinksnsplus.modules.home.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MainFragment()).commit();
    }
}
