package com.daltevex.data.db;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Decides the class of each column of a result and reads its values; handed in by the caller.
 * Columns are 1-based, as in JDBC.
 */
public interface DatabaseDriver {

    Class getColumnType(ResultSetMetaData meta, int column) throws SQLException;

    /**
     * type is the class that getColumnType chose for the same column.
     */
    Object getColumnValue(ResultSet rs, Class type, int column) throws SQLException;
}
