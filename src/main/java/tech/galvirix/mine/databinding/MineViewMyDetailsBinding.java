/*
 * Binds the mine_view_my_details layout to a holder with a RelativeLayout root and twelve public
 * view fields: two ImageViews, three LinearLayouts, a RelativeLayout, five TextViews and a
 * UImageView. inflate turns the layout into a view tree and passes its root to bind. bind resolves
 * all twelve IDs in field order and constructs the holder through the private constructor only
 * after every lookup returns non-null. Any absent view makes bind throw a NullPointerException
 * carrying the first missing ID's resource name, so callers can use every field without null
 * checks.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.mine.R;

public final class MineViewMyDetailsBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final ImageView ivUserCode;

    public final ImageView ivUserLevel;

    public final LinearLayout llMyJinBi;

    public final LinearLayout llMyShouCang;

    public final LinearLayout llMyYouHuiQuan;

    public final RelativeLayout rlUserDetails;

    public final TextView tvMyJinBi;

    public final TextView tvMyShouCang;

    public final TextView tvMyYouHuiQuan;

    public final TextView tvUserName;

    public final TextView tvUserNoLoginStatus;

    public final UImageView uivUserAvatar;

    private MineViewMyDetailsBinding(RelativeLayout rootView, ImageView ivUserCode,
            ImageView ivUserLevel, LinearLayout llMyJinBi, LinearLayout llMyShouCang,
            LinearLayout llMyYouHuiQuan, RelativeLayout rlUserDetails, TextView tvMyJinBi,
            TextView tvMyShouCang, TextView tvMyYouHuiQuan, TextView tvUserName,
            TextView tvUserNoLoginStatus, UImageView uivUserAvatar) {
        this.rootView = rootView;
        this.ivUserCode = ivUserCode;
        this.ivUserLevel = ivUserLevel;
        this.llMyJinBi = llMyJinBi;
        this.llMyShouCang = llMyShouCang;
        this.llMyYouHuiQuan = llMyYouHuiQuan;
        this.rlUserDetails = rlUserDetails;
        this.tvMyJinBi = tvMyJinBi;
        this.tvMyShouCang = tvMyShouCang;
        this.tvMyYouHuiQuan = tvMyYouHuiQuan;
        this.tvUserName = tvUserName;
        this.tvUserNoLoginStatus = tvUserNoLoginStatus;
        this.uivUserAvatar = uivUserAvatar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is returned detached, with no parent
     * to create its layout params.
     */
    public static MineViewMyDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MineViewMyDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; when attachToParent is true, the next step adds the
        // root with parent.addView, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.mine_view_my_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MineViewMyDetailsBinding bind(View rootView) {
        // Shared across all twelve lookups and overwritten just before each one, so its value on
        // reaching the throw is the ID whose lookup returned null.
        int id;
        missingId:
        {
            id = R.id.iv_userCode;
            ImageView ivUserCode = rootView.findViewById(id);
            if (ivUserCode == null) {
                break missingId;
            }

            id = R.id.iv_userLevel;
            ImageView ivUserLevel = rootView.findViewById(id);
            if (ivUserLevel == null) {
                break missingId;
            }

            id = R.id.ll_myJinBi;
            LinearLayout llMyJinBi = rootView.findViewById(id);
            if (llMyJinBi == null) {
                break missingId;
            }

            id = R.id.ll_myShouCang;
            LinearLayout llMyShouCang = rootView.findViewById(id);
            if (llMyShouCang == null) {
                break missingId;
            }

            id = R.id.ll_myYouHuiQuan;
            LinearLayout llMyYouHuiQuan = rootView.findViewById(id);
            if (llMyYouHuiQuan == null) {
                break missingId;
            }

            // findViewById checks rootView before its descendants, so this child RelativeLayout is
            // distinct from the root only if the root's own ID differs from rl_userDetails.
            id = R.id.rl_userDetails;
            RelativeLayout rlUserDetails = rootView.findViewById(id);
            if (rlUserDetails == null) {
                break missingId;
            }

            id = R.id.tv_myJinBi;
            TextView tvMyJinBi = rootView.findViewById(id);
            if (tvMyJinBi == null) {
                break missingId;
            }

            id = R.id.tv_myShouCang;
            TextView tvMyShouCang = rootView.findViewById(id);
            if (tvMyShouCang == null) {
                break missingId;
            }

            id = R.id.tv_myYouHuiQuan;
            TextView tvMyYouHuiQuan = rootView.findViewById(id);
            if (tvMyYouHuiQuan == null) {
                break missingId;
            }

            id = R.id.tv_userName;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_userNoLoginStatus;
            TextView tvUserNoLoginStatus = rootView.findViewById(id);
            if (tvUserNoLoginStatus == null) {
                break missingId;
            }

            id = R.id.uiv_userAvatar;
            UImageView uivUserAvatar = rootView.findViewById(id);
            if (uivUserAvatar == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when a root that is not a RelativeLayout
            // holds all twelve IDs, so only a tree shaped like mine_view_my_details can be bound.
            return new MineViewMyDetailsBinding((RelativeLayout) rootView, ivUserCode, ivUserLevel,
                    llMyJinBi, llMyShouCang, llMyYouHuiQuan, rlUserDetails, tvMyJinBi, tvMyShouCang,
                    tvMyYouHuiQuan, tvUserName, tvUserNoLoginStatus, uivUserAvatar);
        }
        // Reached only through a break; the successful path returns inside the labeled block, so
        // this code never runs once every view is found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
