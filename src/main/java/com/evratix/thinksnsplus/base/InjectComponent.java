/*
 * Generic contract for Dagger components that inject a target of type T.
 */
package com.evratix.thinksnsplus.base;

public interface InjectComponent<T> {
    void inject(T t);
}
