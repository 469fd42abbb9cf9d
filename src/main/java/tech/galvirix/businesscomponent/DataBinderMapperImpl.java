/*
 * Answers data-binding lookups for one layout. getDataBinder translates the layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and only then builds
 * LayoutPrivacyPolicyBindingImpl; getLayoutId maps a tag string back to a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids into names through
 * InnerBrLookup. The three tables are filled in static initializers and only read afterwards.
 */
package tech.galvirix.businesscomponent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.galvirix.businesscomponent.databinding.LayoutPrivacyPolicyBindingImpl;

/**
 * This module's one data-binding layout is layout_privacy_policy; every other layout id gives null
 * so that the merged mapper asks the next module.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTPRIVACYPOLICY = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(tech.galvirix.businesscomponent.R.layout.layout_privacy_policy, LAYOUT_LAYOUTPRIVACYPOLICY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for ids missing from the table, and local constants start at 1,
    // so 0 means the layout is not this module's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTPRIVACYPOLICY: {
          // Any other tag on a view of this layout is rejected with an exception rather than null.
          if ("layout/layout_privacy_policy_0".equals(tag)) {
            return new LayoutPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_privacy_policy is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids absent from InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as a dependency so the merged mapper consults it as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.content, "content");
      sKeys.put(BR.onAgree, "onAgree");
      sKeys.put(BR.onRefuse, "onRefuse");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/layout_privacy_policy_0", tech.galvirix.businesscomponent.R.layout.layout_privacy_policy);
    }
  }
}
