package com.daltevex.common.convert;

/**
 * The column that a converter reads and the one it writes.
 */
public interface TypeConverter {

    interface Input {

        Class getType();

        Object get(int index);

        int size();
    }

    /**
     * Written by the same indexes that Input reads; setType gives the new class.
     */
    interface Output {

        void setType(Class clazz);

        void set(int index, Object o);
    }
}
