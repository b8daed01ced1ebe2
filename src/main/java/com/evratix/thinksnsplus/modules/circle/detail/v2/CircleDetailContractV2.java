/*
 * Contract between the circle detail view and its presenter. The presenter loads the circle, the
 * publish permission, the reward logs and the rank, and it handles joining, leaving, rewarding and
 * sharing. The view supplies the circle id and the current circle and is told the outcome of each
 * action.
 */
package com.evratix.thinksnsplus.modules.circle.detail.v2;

import android.graphics.Bitmap;

import com.evratix.baseproject.base.IBaseView;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.RewardLogBean;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;

import java.util.List;

public interface CircleDetailContractV2 {
    interface View extends IBaseView<Presenter> {
        Long getCircleId();

        CircleListBean getCurrentCircle();

        /**
         * Receives the freshly fetched circle, which getCurrentCircle then returns for joining and
         * leaving.
         */
        void updateCurrentCircle(CircleListBean circleInfo);

        void updatePubPermission(boolean allow);

        void updateCount(int topicCount, int taskCount);

        void updateRewardLogs(List<RewardLogBean> rewardLogs);

        void updateRewardRank(List<RewardLogBean> rewardRank);

        void handleCircleFollowStateSuccess();

        void exitCircleSuccess();

        /**
         * The presenter passes, in order, the gift's effect icon, the amount, the count and the
         * gift's name.
         */
        void rewardSuccess(String reward, int amount, int reward_count, String rewardType);

        /**
         * Called when a request answers with status 404.
         */
        void topicHasBeDeleted();

        void showSnackErrorMessage(String message);
    }

    interface Presenter {
        void getCircleDetail();

        void getPubPermission(Long circleId);

        void getRewardLogList(Long circleId, int limit, Long maxId);

        void getRewardRankList(Long circleId, int limit, Long maxId);

        void handleCircleFollowState(Long circleId, boolean hasFollowed);

        void exitCircle();

        void rewardCircle(long circleId, long giftId, String effectIcon, String giftName, int amount, int count);

        void rewardDynamic(Long dynamicId, long giftId, String effectIcon, String giftName, int amount, int count);

        void shareCircle(CircleListBean circle, Bitmap background, Bitmap logo);

        String getGoldName();

        SystemConfigBean getSystemConfigBean();
    }
}
