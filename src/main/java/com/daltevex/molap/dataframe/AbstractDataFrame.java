/*
 * Counts and column keys are read afresh from the indexes on every call, so nothing is cached;
 * subclasses supply both indexes and fire changes through notifyDataFrameChanged.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.UniqueIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes, column keys and change listeners derived from the row and column indexes.
 */
public abstract class AbstractDataFrame<R, C, V> implements DataFrame<R, C, V> {

    private final List<DataFrameListener> listeners = new ArrayList<>();

    public abstract UniqueIndex<R> getRowIndex();

    public int getRowCount() {
        return getRowIndex().size();
    }

    public int getColumnCount() {
        return getColumnIndex().size();
    }

    public C getColumnKey(int column) {
        return getColumnIndex().getKey(column);
    }

    @Override
    public Iterable<C> columns() {
        List<C> columns = new ArrayList<>();
        // Builds a new list in address order 0..count-1 on each call, so a list already returned
        // does not follow later changes.
        for (int c = 0; c < getColumnCount(); c++) {
            columns.add(getColumnKey(c));
        }
        return columns;
    }

    public void addDataFrameListener(DataFrameListener listener) {
        listeners.add(listener);
    }

    protected void notifyDataFrameChanged(DataFrameEvent event) {
        // Listeners run in the order added, on the calling thread.
        for (DataFrameListener listener : listeners) {
            listener.dataFrameChanged(event);
        }
    }
}
