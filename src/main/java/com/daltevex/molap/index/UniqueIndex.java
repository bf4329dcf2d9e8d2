package com.daltevex.molap.index;

/**
 * Maps each key to its address 0..size-1 and back.
 */
public interface UniqueIndex<K> {

    /**
     * The address of key, or -1 when the index does not hold it.
     */
    int getAddress(K key);

    /**
     * The inverse of getAddress for addresses 0..size-1.
     */
    K getKey(int address);

    int size();
}
