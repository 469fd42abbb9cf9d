/*
 * Binds the activity_my_coin layout, rooted in a RelativeLayout, to nine child views: two
 * CardViews, an MImgBannerView, a JniTopBar, an MNoScrollListView, a ScrollView, two TextViews and
 * an MNoNetOrDataView. inflate produces the tree, attaches it to a parent only when asked and
 * passes it to bind. bind resolves each id in a fixed order and builds the instance only if all
 * nine are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.MImgBannerView;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityMyCoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cdGoldNum;

  @NonNull
  public final CardView cvResultData;

  @NonNull
  public final MImgBannerView ibvImgBanner;

  @NonNull
  public final JniTopBar jniAauTitle;

  @NonNull
  public final MNoScrollListView lvMyCoins;

  @NonNull
  public final ScrollView svDataRootView;

  @NonNull
  public final TextView tvTotalCoin;

  @NonNull
  public final TextView tvUseCoin;

  @NonNull
  public final MNoNetOrDataView viewMnndvNoNetOrData;

  private ActivityMyCoinBinding(@NonNull RelativeLayout rootView, @NonNull CardView cdGoldNum,
      @NonNull CardView cvResultData, @NonNull MImgBannerView ibvImgBanner,
      @NonNull JniTopBar jniAauTitle, @NonNull MNoScrollListView lvMyCoins,
      @NonNull ScrollView svDataRootView, @NonNull TextView tvTotalCoin, @NonNull TextView tvUseCoin,
      @NonNull MNoNetOrDataView viewMnndvNoNetOrData) {
    this.rootView = rootView;
    this.cdGoldNum = cdGoldNum;
    this.cvResultData = cvResultData;
    this.ibvImgBanner = ibvImgBanner;
    this.jniAauTitle = jniAauTitle;
    this.lvMyCoins = lvMyCoins;
    this.svDataRootView = svDataRootView;
    this.tvTotalCoin = tvTotalCoin;
    this.tvUseCoin = tvUseCoin;
    this.viewMnndvNoNetOrData = viewMnndvNoNetOrData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent-derived layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_my_coin, parent, false);
    // parent must be non-null here. The child is added before bind runs, so a bind failure leaves
    // it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCoinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // cd_goldNum is checked first. If lv_my_coins and tv_use_coin are both absent, the break
      // happens at lv_my_coins and tv_use_coin is never reached.
      id = R.id.cd_goldNum;
      CardView cdGoldNum = rootView.findViewById(id);
      if (cdGoldNum == null) {
        break missingId;
      }

      id = R.id.cv_resultData;
      CardView cvResultData = rootView.findViewById(id);
      if (cvResultData == null) {
        break missingId;
      }

      id = R.id.ibv_imgBanner;
      MImgBannerView ibvImgBanner = rootView.findViewById(id);
      if (ibvImgBanner == null) {
        break missingId;
      }

      id = R.id.jni_aau_title;
      JniTopBar jniAauTitle = rootView.findViewById(id);
      if (jniAauTitle == null) {
        break missingId;
      }

      id = R.id.lv_my_coins;
      // The lookup assigns to MNoScrollListView, so the view under lv_my_coins must be that class
      // or a subclass, else ClassCastException.
      MNoScrollListView lvMyCoins = rootView.findViewById(id);
      if (lvMyCoins == null) {
        break missingId;
      }

      id = R.id.sv_dataRootView;
      ScrollView svDataRootView = rootView.findViewById(id);
      if (svDataRootView == null) {
        break missingId;
      }

      id = R.id.tv_total_coin;
      TextView tvTotalCoin = rootView.findViewById(id);
      if (tvTotalCoin == null) {
        break missingId;
      }

      id = R.id.tv_use_coin;
      TextView tvUseCoin = rootView.findViewById(id);
      if (tvUseCoin == null) {
        break missingId;
      }

      id = R.id.view_mnndv_noNetOrData;
      MNoNetOrDataView viewMnndvNoNetOrData = rootView.findViewById(id);
      if (viewMnndvNoNetOrData == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all nine lookups, so a root of another type surfaces
      // as ClassCastException, not as the missing-view error.
      return new ActivityMyCoinBinding((RelativeLayout) rootView, cdGoldNum, cvResultData,
          ibvImgBanner, jniAauTitle, lvMyCoins, svDataRootView, tvTotalCoin, tvUseCoin,
          viewMnndvNoNetOrData);
    }
    // getResourceName maps the id back to its package:id/entry name for the message. id is never
    // unset at a break, because each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
