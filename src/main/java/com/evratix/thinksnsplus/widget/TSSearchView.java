/*
 * Single-line edit text that forwards two events to one listener: the keyboard's editor action as
 * a search click, and each text change. It registers itself as its own TextWatcher and leaves the
 * before and after hooks empty.
 */
package com.evratix.thinksnsplus.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class TSSearchView extends AppCompatEditText implements TextWatcher {
    private OnSearchClickListener mOnSearchClickListener;

    public TSSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single-line mode makes the keyboard's action key fire the editor action below instead of
        // inserting a newline.
        setSingleLine();
        addTextChangedListener(this);
        setOnEditorActionListener((v, actionId, event) -> {
            // A listener must be set before the user can press the action key, since this call has
            // no null check.
            mOnSearchClickListener.onSearchClick(v);
            // Returning false leaves the action unconsumed, so the default handling for it still
            // runs.
            return false;
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while no listener is set are not reported.
        if (mOnSearchClickListener != null) {
            mOnSearchClickListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
