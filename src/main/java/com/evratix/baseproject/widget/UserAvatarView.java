/*
 * Stacks an avatar that fills the view with two small badges along its bottom edge, verification
 * at the end corner and membership at the start, both hidden until their setters show them.
 */
package com.evratix.baseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evratix.thinksnsplus.R;

import lombok.Getter;

public class UserAvatarView extends FrameLayout {
    /**
     * Field initialisers run after the super constructor, so getContext is already available here.
     */
    @Getter
    private final ImageView mIvAvatar = new ImageView(getContext());
    private final ImageView mIvVerify = new ImageView(getContext());
    private final ImageView mIvMember = new ImageView(getContext());

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(mIvAvatar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvVerify.setImageResource(R.mipmap.pic_identi_individual);
        mIvMember.setImageResource(R.mipmap.ico_member);
        addView(mIvVerify, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        addView(mIvMember, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The setters take View visibility constants.
        setVerifyVisible(GONE);
        setMemberVisible(GONE);
    }

    public void setVerifyVisible(int visibility) {
        mIvVerify.setVisibility(visibility);
    }

    public void setMemberVisible(int visibility) {
        mIvMember.setVisibility(visibility);
    }
}
