/*
 * Holds the six views of the mine_activity_feedback layout, rooted in a LinearLayout, as public
 * final fields. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up each view by ID in a fixed order and calls the private constructor only once all six are
 * found. If any view is absent, bind throws a NullPointerException naming the first missing ID, so
 * a returned holder never has a null field.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;
import tech.galvirix.mine.ui.view.CustomFlowLayout;
import tech.galvirix.mine.ui.view.ScrollEditText;

public final class MineActivityFeedbackBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ScrollEditText etFeedback;

    public final TextInputEditText etPhone;

    public final CustomFlowLayout flLabel;

    public final JniTopBar mtvGoBack;

    public final RecyclerView rvPhoto;

    public final TextView tvTextNum;

    private MineActivityFeedbackBinding(LinearLayout rootView, ScrollEditText etFeedback,
            TextInputEditText etPhone, CustomFlowLayout flLabel, JniTopBar mtvGoBack,
            RecyclerView rvPhoto, TextView tvTextNum) {
        this.rootView = rootView;
        this.etFeedback = etFeedback;
        this.etPhone = etPhone;
        this.flLabel = flLabel;
        this.mtvGoBack = mtvGoBack;
        this.rvPhoto = rvPhoto;
        this.tvTextNum = tvTextNum;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MineActivityFeedbackBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root is left detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it
     * directly; the parent is still passed to inflate so the root gets layout params suited to it.
     */
    public static MineActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mine_activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MineActivityFeedbackBinding bind(View rootView) {
        // Set before each lookup so that, after a break, it holds the ID that was not found; for
        // example, with et_feedback present but et_phone absent, the error names et_phone.
        int id;
        missingId:
        {
            id = R.id.et_feedback;
            ScrollEditText etFeedback = rootView.findViewById(id);
            if (etFeedback == null) {
                break missingId;
            }

            id = R.id.et_phone;
            TextInputEditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.fl_label;
            CustomFlowLayout flLabel = rootView.findViewById(id);
            if (flLabel == null) {
                break missingId;
            }

            id = R.id.mtv_go_back;
            JniTopBar mtvGoBack = rootView.findViewById(id);
            if (mtvGoBack == null) {
                break missingId;
            }

            id = R.id.rv_photo;
            RecyclerView rvPhoto = rootView.findViewById(id);
            if (rvPhoto == null) {
                break missingId;
            }

            id = R.id.tv_textNum;
            TextView tvTextNum = rootView.findViewById(id);
            if (tvTextNum == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout, even
            // when every child view was found.
            return new MineActivityFeedbackBinding((LinearLayout) rootView, etFeedback, etPhone,
                    flLabel, mtvGoBack, rvPhoto, tvTextNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
