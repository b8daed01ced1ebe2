/*
 * Dagger component that injects the activity, joining the picker module, which supplies the view,
 * with what the app-wide component exposes.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good

import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.base.AppComponent
import com.evratix.thinksnsplus.base.InjectComponent

import dagger.Component

@FragmentScoped
@Component(modules = arrayOf(SelectGoodListModule::class), dependencies = arrayOf(AppComponent::class))
interface SelectGoodListComponent : InjectComponent<SelectGoodListActivity> {
}
