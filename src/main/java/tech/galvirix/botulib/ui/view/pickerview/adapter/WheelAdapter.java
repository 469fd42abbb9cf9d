package tech.galvirix.botulib.ui.view.pickerview.adapter;

/**
 * WheelView的数据源
 */
public interface WheelAdapter<T> {

    /**
     * 数据条数
     */
    int getItemsCount();

    /**
     * 第index条数据；显示的是它的toString()
     */
    T getItem(int index);

    /**
     * 数据的位置
     */
    int indexOf(T o);
}
