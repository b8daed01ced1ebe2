/*
 * Stand-in for an RxJava 1 RxPermissions (not served): asks the fragment for runtime permissions
 * and emits whether all of them are granted. The fragment hands its
 * onRequestPermissionsResult to this object.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Unlike the library, which asks through a hidden fragment of its own, this stub asks the given
 * fragment and emits only when that fragment passes its result back here.
 */
public class RxPermissions {
    public static final int REQUEST_CODE = 42;
    private final Fragment mFragment;
    private PublishSubject<Boolean> mResult;

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        mResult = PublishSubject.create();
        mFragment.requestPermissions(permissions, REQUEST_CODE);
        return mResult;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mResult == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        mResult.onNext(granted);
        mResult.onCompleted();
        mResult = null;
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mFragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
