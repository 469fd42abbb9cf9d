package tech.galvirix.biconlife;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs as a list and adds no tab views, so the app's tab
 * bar (BoTuActivity's FragmentTabHost) would have nothing to show or tap. These shadows implement
 * nothing, which lets TabHost and its TabSpec run their real code; robolectric.properties installs
 * them for every test.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

  @Implements(TabHost.TabSpec.class)
  public static class ShadowRealTabSpec {
  }
}
