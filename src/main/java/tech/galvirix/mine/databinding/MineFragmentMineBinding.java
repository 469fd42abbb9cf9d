/*
 * Wraps the mine_fragment_mine layout, whose root is a RelativeLayout, in eleven typed fields: two
 * ImageViews, a LinearLayout, a NestedScrollView and seven views from tech.galvirix.mine.ui.view.
 * inflate creates the tree, optionally adds it to a parent and hands the root to bind. bind
 * resolves the eleven IDs one by one and constructs the holder only after all of them succeed.
 * Holder fields are final, so a holder always refers to the tree it was bound from.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;
import tech.galvirix.mine.ui.view.MineMyDetailsView;
import tech.galvirix.mine.ui.view.MineMyEcommerceView;
import tech.galvirix.mine.ui.view.MineMyHealthView;
import tech.galvirix.mine.ui.view.MineMyInquiryView;
import tech.galvirix.mine.ui.view.MinePharmacyManagerView;
import tech.galvirix.mine.ui.view.MineToolServiceView;
import tech.galvirix.mine.ui.view.MineTopTitleView;

public final class MineFragmentMineBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout, narrowing the View type declared by ViewBinding.
     */
    private final RelativeLayout rootView;

    public final ImageView ivMineTop;

    public final ImageView ivPharmacyCode;

    public final LinearLayout llPharmacyCode;

    /**
     * Despite its ID, this view cannot be the root when bind succeeds: the root is cast to
     * RelativeLayout, which a NestedScrollView is not.
     */
    public final NestedScrollView svRootView;

    public final MineMyDetailsView vMyDetails;

    public final MineMyEcommerceView vMyEcommerce;

    public final MineMyHealthView vMyHealth;

    public final MineMyInquiryView vMyInquiry;

    public final MinePharmacyManagerView vPharmacyManager;

    public final MineToolServiceView vToolService;

    public final MineTopTitleView vTopTitle;

    private MineFragmentMineBinding(RelativeLayout rootView, ImageView ivMineTop,
            ImageView ivPharmacyCode, LinearLayout llPharmacyCode, NestedScrollView svRootView,
            MineMyDetailsView vMyDetails, MineMyEcommerceView vMyEcommerce,
            MineMyHealthView vMyHealth, MineMyInquiryView vMyInquiry,
            MinePharmacyManagerView vPharmacyManager, MineToolServiceView vToolService,
            MineTopTitleView vTopTitle) {
        this.rootView = rootView;
        this.ivMineTop = ivMineTop;
        this.ivPharmacyCode = ivPharmacyCode;
        this.llPharmacyCode = llPharmacyCode;
        this.svRootView = svRootView;
        this.vMyDetails = vMyDetails;
        this.vMyEcommerce = vMyEcommerce;
        this.vMyHealth = vMyHealth;
        this.vMyInquiry = vMyInquiry;
        this.vPharmacyManager = vPharmacyManager;
        this.vToolService = vToolService;
        this.vTopTitle = vTopTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater builds no layout params for the root, so layout_ attributes on
     * the layout's root element do not take effect.
     */
    public static MineFragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MineFragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater create parent-typed layout params for the
        // root without adding it; the conditional addView then does the attach and needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.mine_fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById also matches rootView itself, so the passed root must contain every ID; a
     * RelativeLayout lacking any of them is rejected rather than partly bound.
     */
    public static MineFragmentMineBinding bind(View rootView) {
        // Updated before every findViewById so the error path can report which of the eleven
        // lookups failed; lookups stop at the first null, so only one missing ID is reported even
        // if several are absent.
        int id;
        missingId:
        {
            id = R.id.iv_mineTop;
            ImageView ivMineTop = rootView.findViewById(id);
            if (ivMineTop == null) {
                break missingId;
            }

            id = R.id.iv_pharmacyCode;
            ImageView ivPharmacyCode = rootView.findViewById(id);
            if (ivPharmacyCode == null) {
                break missingId;
            }

            id = R.id.ll_pharmacyCode;
            LinearLayout llPharmacyCode = rootView.findViewById(id);
            if (llPharmacyCode == null) {
                break missingId;
            }

            id = R.id.sv_rootView;
            NestedScrollView svRootView = rootView.findViewById(id);
            if (svRootView == null) {
                break missingId;
            }

            id = R.id.v_myDetails;
            MineMyDetailsView vMyDetails = rootView.findViewById(id);
            if (vMyDetails == null) {
                break missingId;
            }

            id = R.id.v_myEcommerce;
            MineMyEcommerceView vMyEcommerce = rootView.findViewById(id);
            if (vMyEcommerce == null) {
                break missingId;
            }

            id = R.id.v_myHealth;
            MineMyHealthView vMyHealth = rootView.findViewById(id);
            if (vMyHealth == null) {
                break missingId;
            }

            id = R.id.v_myInquiry;
            MineMyInquiryView vMyInquiry = rootView.findViewById(id);
            if (vMyInquiry == null) {
                break missingId;
            }

            id = R.id.v_pharmacyManager;
            MinePharmacyManagerView vPharmacyManager = rootView.findViewById(id);
            if (vPharmacyManager == null) {
                break missingId;
            }

            id = R.id.v_toolService;
            MineToolServiceView vToolService = rootView.findViewById(id);
            if (vToolService == null) {
                break missingId;
            }

            id = R.id.v_topTitle;
            MineTopTitleView vTopTitle = rootView.findViewById(id);
            if (vTopTitle == null) {
                break missingId;
            }

            return new MineFragmentMineBinding((RelativeLayout) rootView, ivMineTop,
                    ivPharmacyCode, llPharmacyCode, svRootView, vMyDetails, vMyEcommerce,
                    vMyHealth, vMyInquiry, vPharmacyManager, vToolService, vTopTitle);
        }
        // getResourceName returns the package:type/entry form, so a missing v_myHealth is reported
        // as the app package followed by :id/v_myHealth.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
