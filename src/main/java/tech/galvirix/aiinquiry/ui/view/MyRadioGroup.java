/*
 * RadioGroup that keeps a single selection across RadioButtons nested at any depth inside its
 * children. Each added child is scanned for buttons, whose check listeners report to setCheckedId.
 * That method unchecks the previous button, records the new id and notifies the listener.
 * mCheckedId takes the place of RadioGroup's own state for getCheckedRadioButtonId.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup，其中的RadioButton可以放在子布局里（RadioGroup只管直接子View）：
 * 同组内始终只有一个选中，选中变化时回调OnCheckedChangeListener（group为本控件）。
 */
public class MyRadioGroup extends RadioGroup {

    private OnCheckedChangeListener mListener;
    private int mCheckedId = View.NO_ID;
    /**
     * Set while this class unchecks the previous button, so the callback that setChecked(false)
     * triggers is ignored.
     */
    private boolean mChanging;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only buttons present in the child's subtree at the time it is added are bound; buttons
        // added later inside a nested group are not.
        bindRadioButtons(child);
    }

    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            final RadioButton button = (RadioButton) view;
            // Selection is tracked and found again by id, so every button needs one; a generated
            // id avoids clashing with ids from the layout.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // A button already checked in XML becomes the current selection without notifying the
            // listener.
            if (button.isChecked()) {
                mCheckedId = button.getId();
            }
            // Replaces any check listener that was set on the button before it was added.
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mChanging || !isChecked) {
                        return;
                    }
                    setCheckedId(buttonView.getId());
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Example: with button A (id 5) checked, tapping B (id 7) unchecks A; mCheckedId then
        // becomes 7 and the listener receives (this, 7). Checking the same id again skips the
        // uncheck but still notifies.
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            View old = findViewById(mCheckedId);
            if (old instanceof RadioButton) {
                mChanging = true;
                ((RadioButton) old).setChecked(false);
                mChanging = false;
            }
        }
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }

    @Override
    public int getCheckedRadioButtonId() {
        // Returns the tracked id, or View.NO_ID when nothing has been checked.
        return mCheckedId;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept here and not passed to super, so only setCheckedId calls it.
        mListener = listener;
    }
}
