/*
 * ArrayWheelAdapter fixed to String; WheelView draws item.toString(), so strings show unchanged.
 */
package tech.galvirix.botulib.ui.view.pickerview.adapter;

import java.util.List;

/**
 * 字符串列表的WheelAdapter
 */
public class StringWheelAdapter extends ArrayWheelAdapter<String> {

    public StringWheelAdapter(List<String> items) {
        super(items);
    }
}
