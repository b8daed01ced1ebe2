package com.evratix.baseproject.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;

/**
 * A comment input with a send button. Typing "@" asks for a user to mention, whose name
 * appendAt then adds.
 */
public class InputLimitView extends LinearLayout {
    private final EditText mEtContent;
    private OnSendClickListener mOnSendClickListener;
    private OnAtTriggerListener mOnAtTriggerListener;

    public InputLimitView(Context context) {
        super(context);
        setBackgroundResource(R.color.white);
        mEtContent = new EditText(context);
        mEtContent.setHint(R.string.default_input_hint);
        TextView send = new TextView(context);
        send.setText(R.string.send);
        send.setOnClickListener(v -> {
            if (mOnSendClickListener != null) {
                mOnSendClickListener.onSendClick(v, mEtContent.getText().toString());
            }
        });
        addView(mEtContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(send);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && mOnAtTriggerListener != null) {
                    mOnAtTriggerListener.onAtTrigger();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void appendAt(String name) {
        String text = mEtContent.getText().toString();
        mEtContent.append((text.endsWith("@") ? "" : "@") + name + " ");
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
    }

    public void setOnAtTriggerListener(OnAtTriggerListener onAtTriggerListener) {
        mOnAtTriggerListener = onAtTriggerListener;
    }

    public interface OnSendClickListener {
        void onSendClick(View v, String text);
    }

    public interface OnAtTriggerListener {
        void onAtTrigger();
    }
}
