package com.daltevex.common.convert;

/**
 * Chooses a better class for a column and converts its values; handed in by the caller.
 */
public interface AutoConverter {

    /**
     * Returns true when it converted the column into output.
     */
    boolean convert(TypeConverter.Input input, TypeConverter.Output output);
}
