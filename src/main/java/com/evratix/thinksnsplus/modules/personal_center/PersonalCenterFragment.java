package com.evratix.thinksnsplus.modules.personal_center;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;

/**
 * A user's personal center, shown by PersonalCenterActivity.
 */
public class PersonalCenterFragment extends Fragment {
    public static final String BUNDLE_USER = "user";

    public static void openPersonalCenter(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra(BUNDLE_USER, userInfoBean);
        context.startActivity(intent);
    }
}
