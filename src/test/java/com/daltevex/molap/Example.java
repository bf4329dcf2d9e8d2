/*
 * Fills an item table, loads a query over it into a ResultSetDataFrame, prints each column's class
 * and each row, then links a combo box model to a selection of column keys and checks the link
 * both ways.
 */
package com.daltevex.molap;

import com.daltevex.common.selection.DefaultSingleSelection;
import com.daltevex.molap.importer.ResultSetDataFrame;
import com.daltevex.molap.swing.ColumnSelectionComboBoxModel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.StringJoiner;

import javax.swing.JComboBox;

/**
 * Reads a table of an H2 in-memory database into a ResultSetDataFrame, prints it, and chooses
 * one of its columns through a combo box.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:example")) {
            // The columns span integer, string, double, numeric, boolean, date and timestamp
            // types, so the printout shows the class chosen for each.
            connection.createStatement().execute("CREATE TABLE item (id INTEGER, name VARCHAR(20), price DOUBLE PRECISION,"
                    + " amount NUMERIC(10, 2), sold BOOLEAN, sold_on DATE, updated TIMESTAMP)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO item VALUES (?, ?, ?, ?, ?, ?, ?)");
            Object[][] rows = {
                    {1, "pen", 1.5, new BigDecimal("12.50"), true, Date.valueOf("2026-12-01"), Timestamp.valueOf("2026-12-01 09:30:00")},
                    {2, "ink", 7.25, new BigDecimal("3.00"), false, Date.valueOf("2026-12-02"), Timestamp.valueOf("2026-12-02 14:00:00")},
                    {3, null, null, null, null, null, null}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    // setObject takes 1-based parameter indexes, hence i + 1.
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }

            // id is selected twice; per the importer test a repeated header gets a -0 suffix, so
            // the last column is ID-0.
            ResultSetDataFrame frame = new ResultSetDataFrame(connection.createStatement()
                    .executeQuery("SELECT id, name, price, amount, sold, sold_on, updated, id FROM item ORDER BY id"));
            for (String column : frame.columns()) {
                System.out.println(column + ": " + frame.getColumnClass(column).getName());
            }
            for (int row = 0; row < frame.getRowCount(); row++) {
                StringJoiner line = new StringJoiner(" | ");
                for (String column : frame.columns()) {
                    // String.valueOf turns null into the text null, so the third row prints 3, six
                    // nulls and 3 again.
                    line.add(String.valueOf(frame.getValueAt(row, column)));
                }
                System.out.println(line);
            }

            DefaultSingleSelection<String> selection = new DefaultSingleSelection<>();
            // As the model test shows, false keeps non-numeric columns, true adds a null first
            // item, and the map shows PRICE as Price.
            JComboBox<Object> comboBox = new JComboBox<>(new ColumnSelectionComboBoxModel<>(selection, frame, false, true,
                    null, Collections.singletonMap("PRICE", "Price"), column -> true));
            StringBuilder items = new StringBuilder("items:");
            for (int i = 0; i < comboBox.getItemCount(); i++) {
                items.append(' ').append(comboBox.getItemAt(i));
            }
            System.out.println(items);
            // Picking the shown name Price should set the selection to the key PRICE; setting NAME
            // on the selection should move the combo box to NAME.
            comboBox.setSelectedItem("Price");
            System.out.println("picked Price, selection: " + selection.getSelected());
            selection.setSelected("NAME");
            System.out.println("selected NAME, combo box shows: " + comboBox.getSelectedItem());
        }
    }
}
