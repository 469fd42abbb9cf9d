/*
 * A WheelAdapter backed by a caller's List. It treats a null list as empty and returns null for
 * indexes out of range instead of throwing.
 */
package tech.galvirix.botulib.ui.view.pickerview.adapter;

import java.util.List;

/**
 * 基于List的WheelAdapter（持有调用方的列表引用）
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    /**
     * 默认的最大文字长度
     */
    public static final int DEFAULT_LENGTH = 4;

    private final List<T> items;

    /**
     * 最大文字长度（保留参数，不影响显示）
     */
    private final int length;

    /**
     * Uses DEFAULT_LENGTH as the length.
     */
    public ArrayWheelAdapter(List<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index out of range or a null list returns null.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        // Uses the list's equals-based indexOf, so it returns the first match, and -1 when there
        // is no match or the list is null.
        return items == null ? -1 : items.indexOf(o);
    }
}
