package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.beans.RewardLogBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CircleRepository extends BaseRepository {

    @Inject
    public CircleRepository(ApiService apiService) {
        super(apiService);
    }

    public Observable<CircleListBean> getCircleDetail(long circleId) {
        return async(mApiService.getCircleDetail(circleId));
    }

    public Observable<List<DynamicDetailBean>> getCircleDynamics(long circleId, int type, int page) {
        return async(mApiService.getCircleDynamics(circleId, type, page));
    }

    public Observable<List<RewardLogBean>> getRewardLogs(long circleId, int limit) {
        return async(mApiService.getRewardLogs(circleId, limit));
    }

    public Observable<List<RewardLogBean>> getRewardRank(long circleId, int limit) {
        return async(mApiService.getRewardRank(circleId, limit));
    }

    public Observable<Boolean> getPublishPermission(long circleId) {
        return async(mApiService.getPublishPermission(circleId));
    }

    public Observable<Void> joinCircle(long circleId) {
        return async(mApiService.joinCircle(circleId));
    }

    public Observable<Void> exitCircle(long circleId) {
        return async(mApiService.exitCircle(circleId));
    }

    public Observable<Void> deleteCircle(long circleId) {
        return async(mApiService.deleteCircle(circleId));
    }

    public Observable<Void> rewardCircle(long circleId, long giftId, int count) {
        return async(mApiService.rewardCircle(circleId, giftId, count));
    }

    public Observable<Void> rewardDynamic(long dynamicId, long giftId, int count) {
        return async(mApiService.rewardDynamic(dynamicId, giftId, count));
    }
}
