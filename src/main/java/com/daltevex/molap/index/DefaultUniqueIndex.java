/*
 * Builds a key-to-position HashMap once in the constructor; getAddress reads the map and getKey
 * reads the array.
 */
package com.daltevex.molap.index;

import java.util.HashMap;
import java.util.Map;

/**
 * The address of a key is its position in the array given.
 */
public class DefaultUniqueIndex<K> implements UniqueIndex<K> {

    private final K[] keys;
    private final Map<K, Integer> addresses = new HashMap<>();

    public DefaultUniqueIndex(K[] keys) {
        this.keys = keys;
        // A key repeated in the array keeps its last position, e.g. {a, b, a} maps a to 2.
        for (int i = 0; i < keys.length; i++) {
            addresses.put(keys[i], i);
        }
    }

    @Override
    public int getAddress(K key) {
        return addresses.getOrDefault(key, -1);
    }

    @Override
    public K getKey(int address) {
        return keys[address];
    }

    @Override
    public int size() {
        return keys.length;
    }
}
