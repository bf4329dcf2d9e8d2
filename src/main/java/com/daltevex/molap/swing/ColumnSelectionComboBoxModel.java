/*
 * A Swing combo box model that lists a data frame's columns and keeps its selected item in two-way
 * sync with a MutableSingleSelection. A column is listed when it passes the condition, the
 * optional numeric-only filter and the exclusion set. Renamed columns appear as their display
 * string, and the rename map and its reverse translate between display strings and column keys in
 * each direction. The listeners registered in init carry selection changes from the shared
 * selection into the combo box and back.
 */
package com.daltevex.molap.swing;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.hierarchy.Condition;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ColumnSelectionComboBoxModel<Column> extends DefaultComboBoxModel {

    private final Map<Column, String> rename;
    /**
     * Maps display strings back to column keys when the combo selection is written into the shared
     * selection; when two columns share a display string, only one of them is kept.
     */
    private final Map<String, Column> renameReverse;
    private final Condition<Column> condition;

    public ColumnSelectionComboBoxModel(final MutableSingleSelection<Column> selection, final DataFrame<?, Column, ?> dataFrame, boolean onlyNumerical, boolean includeNull, Condition<Column> condition) {
        this(selection, dataFrame, onlyNumerical, includeNull, null, null, condition);
    }

    /**
     * condition must be non-null because it is called for every column, while exclude and rename
     * may be null. With onlyNumerical set, a column is listed only if its class is Number or a
     * subclass of it.
     */
    public ColumnSelectionComboBoxModel(final MutableSingleSelection<Column> selection, final DataFrame<?, Column, ?> dataFrame, boolean onlyNumerical, boolean includeNull, Set<Column> exclude, Map<Column, String> rename, Condition<Column> condition) {
        this.rename = rename;
        this.condition = condition;

        if (rename != null) {
            renameReverse = new HashMap<>();
            for (Map.Entry<Column, String> entry : rename.entrySet()) {
                renameReverse.put(entry.getValue(), entry.getKey());
            }
        } else {
            renameReverse = null;
        }

        if (includeNull) {
            // A leading null entry lets the user choose no column.
            addElement(null);
        }

        for (Column c : dataFrame.columns()) {
            if (condition.accept(c) && (!onlyNumerical || Number.class.isAssignableFrom(dataFrame.getColumnClass(c)))) {
                if (exclude == null || !exclude.contains(c)) {
                    if (rename != null && rename.containsKey(c)) {
                        addElement(rename.get(c));
                    } else {
                        addElement(c);
                    }
                }
            }
        }

        init(selection);
    }

    private void init(final MutableSingleSelection<Column> selection) {
        selection.addSingleSelectionListener(new SingleSelectionListener<Column>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<Column> event) {
                // Selection changes that come from outside are shown by display string when the
                // column has been renamed.
                if (rename != null && rename.containsKey(event.getCurrentSelection())) {
                    setSelectedItem(rename.get(event.getCurrentSelection()));
                } else {
                    setSelectedItem(event.getCurrentSelection());
                }
            }
        });
        // The initial item is set before the list data listener is added, so this first sync does
        // not write back into the selection.
        if (rename != null && rename.containsKey(selection.getSelected())) {
            setSelectedItem(rename.get(selection.getSelected()));
        } else {
            setSelectedItem(selection.getSelected());
        }
        addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            // DefaultComboBoxModel reports a new selected item as a contents change, so this
            // handler pushes the user's pick back to the selection, translating display strings to
            // column keys; items without a rename are cast directly.
            @Override
            public void contentsChanged(ListDataEvent e) {
                if (renameReverse != null && renameReverse.containsKey(getSelectedItem())) {
                    selection.setSelected(renameReverse.get(getSelectedItem()));
                } else {
                    selection.setSelected((Column) getSelectedItem());
                }
            }
        });
    }
}
