package com.daltevex.molap.dataframe;

import java.util.Collection;

/**
 * Tells which rows and columns of a data frame changed; null means all of them.
 */
public class DataFrameEvent {

    private final Collection<?> rows;
    private final Collection<?> columns;
    private final boolean structureChanged;

    /**
     * Either collection may be null to mean every row or column. Both are kept as given, not
     * copied.
     */
    public DataFrameEvent(Collection<?> rows, Collection<?> columns, boolean structureChanged) {
        this.rows = rows;
        this.columns = columns;
        this.structureChanged = structureChanged;
    }

    public Collection<?> getRows() {
        return rows;
    }

    public Collection<?> getColumns() {
        return columns;
    }

    public boolean isStructureChanged() {
        return structureChanged;
    }
}
