/*
 * Turns the activity_my_coin_detail layout into one object holding typed references to its views.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds four required
 * views under that root by ID and, once all are found, stores them with the root in final fields.
 * Callers then use the public fields and getRoot instead of looking the views up again.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshScrollView;
import tech.galvirix.mine.R;

/**
 * Use the {@link ActivityMyCoinDetailBinding#inflate} factory methods instead.
 */
public final class ActivityMyCoinDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JniTopBar jniAauTitle;

  @NonNull
  public final MNoScrollListView lvMyCoins;

  @NonNull
  public final PullToRefreshScrollView prvMyCoins;

  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  /**
   * Private, so bind is the only way to build an instance, and bind only passes views it has
   * already checked for null.
   */
  private ActivityMyCoinDetailBinding(@NonNull LinearLayout rootView,
      @NonNull JniTopBar jniAauTitle, @NonNull MNoScrollListView lvMyCoins,
      @NonNull PullToRefreshScrollView prvMyCoins,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.jniAauTitle = jniAauTitle;
    this.lvMyCoins = lvMyCoins;
    this.prvMyCoins = prvMyCoins;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCoinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no parent layout params for the layout's root, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCoinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the layout's own root rather than
    // parent, while parent still supplies layout params; the root is then added by hand.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_coin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCoinDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and goes to the throw below, with id still holding the ID that was
    // not found. For example, a missing lv_my_coins gives a message ending in a name of the form
    // "<package>:id/lv_my_coins".
    missingId: {
      id = R.id.jni_aau_title;
      JniTopBar jniAauTitle = rootView.findViewById(id);
      if (jniAauTitle == null) {
        break missingId;
      }

      id = R.id.lv_my_coins;
      MNoScrollListView lvMyCoins = rootView.findViewById(id);
      if (lvMyCoins == null) {
        break missingId;
      }

      id = R.id.prv_my_coins;
      PullToRefreshScrollView prvMyCoins = rootView.findViewById(id);
      if (prvMyCoins == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout. It runs only after all four lookups succeed,
      // so a wrong root type gives a ClassCastException, not the missing-view error.
      return new ActivityMyCoinDetailBinding((LinearLayout) rootView, jniAauTitle, lvMyCoins,
          prvMyCoins, viewMnndvNoNetOrData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
