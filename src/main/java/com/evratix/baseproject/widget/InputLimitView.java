/*
 * Watches its own text for a single typed '@' and reports it, and turns any editor action into a
 * send carrying the current text.
 */
package com.evratix.baseproject.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.evratix.thinksnsplus.R;

import lombok.Setter;

/**
 * A comment input that sends with the keyboard; "@" asks for a user to mention, then appendAt.
 */
public class InputLimitView extends AppCompatEditText implements TextWatcher {
    @Setter
    private OnSendClickListener mOnSendClickListener;
    @Setter
    private OnAtTriggerListener mOnAtTriggerListener;

    public InputLimitView(Context context) {
        super(context);
        setHint(R.string.default_input_hint);
        setImeOptions(EditorInfo.IME_ACTION_SEND);
        setSingleLine();
        addTextChangedListener(this);
        // Any editor action sends, not just IME_ACTION_SEND; returning true marks the action as
        // handled.
        setOnEditorActionListener((v, actionId, event) -> {
            mOnSendClickListener.onSendClick(v, getText().toString());
            return true;
        });
    }

    public void appendAt(String name) {
        // Avoids a double '@' when the trigger character is still at the end: 'hi @' becomes 'hi
        // @tom ', while 'hi' becomes 'hi@tom '. Appending several characters at once never refires
        // the trigger.
        append((getText().toString().endsWith("@") ? "" : "@") + name + " ");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count == 1 restricts the check to one newly inserted character, so pasted text
        // containing '@' does not fire it.
        if (count == 1 && s.charAt(start) == '@' && mOnAtTriggerListener != null) {
            mOnAtTriggerListener.onAtTrigger();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnSendClickListener {
        void onSendClick(View v, String text);
    }

    public interface OnAtTriggerListener {
        void onAtTrigger();
    }
}
