/*
 * Declares a favorites screen's views: two Groups, three ImageViews, a RecyclerView, four
 * TextViews and three plain Views, all stored by the protected constructor from what a subclass
 * passes. Some parameters are stored under other names, such as recyclerView2 as recyclerView and
 * vwBackk as backView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FavoriteBinding extends ViewDataBinding {
  public final Group group;

  public final Group grpBack;

  public final ImageView addToFavoriteImage;

  public final ImageView imgBack;

  public final ImageView imgWish;

  public final RecyclerView recyclerView;

  public final TextView tvMyfavorite;

  public final TextView tvNoData;

  public final TextView tvSavedAdd;

  public final TextView tvSection;

  public final View backView;

  public final View vwFavorate;

  public final View vwMyfavorite;

  /**
   * Four TextViews and then three Views sit side by side in the parameter list, so the subclass
   * must keep the exact order or views are swapped without a compile error.
   */
  protected FavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount, Group group,
      Group grpBack, ImageView imgAddtoFavorite, ImageView imgBack, ImageView imgWish,
      RecyclerView recyclerView2, TextView tvMyfavorite, TextView tvNoData, TextView tvSavedAdd,
      TextView tvSection, View vwBackk, View vwFavorate, View vwMyfavorite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.grpBack = grpBack;
    this.addToFavoriteImage = imgAddtoFavorite;
    this.imgBack = imgBack;
    this.imgWish = imgWish;
    this.recyclerView = recyclerView2;
    this.tvMyfavorite = tvMyfavorite;
    this.tvNoData = tvNoData;
    this.tvSavedAdd = tvSavedAdd;
    this.tvSection = tvSection;
    this.backView = vwBackk;
    this.vwFavorate = vwFavorate;
    this.vwMyfavorite = vwMyfavorite;
  }
}
