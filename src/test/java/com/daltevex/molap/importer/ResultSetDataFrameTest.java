/*
 * Checks ResultSetDataFrame over H2 queries: column classes and values per JDBC type, renamed
 * repeated headers, a DatabaseDriver choosing classes and reading values, and an AutoConverter
 * replacing a column with one change event. Each test opens a fresh connection to a two-row table
 * whose second row is all NULL.
 */
package com.daltevex.molap.importer;

import com.daltevex.common.convert.AutoConverter;
import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.molap.dataframe.DataFrameEvent;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ResultSetDataFrameTest {

    private Connection connection;

    @BeforeEach
    void open() throws SQLException {
        // A nameless H2 in-memory URL gives each test a private database that close discards.
        connection = DriverManager.getConnection("jdbc:h2:mem:");
        connection.createStatement().execute("CREATE TABLE t (i INTEGER, s VARCHAR(10))");
        // The string '12' holds digits for the converter test, and the all-NULL row shows how
        // nulls are loaded.
        connection.createStatement().execute("INSERT INTO t VALUES (1, '12'), (NULL, NULL)");
    }

    @AfterEach
    void close() throws SQLException {
        connection.close();
    }

    private ResultSet query(String sql) throws SQLException {
        return connection.createStatement().executeQuery(sql);
    }

    /**
     * Uses a null driver and the given converter and records events in the list instead of
     * notifying listeners; NULLS LAST puts (1, '12') at row 0 and the NULL row at row 1.
     */
    private ResultSetDataFrame load(AutoConverter converter, List<DataFrameEvent> events) throws SQLException {
        return new ResultSetDataFrame(null, query("SELECT i, s FROM t ORDER BY i NULLS LAST"), converter) {
            @Override
            protected void notifyDataFrameChanged(DataFrameEvent event) {
                events.add(event);
            }
        };
    }

    @Test
    void readsEachJdbcTypeAsItsClassAndKeepsNull() throws SQLException {
        ResultSetDataFrame frame = new ResultSetDataFrame(query("SELECT CAST(1 AS TINYINT) a, CAST(2 AS SMALLINT) b,"
                + " CAST(3 AS BIGINT) c, CAST(1.5 AS REAL) d, CAST(2.5 AS DOUBLE PRECISION) e, CAST(3.25 AS NUMERIC(5, 2)) f,"
                + " TRUE g, CAST('x' AS CHAR(1)) h, DATE '2026-12-12' j, TIMESTAMP '2026-12-12 10:00:00' k, X'01' m"));
        // Each entry holds the key, the expected class and the row-0 value; the classes follow
        // JDBCTypes, e.g. REAL to Float and NUMERIC to BigDecimal.
        Object[][] expected = {{"A", Byte.class, (byte) 1}, {"B", Short.class, (short) 2}, {"C", Long.class, 3L},
                {"D", Float.class, 1.5f}, {"E", Double.class, 2.5}, {"F", BigDecimal.class, new BigDecimal("3.25")},
                {"G", Boolean.class, true}, {"H", String.class, "x"}, {"J", Date.class, Date.valueOf("2026-12-12")},
                {"K", Timestamp.class, Timestamp.valueOf("2026-12-12 10:00:00")}};
        for (Object[] column : expected) {
            String key = (String) column[0];
            assertEquals(column[1], frame.getColumnClass(key), key);
            assertEquals(column[2], frame.getValueAt(0, key), key);
        }
        // X'01' is a binary literal, a type JDBCTypes has no case for, so its class is expected to
        // be the Object fallback and its value a byte array.
        assertEquals(Object.class, frame.getColumnClass("M"));
        assertArrayEquals(new byte[] {1}, (byte[]) frame.getValueAt(0, "M"));

        // With no driver or converter, NULLs stay null rather than turning into 0 as getLong does
        // in the driver test.
        frame = load(null, new ArrayList<>());
        assertEquals(2, frame.getRowCount());
        assertEquals(Integer.class, frame.getColumnClass("I"));
        assertNull(frame.getValueAt(1, "I"));
        assertNull(frame.getValueAt(1, "S"));
    }

    @Test
    void giveRepeatedHeadersASuffixAndAnEmptyResultNoRows() throws SQLException {
        ResultSetDataFrame frame = new ResultSetDataFrame(query("SELECT i, s, i, i FROM t WHERE 1 = 0"));
        assertEquals(List.of("I", "S", "I-0", "I-0-0"), frame.columns());
        assertEquals(4, frame.getColumnCount());
        assertEquals(0, frame.getRowCount());
    }

    @Test
    void driverDecidesClassesAndReadsValues() throws SQLException {
        DatabaseDriver driver = new DatabaseDriver() {
            @Override
            public Class getColumnType(ResultSetMetaData meta, int column) throws SQLException {
                return meta.getColumnName(column).equals("I") ? Long.class : String.class;
            }

            @Override
            public Object getColumnValue(ResultSet rs, Class type, int column) throws SQLException {
                // getLong returns 0 for SQL NULL and concatenation writes a null string as null,
                // hence 0L and <null> for row 1.
                return type == Long.class ? (Object) rs.getLong(column) : "<" + rs.getString(column) + ">";
            }
        };
        ResultSetDataFrame frame = new ResultSetDataFrame(driver, query("SELECT i, s FROM t ORDER BY i NULLS LAST"), null);
        assertEquals(Long.class, frame.getColumnClass("I"));
        assertEquals(List.of(1L, "<12>", 0L, "<null>"),
                List.of(frame.getValueAt(0, "I"), frame.getValueAt(0, "S"), frame.getValueAt(1, "I"), frame.getValueAt(1, "S")));
    }

    @Test
    void autoConverterChangesColumnsAndNotifiesOnlyWhenItConverted() throws SQLException {
        // Parses only String columns into Integer, keeping nulls, and declines any other column by
        // returning false.
        AutoConverter digits = (input, output) -> {
            if (input.getType() != String.class) {
                return false;
            }
            output.setType(Integer.class);
            for (int i = 0; i < input.size(); i++) {
                output.set(i, input.get(i) == null ? null : Integer.valueOf((String) input.get(i)));
            }
            return true;
        };
        List<DataFrameEvent> events = new ArrayList<>();
        ResultSetDataFrame frame = load(digits, events);
        assertEquals(Integer.class, frame.getColumnClass("S"));
        assertEquals(12, frame.getValueAt(0, "S"));
        assertNull(frame.getValueAt(1, "S"));
        // Only S was converted, and exactly one event is expected.
        assertEquals(1, events.size());

        events.clear();
        load((input, output) -> false, events);
        assertEquals(0, events.size());
    }
}
