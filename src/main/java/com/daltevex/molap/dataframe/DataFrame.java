package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;

/**
 * A table of values addressed by a row key and a column key.
 */
public interface DataFrame<R, C, V> {

    /**
     * The column keys in index order.
     */
    Iterable<C> columns();

    /**
     * Addresses 0..size-1 give the order in which columns() yields keys.
     */
    UniqueIndex<C> getColumnIndex();

    Class getRowClass(R row);

    Class getColumnClass(C column);

    V getValueAt(R row, C column);

    Series<C, ?> getRow(R row);

    DataFrame join(Series series, C[] columns);
}
