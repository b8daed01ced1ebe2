package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.source.remote.ApiService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseRepository {
    protected final ApiService mApiService;

    protected BaseRepository(ApiService apiService) {
        mApiService = apiService;
    }

    /**
     * Requests run on the io scheduler and answer on the main thread.
     */
    protected static <T> Observable<T> async(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
