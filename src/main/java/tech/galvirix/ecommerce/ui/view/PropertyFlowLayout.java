/*
 * Adds no behaviour of its own: both constructors pass straight to SymptomFlowLayout, so measuring
 * and wrapping come entirely from that class.
 */
package tech.galvirix.ecommerce.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import tech.galvirix.health.ui.view.SymptomFlowLayout;

/**
 * 规格选择弹窗里的规格值流式布局（换行排列），即 SymptomFlowLayout
 */
public class PropertyFlowLayout extends SymptomFlowLayout {

    public PropertyFlowLayout(Context context) {
        super(context);
    }

    public PropertyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
