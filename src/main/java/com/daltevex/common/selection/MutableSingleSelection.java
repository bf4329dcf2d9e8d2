package com.daltevex.common.selection;

/**
 * One selected value, or null, that can be set and observed.
 */
public interface MutableSingleSelection<T> {

    /**
     * A listener added later hears only of later changes, not the current value.
     */
    void addSingleSelectionListener(SingleSelectionListener<T> listener);

    T getSelected();

    void setSelected(T selected);
}
