/*
 * Tests one value of type T; true means it is accepted.
 */
package com.daltevex.hierarchy;

public interface Condition<T> {

    boolean accept(T t);
}
