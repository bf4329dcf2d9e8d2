/*
 * Keeps one value, null until set, and on each real change stores it and then calls every
 * listener, in the order added, with a new event carrying the new value.
 */
package com.daltevex.common.selection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the selected value, null at first, and tells each listener when it changes.
 */
public class DefaultSingleSelection<T> implements MutableSingleSelection<T> {

    private final List<SingleSelectionListener<T>> listeners = new ArrayList<>();
    private T selected;

    @Override
    public void addSingleSelectionListener(SingleSelectionListener<T> listener) {
        listeners.add(listener);
    }

    @Override
    public T getSelected() {
        return selected;
    }

    @Override
    public void setSelected(T selected) {
        // Objects.equals makes a repeated value, null over null included, a no-op that fires no
        // event.
        if (!Objects.equals(this.selected, selected)) {
            this.selected = selected;
            for (SingleSelectionListener<T> listener : listeners) {
                listener.selectionChanged(new SingleSelectionEvent<>(selected));
            }
        }
    }
}
