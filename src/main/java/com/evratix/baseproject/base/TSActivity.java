/*
 * Hosts a single fragment that fills the activity's content area, after the presenter has been
 * injected.
 */
package com.evratix.baseproject.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

public abstract class TSActivity<P, F extends Fragment> extends AppCompatActivity {
    @Inject
    protected P mPresenter;
    protected F mContanierFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContanierFragment = getFragment();
        // getFragment runs first so injection can reach mContanierFragment, and the fragment is
        // added only once both have run.
        componentInject();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, mContanierFragment).commit();
    }

    protected abstract F getFragment();

    protected abstract void componentInject();
}
