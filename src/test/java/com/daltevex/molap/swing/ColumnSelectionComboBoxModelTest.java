/*
 * Checks which column keys a ColumnSelectionComboBoxModel lists and how it shows them, and that
 * choosing an item and setting the shared selection keep each other in step. The frame is loaded
 * once, while each test instance gets a fresh selection.
 */
package com.daltevex.molap.swing;

import com.daltevex.common.selection.DefaultSingleSelection;
import com.daltevex.molap.importer.ResultSetDataFrame;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ColumnSelectionComboBoxModelTest {

    private static ResultSetDataFrame frame;
    private final DefaultSingleSelection<String> selection = new DefaultSingleSelection<>();

    @BeforeAll
    static void load() throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
            // 2.5E0 is a DOUBLE and 3 an INTEGER, so ID, PRICE and QTY are the numeric columns.
            frame = new ResultSetDataFrame(connection.createStatement().executeQuery(
                    "SELECT 1 id, 'a' name, 2.5E0 price, 3 qty, 'b' note"));
        }
    }

    private ColumnSelectionComboBoxModel<String> model() {
        Map<String, String> rename = new HashMap<>();
        rename.put("PRICE", "Price");
        // Per the expected items: false keeps non-numeric columns, true adds a null first item,
        // NOTE is excluded, PRICE shows as Price and the condition drops QTY.
        return new ColumnSelectionComboBoxModel<>(selection, frame, false, true, Set.of("NOTE"), rename,
                column -> !column.equals("QTY"));
    }

    private static List<Object> items(ColumnSelectionComboBoxModel<String> model) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            items.add(model.getElementAt(i));
        }
        return items;
    }

    @Test
    void itemsFollowNullExcludeRenameConditionAndOnlyNumerical() {
        assertEquals(Arrays.asList(null, "ID", "NAME", "Price"), items(model()));
        // Here true keeps only the numeric columns and false omits the null item.
        assertEquals(List.of("ID", "PRICE", "QTY"), items(new ColumnSelectionComboBoxModel<>(selection, frame, true, false, column -> true)));
    }

    @Test
    void modelAndSelectionStayInStep() {
        // Set before the model exists, the selection is expected to show at once as Price.
        selection.setSelected("PRICE");
        ColumnSelectionComboBoxModel<String> model = model();
        assertEquals("Price", model.getSelectedItem());

        selection.setSelected("ID");
        assertEquals("ID", model.getSelectedItem());
        // Choosing a shown name stores its column key in the selection.
        model.setSelectedItem("Price");
        assertEquals("PRICE", selection.getSelected());
        model.setSelectedItem("NAME");
        assertEquals("NAME", selection.getSelected());
        selection.setSelected("PRICE");
        assertEquals("Price", model.getSelectedItem());
    }
}
