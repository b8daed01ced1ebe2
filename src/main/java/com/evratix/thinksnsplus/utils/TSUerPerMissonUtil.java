/*
 * Singleton holding permission checks and one action for circles. It answers whether the current
 * user may post in a circle and whether the stored user may delete circles. It also sends a delete
 * request and reports the outcome in a toast. The checks compare against the signed-in user id
 * from AppApplication and the user info saved in shared preferences.
 */
package com.evratix.thinksnsplus.utils;

import android.content.Context;
import android.widget.Toast;

import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;

import rx.android.schedulers.AndroidSchedulers;

public class TSUerPerMissonUtil {
    private static final TSUerPerMissonUtil sInstance = new TSUerPerMissonUtil();

    public static TSUerPerMissonUtil getInstance() {
        return sInstance;
    }

    public boolean canCirclePublishPermission(CircleListBean circle) {
        // A null creator id counts as not being the creator, and it is checked before the
        // comparison unboxes it.
        boolean isCreator = circle.getCreator_user_id() != null && circle.getCreator_user_id() == AppApplication.getMyUserId();
        // A String switch throws a NullPointerException on a null permission. Example: "all" lets
        // anyone post, "manager" only the creator, and any other value the creator or a follower.
        switch (circle.getPublish_permission()) {
            case "all":
                return true;
            case "manager":
                return isCreator;
            default:
                return isCreator || circle.getHas_followed();
        }
    }

    public boolean canDeleteCircle() {
        // Reads the user cached under KEY_MY_USER_INFO. If no user is stored, the answer is no
        // delete right.
        UserInfoBean user = (UserInfoBean) SharePreferenceUtils.getObject(AppApplication.getContext(), SystemRepository.KEY_MY_USER_INFO);
        return user != null && user.isOperator();
    }

    public void deleteCircle(Context context, Long circleId) {
        // The toasts use the application context, so the callbacks keep no reference to the passed
        // context.
        Context appContext = context.getApplicationContext();
        // Results are observed on the main thread because the callbacks show toasts.
        AppApplication.AppComponentHolder.getAppComponent().apiService().deleteCircle(circleId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribeForV2<Void>() {
                    @Override
                    protected void onSuccess(Void data) {
                        Toast.makeText(appContext, R.string.circle_deleted, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(String message, int code) {
                        // The server's failure message is shown as it is.
                        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
