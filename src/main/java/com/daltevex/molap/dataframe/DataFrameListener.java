/*
 * Called with the event telling what changed in a data frame.
 */
package com.daltevex.molap.dataframe;

public interface DataFrameListener {

    void dataFrameChanged(DataFrameEvent event);
}
