/*
 * Declares a dashboard screen binding with one included child binding, dashboardLayout, and a
 * toolbar View, both stored by the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DashboardBinding extends ViewDataBinding {
  public final DashboardLayoutBinding dashboardLayout;

  public final View toolbar;

  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DashboardLayoutBinding dashboardLayout, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardLayout = dashboardLayout;
    this.toolbar = toolbar;
  }
}
