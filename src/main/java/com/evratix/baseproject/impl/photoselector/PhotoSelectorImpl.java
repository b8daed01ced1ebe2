/*
 * Opens the system content picker for images through the fragment and turns the result into
 * ImageBean entries that hold each content URI as text. The fragment must forward its
 * onActivityResult calls here. Only REQUEST_PHOTO with RESULT_OK and non-null data is handled;
 * anything else returns without notifying the listener.
 */
package com.evratix.baseproject.impl.photoselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos with the system's picker for the fragment; they come back uncropped.
 */
public class PhotoSelectorImpl {
    /**
     * Used both to start the picker and to recognise its result among everything else the fragment
     * forwards.
     */
    public static final int REQUEST_PHOTO = 1000;
    public static String CURRENT_REQUST_PHOTO_PAGE_SIMPLE_NAME;

    private final IPhotoBackListener mPhotoBackListener;
    private final Fragment mFragment;
    /**
     * Set by each getPhotoListFromSelector call, and it caps the results until the next call.
     */
    private int mMaxCount;

    public PhotoSelectorImpl(IPhotoBackListener photoBackListener, Fragment fragment, int cropShape) {
        mPhotoBackListener = photoBackListener;
        mFragment = fragment;
    }

    public void getPhotoListFromSelector(int maxCount, List<ImageBean> chosenPhotos) {
        mMaxCount = maxCount;
        // Multiple selection is offered only when more than one photo is allowed; with maxCount 1
        // a single pick comes back through getData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxCount > 1);
        mFragment.startActivityForResult(intent, REQUEST_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<ImageBean> photos = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // Stops at mMaxCount, since the picker has no limit of its own: with a limit of 3 and
            // 5 chosen, only the first 3 are kept.
            for (int i = 0; i < clipData.getItemCount() && photos.size() < mMaxCount; i++) {
                photos.add(new ImageBean(clipData.getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            photos.add(new ImageBean(data.getData().toString()));
        }
        // Called even when nothing was found, with an empty list; getPhotoFailure is never called
        // here.
        mPhotoBackListener.getPhotoSuccess(photos);
    }

    public interface IPhotoBackListener {
        void getPhotoSuccess(List<ImageBean> photoList);

        void getPhotoFailure(String failMsg);
    }
}
