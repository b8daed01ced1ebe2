package com.evratix.thinksnsplus.modules.circle.detail.v2;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import dagger.Component;

@FragmentScoped
@Component(dependencies = AppComponent.class, modules = CircleDetailPresenterModuleV2.class)
public interface CircleDetailComponentV2 extends InjectComponent<CircleDetailActivityV2> {
}
