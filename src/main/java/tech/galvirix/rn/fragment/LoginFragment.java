/*
 * Shows the login page by asking the host activity for a React root view routed to LoginPage. The
 * cast accepts any RNRootActivity, MainActivity included, and throws ClassCastException for any
 * other host.
 */
package tech.galvirix.rn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tech.galvirix.rn.activity.RNRootActivity;
import tech.galvirix.rn.config.RNConfigs;

public class LoginFragment extends Fragment {

    public LoginFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container go unused; the whole view comes from the activity.
        return ((RNRootActivity)getActivity()).getReactRootView(RNConfigs.RN_ROUTER_PAGE_LOGIN);
    }
}
