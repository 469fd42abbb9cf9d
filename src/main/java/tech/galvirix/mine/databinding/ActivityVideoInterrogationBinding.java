/*
 * Holds references to the three child views of the activity_video_interrogation layout, whose root
 * is a LinearLayout: a JniTopBar, a MagicIndicator and a ViewPager. inflate parses the layout and
 * passes its root to bind, which looks up each id in turn and builds the binding only when all
 * three are found. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
 */
package tech.galvirix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.mine.R;

public final class ActivityVideoInterrogationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JniTopBar jtbVideoInterrogationTitle;

  @NonNull
  public final MagicIndicator miVideoInterrogation;

  @NonNull
  public final ViewPager vpVideoInterrogation;

  private ActivityVideoInterrogationBinding(@NonNull LinearLayout rootView,
      @NonNull JniTopBar jtbVideoInterrogationTitle, @NonNull MagicIndicator miVideoInterrogation,
      @NonNull ViewPager vpVideoInterrogation) {
    this.rootView = rootView;
    this.jtbVideoInterrogationTitle = jtbVideoInterrogationTitle;
    this.miVideoInterrogation = miVideoInterrogation;
    this.vpVideoInterrogation = vpVideoInterrogation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoInterrogationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInterrogationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; inflate with true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_video_interrogation, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInterrogationBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing breaks out with its id.
    int id;
    // A break skips the constructor and leaves id set to the id that failed, e.g.
    // vp_videoInterrogation if only the ViewPager is missing.
    missingId: {
      id = R.id.jtb_videoInterrogationTitle;
      JniTopBar jtbVideoInterrogationTitle = rootView.findViewById(id);
      if (jtbVideoInterrogationTitle == null) {
        break missingId;
      }

      id = R.id.mi_videoInterrogation;
      MagicIndicator miVideoInterrogation = rootView.findViewById(id);
      if (miVideoInterrogation == null) {
        break missingId;
      }

      id = R.id.vp_videoInterrogation;
      ViewPager vpVideoInterrogation = rootView.findViewById(id);
      if (vpVideoInterrogation == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, matching the type that
      // getRoot returns.
      return new ActivityVideoInterrogationBinding((LinearLayout) rootView,
          jtbVideoInterrogationTitle, miVideoInterrogation, vpVideoInterrogation);
    }
    // Converts the failing integer id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
