/*
 * Gets the settled wheel index, already wrapped or clamped into range.
 */
package tech.galvirix.botulib.ui.view.pickerview.listener;

/**
 * WheelView停止滚动后选中的位置
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
