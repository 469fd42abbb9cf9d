/*
 * Holds typed references to an image and three text views inside a LinearLayout-rooted row layout.
 * Callers either inflate the layout through one of the inflate methods or pass an existing view to
 * bind; both paths end in bind, which looks up each child by id and either returns a binding or
 * throws naming the first id it could not find. Fields are final, so a binding stays fixed to the
 * views found at bind time.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;

public final class AdapterDrugsRecommendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDrugsRemmtiond;

    @NonNull
    public final TextView tvCurrentPrice;

    @NonNull
    public final TextView tvDrugsTitle;

    @NonNull
    public final TextView tvOriginalPric;

    private AdapterDrugsRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDrugsRemmtiond,
                                         @NonNull TextView tvCurrentPrice, @NonNull TextView tvDrugsTitle,
                                         @NonNull TextView tvOriginalPric) {
        this.rootView = rootView;
        this.ivDrugsRemmtiond = ivDrugsRemmtiond;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvDrugsTitle = tvDrugsTitle;
        this.tvOriginalPric = tvOriginalPric;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDrugsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDrugsRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters; when
        // attachToParent is true the view is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_drugs_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterDrugsRecommendBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was missing;
        // lookups run in declaration order and the first absent one is reported.
        int id;
        missingId:
        {
            id = R.id.iv_drugsRemmtiond;
            ImageView ivDrugsRemmtiond = (ImageView) rootView.findViewById(id);
            if (ivDrugsRemmtiond == null) {
                break missingId;
            }

            id = R.id.tv_currentPrice;
            TextView tvCurrentPrice = (TextView) rootView.findViewById(id);
            if (tvCurrentPrice == null) {
                break missingId;
            }

            id = R.id.tv_drugsTitle;
            TextView tvDrugsTitle = (TextView) rootView.findViewById(id);
            if (tvDrugsTitle == null) {
                break missingId;
            }

            id = R.id.tv_originalPric;
            TextView tvOriginalPric = (TextView) rootView.findViewById(id);
            if (tvOriginalPric == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view of another type fails with
            // ClassCastException.
            return new AdapterDrugsRecommendBinding((LinearLayout) rootView, ivDrugsRemmtiond, tvCurrentPrice,
                    tvDrugsTitle, tvOriginalPric);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
