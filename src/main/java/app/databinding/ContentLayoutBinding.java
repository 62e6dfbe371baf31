/*
 * Declares the views of a content layout: search and name inputs, a favorites ListView, a
 * RecyclerView and several plain Views, plus a MessageHolder variable that a subclass sets through
 * setFavorites. The protected constructor only stores the views a subclass passes, in parameter
 * order. Several parameters are stored under other names, such as titleText as
 * currentLocationText. No binding logic runs here.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.MessageHolder;

public abstract class ContentLayoutBinding extends ViewDataBinding {
  /**
   * Starts as null by Java default, and this class assigns it nowhere.
   */
  protected MessageHolder mFavoritesInclude;

  public final View bottomView;

  public final TextView headerText;

  public final TextView infoText;

  public final CardView cardView;

  public final ImageView iconImage;

  public final TextView currentLocationText;

  public final ImageButton imageButton;

  public final EditText searchEdit;

  public final ListView favoriteList;

  public final EditText nameEdit;

  public final Group group;

  public final LinearLayout bottomLayout;

  public final ImageView overlayImage;

  public final ConstraintLayout parentLayout;

  public final RelativeLayout relativeLayout;

  public final RecyclerView itemRecycler;

  public final View backgroundView;

  public final View separatorView;

  public final View spacerView;

  public final View overlayView;

  public final View footerView;

  /**
   * Callers must pass views by position. inputText ends up in searchEdit and queryText in
   * nameEdit; both are EditTexts, so swapping them would compile without error.
   */
  protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, TextView headerText, TextView infoText, CardView cardView,
      ImageView iconImage, TextView titleText, ImageButton imageButton, EditText inputText,
      ListView listView, EditText queryText, Group group, LinearLayout bottomLayout,
      ImageView overlayImage, ConstraintLayout parentLayout, RelativeLayout relativeLayout,
      RecyclerView recyclerView, View backgroundView, View separatorView, View spacerView,
      View overlayView, View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.headerText = headerText;
    this.infoText = infoText;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.currentLocationText = titleText;
    this.imageButton = imageButton;
    this.searchEdit = inputText;
    // The ListView parameter is stored as favoriteList, and the RecyclerView parameter below is
    // stored as itemRecycler.
    this.favoriteList = listView;
    this.nameEdit = queryText;
    this.group = group;
    this.bottomLayout = bottomLayout;
    this.overlayImage = overlayImage;
    this.parentLayout = parentLayout;
    this.relativeLayout = relativeLayout;
    this.itemRecycler = recyclerView;
    this.backgroundView = backgroundView;
    this.separatorView = separatorView;
    this.spacerView = spacerView;
    this.overlayView = overlayView;
    this.footerView = footerView;
  }

  /**
   * The only setter declared here for mFavoritesInclude. How the value is stored and rebound is
   * left to the implementing subclass.
   */
  public abstract void setFavorites(MessageHolder favorites);
}
