/*
 * Base for presenters. It keeps the view and gathers every request it starts in one
 * CompositeSubscription. List presenters can hand one page of results, or the error, to an
 * ITSListView on the main thread.
 */
package com.evratix.thinksnsplus.base;

import com.evratix.baseproject.base.IBaseView;
import com.evratix.baseproject.base.ITSListView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Building a presenter hands it to its view, so injecting it fills the view's mPresenter.
 */
public abstract class AppBasePresenter<V extends IBaseView> {
    protected V mRootView;
    /**
     * Holds every subscription passed to addSubscrebe, so a single unsubscribe on this set ends
     * them all.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public AppBasePresenter(V rootView) {
        mRootView = rootView;
        // Runs inside the superclass constructor, so the view receives this presenter before any
        // subclass field has been assigned.
        mRootView.setPresenter(this);
    }

    protected void addSubscrebe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * A list presenter without a cache reports a null cache result right away.
     */
    public void requestCacheData(Long maxId, boolean isLoadMore) {
        ((ITSListView) mRootView).onCacheResponseSuccess(null, isLoadMore);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Hands a page of a list view's items, or the error, to the view.
     */
    @SuppressWarnings("unchecked")
    protected <T> void requestListPage(Observable<List<T>> page, boolean isLoadMore) {
        // mRootView must be an ITSListView, or this cast throws ClassCastException; the element
        // type T isn't checked at runtime.
        ITSListView<T, ?> view = (ITSListView<T, ?>) mRootView;
        // Results are observed on the main thread so the view's callbacks can update the UI.
        addSubscrebe(page.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscribeForV2<List<T>>() {
            @Override
            protected void onSuccess(List<T> data) {
                view.onNetResponseSuccess(data, isLoadMore);
            }

            @Override
            protected void onFailure(String message, int code) {
                // An HTTP error status arrives as its message only, so it is wrapped in a
                // Throwable and reaches the view through the same error call as exceptions.
                view.onResponseError(new Throwable(message), isLoadMore);
            }

            @Override
            protected void onException(Throwable throwable) {
                view.onResponseError(throwable, isLoadMore);
            }
        }));
    }
}
