/*
 * Carries the value a selection holds right after it changed; that value may be null.
 */
package com.daltevex.common.selection;

public class SingleSelectionEvent<T> {

    private final T currentSelection;

    public SingleSelectionEvent(T currentSelection) {
        this.currentSelection = currentSelection;
    }

    public T getCurrentSelection() {
        return currentSelection;
    }
}
