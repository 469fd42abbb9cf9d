/*
 * Wraps the activity_main layout, whose root is a single FrameLayout, exposing it both through
 * getRoot and as flRoot. inflate builds and optionally attaches the tree, then bind wraps it
 * without any child lookups.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.galvirix.mine.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-id path, so a null root is the only case checked
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flRoot is the root itself, not a child, so flRoot and getRoot return the same object; a root
    // that is not a FrameLayout throws ClassCastException here.
    FrameLayout flRoot = (FrameLayout) rootView;

    return new ActivityMainBinding((FrameLayout) rootView, flRoot);
  }
}
