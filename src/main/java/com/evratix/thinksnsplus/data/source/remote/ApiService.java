package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.beans.GiftBean;
import com.evratix.thinksnsplus.data.beans.RealAdvertListBean;
import com.evratix.thinksnsplus.data.beans.RewardLogBean;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodListContainerBean;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The server's API. The signed-in user is the actor of each request.
 */
public interface ApiService {
    @GET("api/v2/goods")
    Observable<GoodListContainerBean> getGoodList(@Query("keyword") String keyword, @Query("page") int page);

    @GET("api/v2/topics")
    Observable<List<QATopicListBean>> getQATopicList(@Query("page") int page);

    @GET("api/v2/adverts")
    Observable<List<RealAdvertListBean>> getHeadAdverts();

    @GET("api/v2/config")
    Observable<SystemConfigBean> getSystemConfig();

    @GET("api/v2/user")
    Observable<UserInfoBean> getCurrentUser();

    @GET("api/v2/gifts")
    Observable<List<GiftBean>> getGifts();

    @GET("api/v2/circles/{id}")
    Observable<CircleListBean> getCircleDetail(@Path("id") long circleId);

    @GET("api/v2/circles/{id}/feeds")
    Observable<List<DynamicDetailBean>> getCircleDynamics(@Path("id") long circleId, @Query("type") int type, @Query("page") int page);

    @GET("api/v2/circles/{id}/rewards")
    Observable<List<RewardLogBean>> getRewardLogs(@Path("id") long circleId, @Query("limit") int limit);

    @GET("api/v2/circles/{id}/rank")
    Observable<List<RewardLogBean>> getRewardRank(@Path("id") long circleId, @Query("limit") int limit);

    @GET("api/v2/circles/{id}/permission")
    Observable<Boolean> getPublishPermission(@Path("id") long circleId);

    @PUT("api/v2/circles/{id}/members")
    Observable<Void> joinCircle(@Path("id") long circleId);

    @DELETE("api/v2/circles/{id}/members")
    Observable<Void> exitCircle(@Path("id") long circleId);

    @DELETE("api/v2/circles/{id}")
    Observable<Void> deleteCircle(@Path("id") long circleId);

    @FormUrlEncoded
    @POST("api/v2/circles/{id}/rewards")
    Observable<Void> rewardCircle(@Path("id") long circleId, @Field("gift_id") long giftId, @Field("count") int count);

    @FormUrlEncoded
    @POST("api/v2/feeds/{id}/rewards")
    Observable<Void> rewardDynamic(@Path("id") long dynamicId, @Field("gift_id") long giftId, @Field("count") int count);
}
