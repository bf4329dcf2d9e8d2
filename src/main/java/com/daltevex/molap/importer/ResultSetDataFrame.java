/*
 * Reads a JDBC result set fully into memory as a row-major table of objects and exposes it as a
 * data frame keyed by integer row position and column name. The constructor first derives a Java
 * class for each column from the metadata. It then reads every row, either through the supplied
 * driver or through typed ResultSet getters chosen by that class, and then builds unique column
 * names and a row range index. The optional auto-conversion runs only after both indexes exist,
 * because it reads and rewrites cells through them and may replace column classes.
 */
package com.daltevex.molap.importer;

import com.daltevex.common.convert.AutoConverter;
import com.daltevex.common.convert.TypeConverter;
import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.JDBCTypes;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultSetDataFrame extends AbstractDataFrame<Integer, String, Object> {

    private DefaultUniqueIndex<String> columnIndex;
    private UniqueIndex<Integer> rowIndex;

    private Object[][] objects;
    private Class[] classes;

    /**
     * Without a driver or converter, column classes come from the JDBC type codes and no
     * conversion runs.
     */
    public ResultSetDataFrame(ResultSet rs) throws SQLException {
        this(null, rs, null);
    }

    /**
     * This constructor reads the result set to its end but does not close it. A null driver
     * selects the type guessing and getter dispatch below, and a null converter skips
     * auto-conversion.
     */
    public ResultSetDataFrame(DatabaseDriver driver, ResultSet rs, AutoConverter autoConverter) throws SQLException {

        Map<Object, Object> recycler = createRecycler();

        ResultSetMetaData meta = rs.getMetaData();
        int columnCount = meta.getColumnCount();
        classes = new Class[columnCount];
        String[] names = new String[columnCount];
        // JDBC metadata columns are 1-based, so metadata column c lands in array slot c-1.
        for (int c = 1; c <= columnCount; c++) {
            names[c - 1] = meta.getColumnName(c);
            if (driver != null) {
                classes[c - 1] = driver.getColumnType(meta, c);
            } else { //try to make a good guess
                classes[c - 1] = JDBCTypes.getType(meta.getColumnType(c));
            }
        }

        List<Object[]> rows = new ArrayList<>();
        Object object;
        while (rs.next()) {
            Object[] row = new Object[columnCount];
            for (int column = 1; column <= columnCount; column++) {
                final Class columnType = classes[column - 1];
                if (driver != null) {
                    // With a driver, the value is stored exactly as returned, bypassing the
                    // wasNull check and recycle call used in the branch below.
                    row[column - 1] = driver.getColumnValue(rs, columnType, column);
                } else {
                    if (columnType.equals(String.class)) {
                        object = rs.getString(column);
                    } else if (columnType.equals(Byte.class)) {
                        object = rs.getByte(column);
                    } else if (columnType.equals(Short.class)) {
                        object = rs.getShort(column);
                    } else if (columnType.equals(Integer.class)) {
                        object = rs.getInt(column);
                    } else if (columnType.equals(Long.class)) {
                        object = rs.getLong(column);
                    } else if (columnType.equals(Float.class)) {
                        object = rs.getFloat(column);
                    } else if (columnType.equals(Double.class)) {
                        object = rs.getDouble(column);
                    } else if (columnType.equals(BigDecimal.class)) {
                        object = rs.getBigDecimal(column);
                    } else if (columnType.equals(Boolean.class)) {
                        object = rs.getBoolean(column);
                    } else if (columnType.equals(Date.class)) {
                        object = rs.getDate(column);
                    } else if (columnType.equals(java.sql.Date.class)) {
                        object = rs.getDate(column);
                    } else if (columnType.equals(Timestamp.class)) {
                        object = rs.getTimestamp(column);
                    } else {
                        object = rs.getObject(column);
                        // Classes outside the list above fall back to getObject, and a message
                        // naming the class and value goes to standard error.
                        System.err.println("ResultSetDataFrame: Unknown class " + columnType + " for value " + object + (object != null ? " (" + object.getClass() + ")" : ""));
                    }
                    // Primitive getters such as getInt return 0 or false for SQL NULL, so wasNull
                    // is checked after every read to store a real null instead.
                    if (rs.wasNull()) {
                        object = null;
                    }
                    // The recycler is null and recycle returns its argument, so the value read is
                    // stored unchanged.
                    row[column - 1] = recycle(recycler, object);
                }
            }

            rows.add(row);
        }

        objects = new Object[rows.size()][];
        for (int row = 0; row < rows.size(); row++) {
            objects[row] = rows.get(row);
        }

        // Builds unique column keys: a repeated name gets "-0" appended until it is unseen, so
        // three columns named id become id, id-0 and id-0-0. A null name becomes its zero-based
        // position, such as "2" for the third column.
        String[] columns = new String[names.length];
        Set<String> unique = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                String header = names[i].intern();
                int c = 0;
                while (unique.contains(header)) {
                    header += "-" + c;
                }

                columns[i] = header;
                unique.add(header);
            } else {
                columns[i] = Integer.toString(i);
            }
        }
        columnIndex = new DefaultUniqueIndex<>(columns);
        // Row keys are the positions 0 to objects.length-1, which getValueAt uses directly as
        // array indexes.
        rowIndex = new IntegerRangeUniqueIndex(0, objects.length - 1);

        // Conversion must come after both indexes are set, because its input reads cells through
        // getColumnKey and getValueAt.
        if (autoConverter != null) {
            autoConvert(autoConverter);
        }
    }

    // Value pooling is disabled: no recycler is created.
    private HashMap<Object, Object> createRecycler() {
        return null;
    }

    private static Object recycle(Map<Object, Object> recycler, Object object) {
        return object;
    }

    @Override
    public DefaultUniqueIndex<String> getColumnIndex() {
        return columnIndex;
    }

    public UniqueIndex<Integer> getRowIndex() {
        return rowIndex;
    }

    @Override
    public Class getRowClass(Integer row) {
        return Object.class;
    }

    @Override
    public Class getColumnClass(String column) {
        // The column name is turned into its array position through the column index, so it must
        // be one of the keys built in the constructor.
        return classes[getColumnIndex().getAddress(column)];
    }

    @Override
    public Object getValueAt(Integer row, String column) {
        return objects[row][getColumnIndex().getAddress(column)];
    }

    @Override
    public Series<String, ?> getRow(Integer row) {
        return null;
    }

    @Override
    public DataFrame join(Series series, String[] strings) {
        return null;
    }

    /**
     * Offers each column to the converter through an input that reads the column's current class
     * and cells, and an output that writes a new class and new cells straight into the arrays.
     * Each convert result is ORed into fireEvent, so a single change event is sent after all
     * columns when any call returned true, and none otherwise.
     */
    private void autoConvert(AutoConverter autoConverter) {
        boolean fireEvent = false;
        for (int c=0; c<getColumnCount(); c++) {
            final int column = c;
            TypeConverter.Input input = new TypeConverter.Input() {
                @Override
                public Class getType() {
                    return getColumnClass(getColumnKey(column));
                }

                @Override
                public Object get(int index) {
                    return getValueAt(index, getColumnKey(column));
                }

                @Override
                public int size() {
                    return getRowCount();
                }
            };

            TypeConverter.Output output = new TypeConverter.Output() {
                @Override
                public void setType(Class clazz) {
                    classes[column] = clazz;
                }

                @Override
                public void set(int index, Object o) {
                    objects[index][column] = o;
                }
            };

            fireEvent |= autoConverter.convert(input, output);
        }

        if (fireEvent) {
            notifyDataFrameChanged(new DataFrameEvent(null, null, true));
        }
    }
}
