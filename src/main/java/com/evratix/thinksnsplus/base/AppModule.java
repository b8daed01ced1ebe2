/*
 * Dagger module that provides the Application it was built with and a single ApiService: Retrofit
 * on the stored base URL, with Gson parsing and RxJava observables.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;

import com.evratix.thinksnsplus.data.source.remote.ApiService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * The API runs requests on the io scheduler, naming the signed-in user in X-User-Id.
 */
@Module
public class AppModule {
    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Singleton
    @Provides
    ApiService provideApiService() {
        // The interceptor reads the user id again on every request, so a later change in the
        // settings reaches later calls; until a user id is saved it sends 0.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-User-Id", String.valueOf(AppApplication.getMyUserId())).build()))
                .build();
        // The base URL is read once, when the singleton is built, and Retrofit rejects a base URL
        // that doesn't end in a slash.
        return new Retrofit.Builder()
                .baseUrl(AppApplication.getBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
