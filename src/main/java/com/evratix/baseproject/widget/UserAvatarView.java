package com.evratix.baseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evratix.thinksnsplus.R;

/**
 * An avatar with a verified badge and a member badge at its bottom corners, both hidden at first.
 */
public class UserAvatarView extends FrameLayout {
    private final ImageView mIvAvatar;
    private final ImageView mIvVerify;
    private final ImageView mIvMember;

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIvAvatar = new ImageView(context);
        addView(mIvAvatar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvVerify = badge(R.mipmap.pic_identi_individual, Gravity.BOTTOM | Gravity.END);
        mIvMember = badge(R.mipmap.ico_member, Gravity.BOTTOM | Gravity.START);
    }

    private ImageView badge(int imageRes, int gravity) {
        ImageView badge = new ImageView(getContext());
        badge.setImageResource(imageRes);
        badge.setVisibility(GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return badge;
    }

    public ImageView getIvAvatar() {
        return mIvAvatar;
    }

    public void setVerifyVisible(int visibility) {
        mIvVerify.setVisibility(visibility);
    }

    public void setMemberVisible(int visibility) {
        mIvMember.setVisibility(visibility);
    }
}
