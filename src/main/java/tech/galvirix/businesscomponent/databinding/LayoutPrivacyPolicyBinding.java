/*
 * Declares the data binding contract for the layout_privacy_policy layout through three bindable
 * variables: a refuse listener, an agree listener and a content text. The getters here are
 * concrete, while the setters are abstract and are filled in by the implementing subclass. Every
 * static inflate and bind method routes through ViewDataBinding, using the default binding
 * component when none is passed.
 */
package tech.galvirix.businesscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.galvirix.businesscomponent.R;

public abstract class LayoutPrivacyPolicyBinding extends ViewDataBinding {
  /**
   * These backing fields are read by the getters and written by the subclass setters, which also
   * mark each change dirty for the next rebind.
   */
  @Bindable
  protected View.OnClickListener mOnRefuse;

  @Bindable
  protected View.OnClickListener mOnAgree;

  @Bindable
  protected CharSequence mContent;

  protected LayoutPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can record which variable changed and schedule a rebind; a plain
   * field write here would not update the views.
   */
  public abstract void setOnRefuse(@Nullable View.OnClickListener OnRefuse);

  @Nullable
  public View.OnClickListener getOnRefuse() {
    return mOnRefuse;
  }

  public abstract void setOnAgree(@Nullable View.OnClickListener OnAgree);

  @Nullable
  public View.OnClickListener getOnAgree() {
    return mOnAgree;
  }

  public abstract void setContent(@Nullable CharSequence Content);

  @Nullable
  public CharSequence getContent() {
    return mContent;
  }

  @NonNull
  public static LayoutPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_privacy_policy, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyPolicyBinding>inflateInternal(inflater, R.layout.layout_privacy_policy, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_privacy_policy, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyPolicyBinding>inflateInternal(inflater, R.layout.layout_privacy_policy, null, false, component);
  }

  @NonNull
  public static LayoutPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves a binding for the given layout ID. The cast assumes the
    // view was inflated from layout_privacy_policy.
    return (LayoutPrivacyPolicyBinding)bind(component, view, R.layout.layout_privacy_policy);
  }
}
