/*
 * Translates a JDBC column type code into a Java class through one static switch, holding no state
 * and needing no instance.
 */
package com.daltevex.data.db;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;

public class JDBCTypes {

    /**
     * The class that a column of the given java.sql.Types type is read as; Object for any other.
     */
    public static Class getType(int type) {
        switch (type) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
                return String.class;
            case Types.TINYINT:
                return Byte.class;
            case Types.SMALLINT:
                return Short.class;
            case Types.INTEGER:
                return Integer.class;
            case Types.BIGINT:
                return Long.class;
            case Types.REAL:
                return Float.class;
            // JDBC treats FLOAT as double precision, so it joins DOUBLE; only REAL gives Float.
            case Types.FLOAT:
            case Types.DOUBLE:
                return Double.class;
            case Types.NUMERIC:
            case Types.DECIMAL:
                return BigDecimal.class;
            // A BIT column is read as Boolean, like BOOLEAN.
            case Types.BIT:
            case Types.BOOLEAN:
                return Boolean.class;
            case Types.DATE:
                return java.sql.Date.class;
            case Types.TIMESTAMP:
                return Timestamp.class;
            // Codes without a case, such as BINARY, TIME or ARRAY, fall back to Object, so callers
            // learn no narrower class for them.
            default:
                return Object.class;
        }
    }
}
