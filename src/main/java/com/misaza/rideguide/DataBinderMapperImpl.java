/*
 * Maps layout resources to their binding classes for the data binding library. layoutIds
 * translates each of eleven layout ids to a local case number from 1 to 11. tagLayoutIds maps each
 * root tag string back to its layout id, and brNames lists the binding variable names by local
 * index. getDataBinder looks up the case number, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding. collectDependencies adds the
 * library's base adapters mapper.
 */
package com.misaza.rideguide;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddressSearchBindingImpl;
import app.databinding.AnalysisMapBinding;
import app.databinding.BikeScanBindingImpl;
import app.databinding.BikeSelectBinding;
import app.databinding.ClusterHeaderBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.DashboardLayoutBindingImpl;
import app.databinding.DestinationBinding;
import app.databinding.DigitSettingsBinding;
import app.databinding.FavoriteBindingImpl;
import app.databinding.SliderBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for an absent key, so the local numbers start at 1 and 0 means
   * the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    layoutIds.put(R.layout.activity_bluetooth_scan2, 1);
    layoutIds.put(R.layout.activity_change_cluster_theme, 2);
    layoutIds.put(R.layout.activity_highend_dashboard, 3);
    layoutIds.put(R.layout.activity_myfavirate, 4);
    layoutIds.put(R.layout.activity_place_api, 5);
    layoutIds.put(R.layout.activity_ride_analysis, 6);
    layoutIds.put(R.layout.activity_select_b_ikescreen, 7);
    layoutIds.put(R.layout.cluster_theme_layout, 8);
    layoutIds.put(R.layout.goodlife_slider_layout, 9);
    layoutIds.put(R.layout.highend_dashboard_layout, 10);
    layoutIds.put(R.layout.om_add_to_favorite, 11);
  }

  /**
   * Keyed by the tag string carried by a bound root view, so getLayoutId can turn a tag back into
   * a layout id.
   */
  private static final java.util.HashMap<String, Integer> tagLayoutIds = new java.util.HashMap<String, Integer>();

  static {
    tagLayoutIds.put("layout/activity_bluetooth_scan2_0", R.layout.activity_bluetooth_scan2);
    tagLayoutIds.put("layout/activity_change_cluster_theme_0", R.layout.activity_change_cluster_theme);
    tagLayoutIds.put("layout/activity_highend_dashboard_0", R.layout.activity_highend_dashboard);
    tagLayoutIds.put("layout/activity_myfavirate_0", R.layout.activity_myfavirate);
    tagLayoutIds.put("layout/activity_place_api_0", R.layout.activity_place_api);
    tagLayoutIds.put("layout/activity_ride_analysis_0", R.layout.activity_ride_analysis);
    tagLayoutIds.put("layout/activity_select_b_ikescreen_0", R.layout.activity_select_b_ikescreen);
    tagLayoutIds.put("layout/cluster_theme_layout_0", R.layout.cluster_theme_layout);
    tagLayoutIds.put("layout/goodlife_slider_layout_0", R.layout.goodlife_slider_layout);
    tagLayoutIds.put("layout/highend_dashboard_layout_0", R.layout.highend_dashboard_layout);
    tagLayoutIds.put("layout/om_add_to_favorite_0", R.layout.om_add_to_favorite);
  }

  private static final String[] brNames = {"_all", "favorites", "viewModel"};

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the map lookup. A null tag and an unknown tag both end as 0.
    Integer layoutId = tag == null ? null : tagLayoutIds.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bounds check keeps out-of-range ids from indexing the array: 1 yields "favorites", while
    // -1 or 3 yield null.
    return localId >= 0 && localId < brNames.length ? brNames[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One-element list: the base adapters mapper is the only dependency declared here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A result of 0 means the layout is not one of the eleven, which skips straight to the final
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag makes this method throw instead of picking a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag and otherwise throws IllegalArgumentException
      // naming the layout and the tag it received. Binding class names do not follow the layout
      // names: activity_change_cluster_theme yields ClusterHeaderBindingImpl, and
      // cluster_theme_layout yields DigitSettingsBinding.
      switch(localizedLayoutId) {
        case  1: {
          // Trace: R.layout.activity_bluetooth_scan2 looks up to 1, so a root tagged
          // "layout/activity_bluetooth_scan2_0" becomes a BikeScanBindingImpl.
          if ("layout/activity_bluetooth_scan2_0".equals(tag)) {
            return new BikeScanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_scan2 is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_change_cluster_theme_0".equals(tag)) {
            return new ClusterHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_cluster_theme is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_highend_dashboard_0".equals(tag)) {
            return new DashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_highend_dashboard is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_myfavirate_0".equals(tag)) {
            return new FavoriteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_myfavirate is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_place_api_0".equals(tag)) {
            return new DestinationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_place_api is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_ride_analysis_0".equals(tag)) {
            return new AnalysisMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ride_analysis is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_select_b_ikescreen_0".equals(tag)) {
            return new BikeSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_b_ikescreen is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/cluster_theme_layout_0".equals(tag)) {
            return new DigitSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cluster_theme_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/goodlife_slider_layout_0".equals(tag)) {
            return new SliderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for goodlife_slider_layout is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/highend_dashboard_layout_0".equals(tag)) {
            return new DashboardLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for highend_dashboard_layout is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/om_add_to_favorite_0".equals(tag)) {
            return new AddressSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for om_add_to_favorite is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the table; those get null rather than an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-root overload: a null or empty array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws. No case
    // here builds a binding, so the method returns null after the check.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
