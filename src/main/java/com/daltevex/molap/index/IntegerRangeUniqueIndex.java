/*
 * Stores only the two ends of the range and computes addresses and keys by arithmetic.
 */
package com.daltevex.molap.index;

/**
 * The integers first..last, both included, so that first - 1 as last holds nothing.
 */
public class IntegerRangeUniqueIndex implements UniqueIndex<Integer> {

    private final int first;
    private final int last;

    public IntegerRangeUniqueIndex(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public int getAddress(Integer key) {
        // With first 5 and last 7, key 6 gives address 1 and key 8 gives -1.
        return key >= first && key <= last ? key - first : -1;
    }

    @Override
    public Integer getKey(int address) {
        return first + address;
    }

    @Override
    public int size() {
        return last - first + 1;
    }
}
