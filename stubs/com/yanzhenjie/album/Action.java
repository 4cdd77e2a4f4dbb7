// Stand-in for Album's Action (Album 2.1.3 is served, but its classes are built on the old support library
// and don't load beside AndroidX): the result callback.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
