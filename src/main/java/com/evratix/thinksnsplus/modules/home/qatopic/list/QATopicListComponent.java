/*
 * Dagger component that injects QATopicListFragment, scoped per fragment. It takes app-wide
 * bindings such as the API service from AppComponent and the view from the presenter module.
 */
package com.evratix.thinksnsplus.modules.home.qatopic.list;

import com.evratix.common.dagger.scope.FragmentScoped;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.base.InjectComponent;

import dagger.Component;

@FragmentScoped
@Component(dependencies = AppComponent.class, modules = QATopicListPresenterModule.class)
public interface QATopicListComponent extends InjectComponent<QATopicListFragment> {
}
