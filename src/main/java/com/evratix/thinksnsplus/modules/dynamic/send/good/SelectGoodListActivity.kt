/*
 * Hosts the goods picker screen, pairing the list fragment from getFragment with its presenter
 * through the Dagger component built in componentInject. Callers open it with startForResult and
 * get the chosen item back in their own result handling.
 */
package com.evratix.thinksnsplus.modules.dynamic.send.good

import android.app.Activity
import android.content.Intent

import com.evratix.baseproject.base.TSActivity
import com.evratix.thinksnsplus.base.AppApplication

class SelectGoodListActivity : TSActivity<SelectGoodListPresenter, SelectGoodListFragment>() {

    override fun componentInject() {
        // The fragment itself becomes the presenter's view through the module.
        DaggerSelectGoodListComponent.builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .selectGoodListModule(SelectGoodListModule(mContanierFragment))
                .build().inject(this)
    }

    override fun getFragment(): SelectGoodListFragment = SelectGoodListFragment()

    companion object {
        // The request code passes through unchanged so the caller can match it, while the fragment
        // sets the RESULT_OK intent when a row is tapped.
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SelectGoodListActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
