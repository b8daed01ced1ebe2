/*
 * Hands the view given at construction to Dagger, which passes it into the presenter's
 * constructor.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good

import dagger.Module
import dagger.Provides

@Module
class SelectGoodListModule(val view: SelectGoodListContract.View) {
    @Provides
    fun provideView(): SelectGoodListContract.View {
        return view
    }
}
