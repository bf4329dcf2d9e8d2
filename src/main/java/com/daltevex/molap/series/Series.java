package com.daltevex.molap.series;

/**
 * A sequence of values keyed by K.
 */
public interface Series<K, V> {
}
