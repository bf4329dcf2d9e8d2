/*
 * Exposes one eagerly created shared instance of a factory that adds nothing to the Java data
 * frame factory it inherits.
 */
package com.daltevex.molap.dataframe.swing;

import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;

public class SwingDataFrameFactory extends JavaDataFrameFactory {

    private static final SwingDataFrameFactory ourInstance = new SwingDataFrameFactory();

    public static SwingDataFrameFactory getInstance() {
        return ourInstance;
    }

}
