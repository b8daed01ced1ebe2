package com.evratix.thinksnsplus.base;

import com.evratix.baseproject.base.IBaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Building a presenter hands it to its view, so injecting the presenter alone fills the view's
 * mPresenter.
 */
public abstract class AppBasePresenter<V extends IBaseView> {
    protected V mRootView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public AppBasePresenter(V rootView) {
        mRootView = rootView;
        mRootView.setPresenter(this);
    }

    protected void addSubscrebe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }
}
