package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.content.Context;
import android.content.Intent;

import com.evratix.baseproject.base.TSActivity;
import com.evratix.thinksnsplus.base.AppApplication;

/**
 * The circle detail screen. Its extras are the fragment's arguments; the back key and the
 * results of what the activity itself started go to the fragment.
 */
public class CircleDetailActivityV2 extends TSActivity<CircleDetailPresenterV2, CircleDetailFragmentV2> {

    public static void start(Context context, long circleId) {
        Intent intent = new Intent(context, CircleDetailActivityV2.class);
        intent.putExtra(CircleDetailFragmentV2.KEY_TOPIC_TO, circleId);
        context.startActivity(intent);
    }

    @Override
    protected CircleDetailFragmentV2 getFragment() {
        return CircleDetailFragmentV2.newInstance(getIntent().getExtras());
    }

    @Override
    protected void componentInject() {
        DaggerCircleDetailComponentV2.builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .circleDetailPresenterModuleV2(new CircleDetailPresenterModuleV2(mContanierFragment))
                .build().inject(this);
    }

    @Override
    public void onBackPressed() {
        mContanierFragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContanierFragment.onActivityResult(requestCode, resultCode, data);
    }
}
