package com.lordalia.stvgamesdk.plugin.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer of a platform request, on the main thread: its "data" as T, or the error.
 */
public abstract class JsonCallback<T> {
    public abstract void onError(Exception e);

    public abstract void onResponse(T response);

    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
