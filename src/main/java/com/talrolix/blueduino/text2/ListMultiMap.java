package com.talrolix.blueduino.text2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe map from each key to a list of values in insertion order, duplicates allowed.
 */
public final class ListMultiMap extends ConcurrentHashMap {

    public final List getValues(Object key) {
        final List values = (List)super.get(key);
        // Callers get a copy, and a missing key gives an empty list, never null.
        final List copy = new ArrayList();
        if (values != null) {
            copy.addAll(values);
        }
        return copy;
    }

    public final void addValue(final Object key, final Object value) {
        // Two threads adding under a new key at once keep the one list stored first; the inner
        // lists are synchronized, so adds and copies may run at the same time.
        List values = (List)super.get(key);
        if (values == null) {
            super.putIfAbsent(key, Collections.synchronizedList(new ArrayList()));
            values = (List)super.get(key);
        }
        values.add(value);
    }

    @Override
    public final Object get(final Object key) {
        // A plain get also returns a copy instead of the live list.
        return getValues(key);
    }
}
