package com.daltevex.molap.dataframe.java;

/**
 * Base of the data-frame factories.
 */
public class JavaDataFrameFactory {
}
