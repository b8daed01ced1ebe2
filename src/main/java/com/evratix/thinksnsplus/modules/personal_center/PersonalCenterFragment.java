/*
 * Holds a static helper that opens PersonalCenterActivity for one user, passing the UserInfoBean
 * under the "user" extra.
 */
package com.evratix.thinksnsplus.modules.personal_center;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;

public class PersonalCenterFragment extends Fragment {

    public static void openPersonalCenter(Context context, UserInfoBean userInfoBean) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class).putExtra("user", userInfoBean));
    }
}
