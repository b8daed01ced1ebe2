/*
 * Fragment-scoped Dagger component for the circle detail screen: it takes the app component, which
 * supplies the Application and ApiService, plus the view instance, and injects the activity.
 */
package com.evratix.thinksnsplus.modules.circle.detail.v2;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScoped
@Component(dependencies = AppComponent.class)
public interface CircleDetailComponentV2 extends InjectComponent<CircleDetailActivityV2> {

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * Binds the given view so the presenter's constructor can receive it.
         */
        @BindsInstance
        Builder view(CircleDetailContractV2.View view);

        CircleDetailComponentV2 build();
    }
}
