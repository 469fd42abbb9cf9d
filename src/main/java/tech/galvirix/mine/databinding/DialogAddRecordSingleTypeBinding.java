/*
 * Wraps the dialog_add_record_single_type layout: a LinearLayout root, a close LinearLayout, one
 * RulerView, four TextView fields and one WheelView. It has the same fields as
 * DialogAddRecordSingleBinding, plus the WheelView, which is the last lookup. The inflate methods
 * build the tree and delegate to bind. bind either returns an instance with all eight fields
 * non-null or throws, naming the first absent view.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.botulib.ui.view.other.RulerView;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.mine.R;

public final class DialogAddRecordSingleTypeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClosePop;

  @NonNull
  public final RulerView rvRuler;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvSelectValue;

  @NonNull
  public final TextView tvSelectValueUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up last in bind, so its absence is reported only when the six child views before it are
   * present.
   */
  @NonNull
  public final WheelView wvSigleType;

  /**
   * Private; bind is the only caller, after each of the seven lookups has succeeded.
   */
  private DialogAddRecordSingleTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClosePop, @NonNull RulerView rvRuler, @NonNull TextView tvAdd,
      @NonNull TextView tvSelectValue, @NonNull TextView tvSelectValueUnit,
      @NonNull TextView tvTitle, @NonNull WheelView wvSigleType) {
    this.rootView = rootView;
    this.llClosePop = llClosePop;
    this.rvRuler = rvRuler;
    this.tvAdd = tvAdd;
    this.tvSelectValue = tvSelectValue;
    this.tvSelectValueUnit = tvSelectValueUnit;
    this.tvTitle = tvTitle;
    this.wvSigleType = wvSigleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRecordSingleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false, since addView is called on parent
   * otherwise.
   */
  @NonNull
  public static DialogAddRecordSingleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so the inflater returns the layout root for bind; parent
    // is passed only so the root's layout params can be built from it.
    View root = inflater.inflate(R.layout.dialog_add_record_single_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in a fixed order, and the first null wins. Example: if both rv_ruler and
   * wv_sigleType are absent, id is R.id.rv_ruler at the break and the message names only that
   * view.
   */
  @NonNull
  public static DialogAddRecordSingleTypeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ll_closePop;
      LinearLayout llClosePop = rootView.findViewById(id);
      if (llClosePop == null) {
        break missingId;
      }

      id = R.id.rv_ruler;
      RulerView rvRuler = rootView.findViewById(id);
      if (rvRuler == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_selectValue;
      TextView tvSelectValue = rootView.findViewById(id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.tv_selectValueUnit;
      TextView tvSelectValueUnit = rootView.findViewById(id);
      if (tvSelectValueUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_sigleType;
      WheelView wvSigleType = rootView.findViewById(id);
      if (wvSigleType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when every child
      // was found.
      return new DialogAddRecordSingleTypeBinding((LinearLayout) rootView, llClosePop, rvRuler,
          tvAdd, tvSelectValue, tvSelectValueUnit, tvTitle, wvSigleType);
    }
    // Reached only by break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
