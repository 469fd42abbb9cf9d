/*
 * Binds the views of the dialog_add_record_single layout: a LinearLayout root, a close
 * LinearLayout, one RulerView and four TextView fields. inflate creates the view tree and hands
 * its root to bind. bind resolves each child by id and throws if any is absent, so a returned
 * instance always has every field set.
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
import tech.galvirix.mine.R;

public final class DialogAddRecordSingleBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to LinearLayout and returned by getRoot.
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
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private DialogAddRecordSingleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClosePop, @NonNull RulerView rvRuler, @NonNull TextView tvAdd,
      @NonNull TextView tvSelectValue, @NonNull TextView tvSelectValueUnit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llClosePop = llClosePop;
    this.rvRuler = rvRuler;
    this.tvAdd = tvAdd;
    this.tvSelectValue = tvSelectValue;
    this.tvSelectValueUnit = tvSelectValueUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRecordSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent fails at addView, so a parent is required
   * in that case.
   */
  @NonNull
  public static DialogAddRecordSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent, which is what
    // bind must receive; the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_add_record_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in declaration order. Example: with tv_add missing, the break leaves id equal
   * to R.id.tv_add and the message names it, even if tv_selectValue is missing too.
   */
  @NonNull
  public static DialogAddRecordSingleBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DialogAddRecordSingleBinding((LinearLayout) rootView, llClosePop, rvRuler, tvAdd,
          tvSelectValue, tvSelectValueUnit, tvTitle);
    }
    // Reached only through a break, so id is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
