/*
 * Declares a header layout's views (a header View, a back ImageView and View, and a title
 * TextView) plus themeLayout, a nested DigitSettingsBaseBinding for an included layout; the
 * protected constructor stores whatever a subclass passes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ClusterHeaderBinding extends ViewDataBinding {
  public final View headerView;

  public final ImageView imgBack;

  public final DigitSettingsBaseBinding themeLayout;

  public final TextView tvTitle;

  public final View vwBack;

  protected ClusterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerView, ImageView imgBack, DigitSettingsBaseBinding theme, TextView tvTitle,
      View vwBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.imgBack = imgBack;
    this.themeLayout = theme;
    this.tvTitle = tvTitle;
    this.vwBack = vwBack;
  }
}
