/*
 * A HashMap that maps each key to a HashSet of values. addValue creates the set the first time a
 * key is used. Both get and getValues return a new copy, so a caller cannot change the stored sets
 * through them.
 */
package com.talrolix.blueduino.text2;

import java.util.HashMap;
import java.util.HashSet;

public class HashSetMultiMap extends HashMap {

    public final HashSet getValues(final Object key) {
        final HashSet values = (HashSet)super.get(key);
        final HashSet copy = new HashSet();
        if (values != null) {
            copy.addAll(values);
        }
        return copy;
    }

    public final void addValue(final Object key, final Object value) {
        HashSet values = null;
        if (super.containsKey(key)) {
            values = (HashSet)super.get(key);
        } else {
            super.put(key, values = new HashSet());
        }
        // Adding a value the key already holds leaves the set unchanged.
        values.add(value);
    }

    @Override
    public Object get(Object key) {
        return getValues(key);
    }
}
