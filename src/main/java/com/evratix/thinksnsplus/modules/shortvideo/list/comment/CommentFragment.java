/*
 * Base comment sheet. It inflates fragment_comment, then attaches a BottomSheetBehavior to its
 * root view once that exists and opens it expanded. A sheet callback set before the view exists is
 * stored and attached in onViewCreated, so the setter may be called either before or after.
 * onBottomSheetHidden drops the soft keyboard and tells the hide listener.
 */
package com.evratix.thinksnsplus.modules.shortvideo.list.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evratix.common.utils.DeviceUtils;
import com.evratix.thinksnsplus.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import lombok.Setter;

/**
 * Comments in a bottom sheet, which its container, a CoordinatorLayout, shows expanded.
 */
public class CommentFragment extends Fragment {
    /**
     * Null until onViewCreated, so calls that use it must come after that point.
     */
    protected BottomSheetBehavior<View> mBehavior;
    protected BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback;
    @Setter
    protected OnCommentHideListener mOnCommentHideListener;
    @Setter
    protected OnCommentCountUpdateListener mOnCommentCountUpdateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BottomSheetBehavior.from throws unless the root's layout params carry a
        // BottomSheetBehavior. The root must sit in a CoordinatorLayout and declare that behavior.
        mBehavior = BottomSheetBehavior.from(view);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setBottomSheetCallback(mBottomSheetCallback);
    }

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        mBottomSheetCallback = bottomSheetCallback;
        // Before the view exists, the callback is only stored; onViewCreated attaches it later.
        if (mBehavior != null) {
            mBehavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * Call only after onViewCreated; before then mBehavior is null.
     */
    public void showComment() {
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void onBottomSheetHidden() {
        // requireContext throws if the fragment is no longer attached when this runs.
        DeviceUtils.hideSoftKeyboard(requireContext(), getView());
        if (mOnCommentHideListener != null) {
            mOnCommentHideListener.onCommentHide();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onBottomSheetExpanded() {
    }

    public interface OnCommentHideListener {
        void onCommentHide();
    }

    public interface OnCommentCountUpdateListener {
        void onCommentCountUpdate(int commentCount);
    }
}
