package com.evratix.thinksnsplus.modules.circle.detail.v2;

import dagger.Module;
import dagger.Provides;

@Module
public class CircleDetailPresenterModuleV2 {
    private final CircleDetailContractV2.View mView;

    public CircleDetailPresenterModuleV2(CircleDetailContractV2.View view) {
        mView = view;
    }

    @Provides
    CircleDetailContractV2.View provideView() {
        return mView;
    }
}
