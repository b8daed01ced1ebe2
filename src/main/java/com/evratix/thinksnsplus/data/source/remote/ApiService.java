/*
 * Retrofit declarations of the server's endpoints, relative to the base URL. Each returns an
 * RxJava Observable that sends its request when subscribed and emits the parsed body once. The
 * reads cover goods, Q&A topics, adverts, the site configuration, the current user, gifts, and a
 * circle's detail, feeds, rewards, rank and publish permission. The writes join, leave, delete and
 * reward circles and reward feeds.
 */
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
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null keyword requests goods
     * unfiltered.
     */
    @GET("goods")
    Observable<GoodListContainerBean> getGoodList(@Query("keyword") String keyword, @Query("page") int page);

    @GET("topics")
    Observable<List<QATopicListBean>> getQATopicList(@Query("page") int page);

    @GET("adverts")
    Observable<List<RealAdvertListBean>> getHeadAdverts();

    @GET("config")
    Observable<SystemConfigBean> getSystemConfig();

    @GET("user")
    Observable<UserInfoBean> getCurrentUser();

    @GET("gifts")
    Observable<List<GiftBean>> getGifts();

    /**
     * Path ids are plain long, so a caller passing a null Long fails when it is unboxed, before
     * any request is made.
     */
    @GET("circles/{id}")
    Observable<CircleListBean> getCircleDetail(@Path("id") long id);

    @GET("circles/{id}/feeds")
    Observable<List<DynamicDetailBean>> getCircleDynamics(@Path("id") long id, @Query("type") int type, @Query("page") int page);

    /**
     * limit caps how many entries come back; the circle detail presenter asks for 6 rank entries.
     */
    @GET("circles/{id}/rewards")
    Observable<List<RewardLogBean>> getRewardLogs(@Path("id") long id, @Query("limit") int limit);

    @GET("circles/{id}/rank")
    Observable<List<RewardLogBean>> getRewardRank(@Path("id") long id, @Query("limit") int limit);

    @GET("circles/{id}/permission")
    Observable<Boolean> getPublishPermission(@Path("id") long id);

    /**
     * A Void response carries no data, so success is the only signal these calls give.
     */
    @PUT("circles/{id}/members")
    Observable<Void> joinCircle(@Path("id") long id);

    @DELETE("circles/{id}/members")
    Observable<Void> exitCircle(@Path("id") long id);

    @DELETE("circles/{id}")
    Observable<Void> deleteCircle(@Path("id") long id);

    @POST("circles/{id}/rewards")
    Observable<Void> rewardCircle(@Path("id") long id, @Query("gift_id") long giftId, @Query("count") int count);

    @POST("feeds/{id}/rewards")
    Observable<Void> rewardDynamic(@Path("id") long id, @Query("gift_id") long giftId, @Query("count") int count);
}
