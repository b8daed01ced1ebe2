/*
 * Hosts CircleDetailFragmentV2, built from the activity's intent extras, and injects the presenter
 * through a Dagger component that binds that fragment as the view.
 */
package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.content.Intent;

import com.evratix.baseproject.base.TSActivity;
import com.evratix.thinksnsplus.base.AppApplication;

/**
 * The circle detail, extra "topic_to" its id; back and results go to the fragment.
 */
public class CircleDetailActivityV2 extends TSActivity<CircleDetailPresenterV2, CircleDetailFragmentV2> {

    @Override
    protected CircleDetailFragmentV2 getFragment() {
        return CircleDetailFragmentV2.newInstance(getIntent().getExtras());
    }

    @Override
    protected void componentInject() {
        // mContanierFragment must already be set, since it is bound as the view and building the
        // presenter hands the presenter to it.
        DaggerCircleDetailComponentV2.builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .view(mContanierFragment)
                .build().inject(this);
    }

    @Override
    public void onBackPressed() {
        // super isn't called, so the fragment alone decides whether the screen closes.
        mContanierFragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContanierFragment.onActivityResult(requestCode, resultCode, data);
    }
}
