/*
 * Binds the fragment_foot_gold layout, whose root is a RelativeLayout, to eight typed child
 * references. inflate always routes through bind, which looks up each child by id in declaration
 * order. It constructs the binding only if all eight exist; the first one missing aborts with a
 * NullPointerException carrying its resource name.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.businesscomponent.R;

public final class FragmentFootGoldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPeopleSetp;

  @NonNull
  public final LinearLayout llSetpLayout;

  @NonNull
  public final TextView tvKclData;

  @NonNull
  public final TextView tvKmData;

  @NonNull
  public final TextView tvRemindText;

  @NonNull
  public final TextView tvSetpGold;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id. Callers need a cast
   * for anything beyond View methods; the same holds for vPeopleProgessbal.
   */
  @NonNull
  public final View vPeopleProgeBg;

  @NonNull
  public final View vPeopleProgessbal;

  private FragmentFootGoldBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPeopleSetp, @NonNull LinearLayout llSetpLayout,
      @NonNull TextView tvKclData, @NonNull TextView tvKmData, @NonNull TextView tvRemindText,
      @NonNull TextView tvSetpGold, @NonNull View vPeopleProgeBg,
      @NonNull View vPeopleProgessbal) {
    this.rootView = rootView;
    this.ivPeopleSetp = ivPeopleSetp;
    this.llSetpLayout = llSetpLayout;
    this.tvKclData = tvKclData;
    this.tvKmData = tvKmData;
    this.tvRemindText = tvRemindText;
    this.tvSetpGold = tvSetpGold;
    this.vPeopleProgeBg = vPeopleProgeBg;
    this.vPeopleProgessbal = vPeopleProgessbal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFootGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFootGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the inflated root, which bind needs.
    // The parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_foot_gold, parent, false);
    if (attachToParent) {
      // Manual attach; with attachToParent true the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFootGoldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_peopleSetp;
      // id is assigned before each lookup, so the failure path reports the view just searched for.
      // Views found earlier are discarded when a later one fails.
      ImageView ivPeopleSetp = rootView.findViewById(id);
      if (ivPeopleSetp == null) {
        break missingId;
      }

      id = R.id.ll_setpLayout;
      LinearLayout llSetpLayout = rootView.findViewById(id);
      if (llSetpLayout == null) {
        break missingId;
      }

      id = R.id.tv_kclData;
      TextView tvKclData = rootView.findViewById(id);
      if (tvKclData == null) {
        break missingId;
      }

      id = R.id.tv_kmData;
      TextView tvKmData = rootView.findViewById(id);
      if (tvKmData == null) {
        break missingId;
      }

      id = R.id.tv_remindText;
      TextView tvRemindText = rootView.findViewById(id);
      if (tvRemindText == null) {
        break missingId;
      }

      id = R.id.tv_setpGold;
      TextView tvSetpGold = rootView.findViewById(id);
      if (tvSetpGold == null) {
        break missingId;
      }

      id = R.id.v_peopleProgeBg;
      View vPeopleProgeBg = rootView.findViewById(id);
      if (vPeopleProgeBg == null) {
        break missingId;
      }

      id = R.id.v_peopleProgessbal;
      View vPeopleProgessbal = rootView.findViewById(id);
      if (vPeopleProgessbal == null) {
        break missingId;
      }

      // Reachable only when all eight lookups succeeded. The cast to RelativeLayout holds when the
      // root given to bind came from this layout.
      return new FragmentFootGoldBinding((RelativeLayout) rootView, ivPeopleSetp, llSetpLayout,
          tvKclData, tvKmData, tvRemindText, tvSetpGold, vPeopleProgeBg, vPeopleProgessbal);
    }
    // After a break, id holds the failing view's id, e.g. R.id.tv_kmData when only that view is
    // absent, and getResourceName turns it into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
