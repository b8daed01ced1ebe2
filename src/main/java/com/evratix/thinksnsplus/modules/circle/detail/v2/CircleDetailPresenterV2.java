/*
 * Runs the circle detail screen's requests through one helper. The helper observes on the main
 * thread, keeps each subscription and maps errors. A 404 tells the view the circle is gone, other
 * error statuses show their message, and exceptions show a network error. Loading the detail first
 * refreshes the saved site configuration and user, then fetches the circle and the top six of its
 * reward rank. Joining and leaving edit the view's current circle in place before telling the
 * view.
 */
package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CircleDetailPresenterV2 extends AppBasePresenter<CircleDetailContractV2.View> implements CircleDetailContractV2.Presenter {
    private final Application mContext;
    private final ApiService mApiService;
    private final SystemRepository mSystemRepository;

    @Inject
    public CircleDetailPresenterV2(CircleDetailContractV2.View rootView, Application context, ApiService apiService, SystemRepository systemRepository) {
        super(rootView);
        mContext = context;
        mApiService = apiService;
        mSystemRepository = systemRepository;
    }

    /**
     * Every request here goes through this helper, so all of them share the same error handling
     * and join the presenter's subscriptions.
     */
    private <T> void request(Observable<T> observable, Action1<T> onSuccess) {
        addSubscrebe(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscribeForV2<T>() {
            @Override
            protected void onSuccess(T data) {
                onSuccess.call(data);
            }

            @Override
            protected void onFailure(String message, int code) {
                if (code == 404) {
                    mRootView.topicHasBeDeleted();
                } else {
                    mRootView.showSnackErrorMessage(message);
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                mRootView.showSnackErrorMessage(mContext.getString(R.string.err_net_not_work));
            }
        }));
    }

    @Override
    public void getCircleDetail() {
        // The three requests run one after another: the circle is fetched only once the
        // configuration and the user have been saved, and a failure at any step ends the chain in
        // the shared error handler.
        request(mSystemRepository.updateSystemConfig().flatMap(config -> mSystemRepository.updateMyUserInfo())
                .flatMap(user -> mApiService.getCircleDetail(mRootView.getCircleId())), circle -> {
            mRootView.updateCurrentCircle(circle);
            // The rank is loaded only after the detail succeeds, and always with a limit of 6.
            getRewardRankList(mRootView.getCircleId(), 6, null);
        });
    }

    @Override
    public void getPubPermission(Long circleId) {
        request(mApiService.getPublishPermission(circleId), allow -> mRootView.updatePubPermission(allow));
    }

    @Override
    public void getRewardLogList(Long circleId, int limit, Long maxId) {
        request(mApiService.getRewardLogs(circleId, limit), logs -> mRootView.updateRewardLogs(logs));
    }

    @Override
    public void getRewardRankList(Long circleId, int limit, Long maxId) {
        request(mApiService.getRewardRank(circleId, limit), rank -> mRootView.updateRewardRank(rank));
    }

    @Override
    public void handleCircleFollowState(Long circleId, boolean hasFollowed) {
        // A circle already followed is left instead of joined; exitCircle then uses the current
        // circle's id, not circleId.
        if (hasFollowed) {
            exitCircle();
            return;
        }
        request(mApiService.joinCircle(circleId), ignored -> {
            CircleListBean circle = mRootView.getCurrentCircle();
            // A circle that needs an audit isn't followed yet: its state becomes "waiting" and the
            // follower count stays the same.
            if ("need-audit".equals(circle.getJoin_mode())) {
                circle.setApply_for_status("waiting");
            } else {
                circle.setHas_followed(true);
                // E.g. 10 followers become 11.
                circle.setFollowers_count(circle.getFollowers_count() + 1);
            }
            mRootView.handleCircleFollowStateSuccess();
        });
    }

    @Override
    public void exitCircle() {
        // The circle is read before the request is sent, so the callback edits this same object.
        CircleListBean circle = mRootView.getCurrentCircle();
        request(mApiService.exitCircle(circle.getId()), ignored -> {
            circle.setHas_followed(false);
            // E.g. 11 followers become 10; nothing keeps the count from dropping below zero.
            circle.setFollowers_count(circle.getFollowers_count() - 1);
            mRootView.exitCircleSuccess();
        });
    }

    @Override
    public void rewardCircle(long circleId, long giftId, String effectIcon, String giftName, int amount, int count) {
        // The view is told the gift's icon, amount, count and name straight from the arguments;
        // nothing is fetched again.
        request(mApiService.rewardCircle(circleId, giftId, count), ignored -> mRootView.rewardSuccess(effectIcon, amount, count, giftName));
    }

    @Override
    public void rewardDynamic(Long dynamicId, long giftId, String effectIcon, String giftName, int amount, int count) {
        request(mApiService.rewardDynamic(dynamicId, giftId, count), ignored -> mRootView.rewardSuccess(effectIcon, amount, count, giftName));
    }

    @Override
    public void shareCircle(CircleListBean circle, Bitmap background, Bitmap logo) {
        // The text is the name, the description and a link made of the base URL, "circles/" and
        // the id, one per line; e.g. id 5 ends the link in circles/5.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                circle.getName() + "\n" + circle.getDesc() + "\n" + AppApplication.getBaseUrl() + "circles/" + circle.getId());
        // The chooser is started from the Application context, which needs FLAG_ACTIVITY_NEW_TASK.
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getGoldName() {
        // Reads the saved configuration; no request is made.
        return SystemRepository.getGoldName(mContext);
    }

    @Override
    public SystemConfigBean getSystemConfigBean() {
        return SystemRepository.getSystemConfigBean(mContext);
    }
}
