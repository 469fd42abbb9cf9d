/*
 * Shows the disease page by asking the host DiseaseActivity for a React root view routed to
 * DiseaseHomePage, instead of inflating a layout. The cast requires a DiseaseActivity host; any
 * other host throws ClassCastException.
 */
package tech.galvirix.rn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tech.galvirix.rn.activity.DiseaseActivity;
import tech.galvirix.rn.config.RNConfigs;

public class DiseaseFragment extends Fragment {

    public DiseaseFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container go unused; the whole view comes from the activity.
        return ((DiseaseActivity) getActivity()).getReactRootView(RNConfigs.RN_ROUTER_PAGE_DISEASE);
    }
}
