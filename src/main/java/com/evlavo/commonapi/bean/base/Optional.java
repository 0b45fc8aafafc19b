package com.evlavo.commonapi.bean.base;

/**
 * Holds a value that may be null, so a stream can carry "no data".
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        return value;
    }
}
