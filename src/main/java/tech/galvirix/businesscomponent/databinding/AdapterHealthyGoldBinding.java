/*
 * Holds typed references to the seven child views of a LinearLayout-rooted row: a
 * HomeLineChatView, five text views and a UImageView. inflate builds the layout from resources and
 * hands it to bind, and bind can also be called on a view inflated elsewhere. bind resolves every
 * child by id before constructing the binding, so a binding only exists with all seven views
 * present; otherwise it throws a NullPointerException carrying the resource name of the missing
 * id.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselib.ui.view.UImageView;

import tech.galvirix.businesscomponent.R;
import tech.galvirix.businesscomponent.view.HomeLineChatView;

public final class AdapterHealthyGoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeLineChatView hlcvChatLine;

  @NonNull
  public final TextView tvHealthyGold;

  @NonNull
  public final TextView tvHealthyGoldNone;

  @NonNull
  public final TextView tvHealthySigsName;

  @NonNull
  public final TextView tvNoneDataText;

  @NonNull
  public final TextView tvOneDataText;

  @NonNull
  public final UImageView uiHealthySigsImage;

  private AdapterHealthyGoldBinding(@NonNull LinearLayout rootView,
      @NonNull HomeLineChatView hlcvChatLine, @NonNull TextView tvHealthyGold,
      @NonNull TextView tvHealthyGoldNone, @NonNull TextView tvHealthySigsName,
      @NonNull TextView tvNoneDataText, @NonNull TextView tvOneDataText,
      @NonNull UImageView uiHealthySigsImage) {
    this.rootView = rootView;
    this.hlcvChatLine = hlcvChatLine;
    this.tvHealthyGold = tvHealthyGold;
    this.tvHealthyGoldNone = tvHealthyGoldNone;
    this.tvHealthySigsName = tvHealthySigsName;
    this.tvNoneDataText = tvNoneDataText;
    this.tvOneDataText = tvOneDataText;
    this.uiHealthySigsImage = uiHealthySigsImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHealthyGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHealthyGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // without adding the view; addView then attaches it only on request, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.adapter_healthy_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHealthyGoldBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so when a check breaks out of the labeled block, id holds the
    // id that was not found. Example: if tv_healthyGold is present but tv_healthyGoldNone is not,
    // the exception names tv_healthyGoldNone and the later lookups never run.
    int id;
    missingId: {
      id = R.id.hlcv_chatLine;
      HomeLineChatView hlcvChatLine = (HomeLineChatView) rootView.findViewById(id);
      if (hlcvChatLine == null) {
        break missingId;
      }

      id = R.id.tv_healthyGold;
      TextView tvHealthyGold = (TextView) rootView.findViewById(id);
      if (tvHealthyGold == null) {
        break missingId;
      }

      id = R.id.tv_healthyGoldNone;
      TextView tvHealthyGoldNone = (TextView) rootView.findViewById(id);
      if (tvHealthyGoldNone == null) {
        break missingId;
      }

      id = R.id.tv_healthySigsName;
      TextView tvHealthySigsName = (TextView) rootView.findViewById(id);
      if (tvHealthySigsName == null) {
        break missingId;
      }

      id = R.id.tv_noneDataText;
      TextView tvNoneDataText = (TextView) rootView.findViewById(id);
      if (tvNoneDataText == null) {
        break missingId;
      }

      id = R.id.tv_oneDataText;
      TextView tvOneDataText = (TextView) rootView.findViewById(id);
      if (tvOneDataText == null) {
        break missingId;
      }

      id = R.id.ui_healthySigsImage;
      UImageView uiHealthySigsImage = (UImageView) rootView.findViewById(id);
      if (uiHealthySigsImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root passed to bind must itself be a
      // LinearLayout or the cast throws ClassCastException.
      return new AdapterHealthyGoldBinding((LinearLayout) rootView, hlcvChatLine, tvHealthyGold,
          tvHealthyGoldNone, tvHealthySigsName, tvNoneDataText, tvOneDataText, uiHealthySigsImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
