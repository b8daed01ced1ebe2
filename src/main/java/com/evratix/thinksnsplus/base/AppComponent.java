/*
 * Singleton Dagger component built from AppModule; it exposes the Application and one shared
 * ApiService to the components that depend on it.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;

import com.evratix.thinksnsplus.data.source.remote.ApiService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    Application application();

    ApiService apiService();
}
