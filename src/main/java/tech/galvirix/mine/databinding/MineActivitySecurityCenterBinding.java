/*
 * Binds the mine_activity_security_center layout: a LinearLayout root plus three views found by
 * ID, an ImageView, a JniTopBar and a RelativeLayout. inflate produces the root and passes it to
 * bind. bind checks the three IDs in order and throws a NullPointerException naming the first one
 * not found, instead of returning a partly filled holder.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class MineActivitySecurityCenterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivGoNext;

    public final JniTopBar mtTitle;

    public final RelativeLayout rlGoInfo;

    private MineActivitySecurityCenterBinding(LinearLayout rootView, ImageView ivGoNext,
            JniTopBar mtTitle, RelativeLayout rlGoInfo) {
        this.rootView = rootView;
        this.ivGoNext = ivGoNext;
        this.mtTitle = mtTitle;
        this.rlGoInfo = rlGoInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MineActivitySecurityCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent only shapes the root's layout params, unless attachToParent is true, in which
     * case the root is added to it after inflation.
     */
    public static MineActivitySecurityCenterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mine_activity_security_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MineActivitySecurityCenterBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_goNext;
            ImageView ivGoNext = rootView.findViewById(id);
            if (ivGoNext == null) {
                break missingId;
            }

            // The same mt_title ID is looked up by the phone-validation binding; that works
            // because each lookup searches only this rootView and its descendants.
            id = R.id.mt_title;
            JniTopBar mtTitle = rootView.findViewById(id);
            if (mtTitle == null) {
                break missingId;
            }

            id = R.id.rl_go_info;
            RelativeLayout rlGoInfo = rootView.findViewById(id);
            if (rlGoInfo == null) {
                break missingId;
            }

            return new MineActivitySecurityCenterBinding((LinearLayout) rootView, ivGoNext, mtTitle, rlGoInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
