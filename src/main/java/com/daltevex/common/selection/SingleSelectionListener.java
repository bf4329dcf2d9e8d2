/*
 * Called by a selection each time its value changes.
 */
package com.daltevex.common.selection;

public interface SingleSelectionListener<T> {

    void selectionChanged(SingleSelectionEvent<T> event);
}
