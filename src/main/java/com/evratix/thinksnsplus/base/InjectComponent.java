package com.evratix.thinksnsplus.base;

/**
 * A screen component that injects its activity or fragment.
 */
public interface InjectComponent<T> {
    void inject(T t);
}
