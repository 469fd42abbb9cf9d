/*
 * Gives typed access to the six views of the mine_activity_phone_validation layout, whose root is
 * a LinearLayout. inflate builds the tree and calls bind on its root. bind finds each view by ID
 * in the order the fields are declared and builds the holder through the private constructor only
 * when none is missing. Every field is final and set once there, so a holder stays tied to the
 * tree it was bound from; another tree needs another bind or inflate call.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class MineActivityPhoneValidationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText etVerCode;

    public final JniTopBar mtTitle;

    public final TextView tvPhoneText;

    public final TextView tvSureButton;

    public final TextView tvVarCode;

    public final View vNull;

    private MineActivityPhoneValidationBinding(LinearLayout rootView, EditText etVerCode,
            JniTopBar mtTitle, TextView tvPhoneText, TextView tvSureButton, TextView tvVarCode,
            View vNull) {
        this.rootView = rootView;
        this.etVerCode = etVerCode;
        this.mtTitle = mtTitle;
        this.tvPhoneText = tvPhoneText;
        this.tvSureButton = tvSureButton;
        this.tvVarCode = tvVarCode;
        this.vNull = vNull;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MineActivityPhoneValidationBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    public static MineActivityPhoneValidationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by the addView call below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.mine_activity_phone_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MineActivityPhoneValidationBinding bind(View rootView) {
        // The labeled block lets any failed lookup skip straight to the error path with id still
        // holding the failing resource; the found views are passed on only after all six checks
        // succeed.
        int id;
        missingId:
        {
            id = R.id.et_verCode;
            EditText etVerCode = rootView.findViewById(id);
            if (etVerCode == null) {
                break missingId;
            }

            id = R.id.mt_title;
            JniTopBar mtTitle = rootView.findViewById(id);
            if (mtTitle == null) {
                break missingId;
            }

            id = R.id.tv_phoneText;
            TextView tvPhoneText = rootView.findViewById(id);
            if (tvPhoneText == null) {
                break missingId;
            }

            id = R.id.tv_sureButton;
            TextView tvSureButton = rootView.findViewById(id);
            if (tvSureButton == null) {
                break missingId;
            }

            id = R.id.tv_varCode;
            TextView tvVarCode = rootView.findViewById(id);
            if (tvVarCode == null) {
                break missingId;
            }

            id = R.id.v_null;
            View vNull = rootView.findViewById(id);
            if (vNull == null) {
                break missingId;
            }

            return new MineActivityPhoneValidationBinding((LinearLayout) rootView, etVerCode, mtTitle, tvPhoneText, tvSureButton, tvVarCode, vNull);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
