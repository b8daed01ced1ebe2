/*
 * Static image helpers over Glide: a resize-URL builder, and loaders for plain, rounded and avatar
 * images that each pair a placeholder with an error drawable. The avatar loaders also show or hide
 * the verify badge on UserAvatarView.
 */
package com.evratix.thinksnsplus.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.imageview.RoundImageView;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;

public class ImageUtils {
    public static String getImageResizeUrl(String vendor, String url, int width, int height, int quality) {
        // Only URLs from the "local" vendor get size parameters. Empty URLs and other vendors pass
        // through unchanged.
        if (TextUtils.isEmpty(url) || !"local".equals(vendor)) {
            return url;
        }
        // Example: "/a.jpg" with 200, 100 and 80 gives "/a.jpg?w=200&h=100&q=80".
        return url + "?w=" + width + "&h=" + height + "&q=" + quality;
    }

    public static void loadImageDefault(ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.shape_default_image)
                .error(R.drawable.shape_default_error_image)
                .into(imageView);
    }

    public static void loadRoundImageDefault(RoundImageView imageView, String url, int radius, int width, int height, int placeholder, int error) {
        imageView.setCornerRadius(radius);
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).placeholder(placeholder).error(error);
        (width > 0 && height > 0 ? request.override(width, height) : request).into(imageView);
    }

    public static void loadUserHead(UserInfoBean userInfoBean, UserAvatarView userAvatarView, boolean showVerify) {
        // A null user loads a null model, which Glide treats as a failed load, so the error
        // drawable is shown.
        Glide.with(userAvatarView).load(userInfoBean == null ? null : userInfoBean.getAvatar())
                .placeholder(R.mipmap.pic_default_portrait1)
                .error(R.mipmap.pic_default_portrait1)
                .circleCrop()
                .into(userAvatarView.getIvAvatar());
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        userAvatarView.setVerifyVisible(showVerify ? View.VISIBLE : View.GONE);
    }

    public static void loadCircleUserHeadPic(UserInfoBean userInfoBean, UserAvatarView userAvatarView) {
        // Same avatar load, with the verify badge always hidden.
        loadUserHead(userInfoBean, userAvatarView, false);
    }
}
