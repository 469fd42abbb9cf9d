/*
 * Holds the three views of the mine_view_activity_zone layout, an ImageView and two TextViews
 * under a LinearLayout root. The inflate overloads create that tree and route it through bind.
 * bind finds each view by ID and returns a holder only when all three exist; otherwise it throws a
 * NullPointerException carrying the missing ID's resource name.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class MineViewActivityZoneBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivActivityImg;

    public final TextView tvActivitySubTitle;

    public final TextView tvActivityTitle;

    private MineViewActivityZoneBinding(LinearLayout rootView, ImageView ivActivityImg,
            TextView tvActivitySubTitle, TextView tvActivityTitle) {
        this.rootView = rootView;
        this.ivActivityImg = ivActivityImg;
        this.tvActivitySubTitle = tvActivitySubTitle;
        this.tvActivityTitle = tvActivityTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MineViewActivityZoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Unlike the one-argument overload, this one can attach the root to parent; setting
     * attachToParent with a null parent fails at addView.
     */
    public static MineViewActivityZoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mine_view_activity_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MineViewActivityZoneBinding bind(View rootView) {
        // Holds the ID of the lookup in progress; for example, if iv_activityImg and
        // tv_activitySubTitle are found but tv_activityTitle is not, the break leaves id as
        // tv_activityTitle for the message below.
        int id;
        missingId:
        {
            id = R.id.iv_activityImg;
            ImageView ivActivityImg = rootView.findViewById(id);
            if (ivActivityImg == null) {
                break missingId;
            }

            id = R.id.tv_activitySubTitle;
            TextView tvActivitySubTitle = rootView.findViewById(id);
            if (tvActivitySubTitle == null) {
                break missingId;
            }

            id = R.id.tv_activityTitle;
            TextView tvActivityTitle = rootView.findViewById(id);
            if (tvActivityTitle == null) {
                break missingId;
            }

            return new MineViewActivityZoneBinding((LinearLayout) rootView, ivActivityImg, tvActivitySubTitle, tvActivityTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
