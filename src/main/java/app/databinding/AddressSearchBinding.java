/*
 * Holds fixed references to the views of an address search screen and a slot for its view model,
 * which the concrete binding fills and observes. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding, then stores each view it is given. Subclasses
 * supply the views in constructor order and must implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.MessageHolder;

public abstract class AddressSearchBinding extends ViewDataBinding {
  public final TextView NonetConnText;

  public final TextView TurnOnText;

  public final CardView addressCard;

  public final ImageView backArrow;

  public final EditText addressInput;

  public final Group gr_no_internet;

  public final ImageView imageView3;

  public final ImageView img_clock;

  public final ConstraintLayout root;

  public final RecyclerView suggestionList;

  public final View backView;

  public final View vwNoInternetRed;

  public final View vwNoIntfullscreen;

  /**
   * Assigned only through the subclass's setViewModel and read when bindings run and when the text
   * listener fires; it may be null.
   */
  protected MessageHolder mViewModel;

  /**
   * Views are matched by position, not by name: edtAddress is stored as addressInput,
   * suggesstionListview as suggestionList and vwBack as backView.
   */
  protected AddressSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView NonetConnText, TextView TurnOnText, CardView addressCard, ImageView backArrow,
      EditText edtAddress, Group gr_no_internet, ImageView imageView3, ImageView img_clock,
      ConstraintLayout root, RecyclerView suggesstionListview, View vwBack, View vwNoInternetRed,
      View vwNoIntfullscreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.NonetConnText = NonetConnText;
    this.TurnOnText = TurnOnText;
    this.addressCard = addressCard;
    this.backArrow = backArrow;
    this.addressInput = edtAddress;
    this.gr_no_internet = gr_no_internet;
    this.imageView3 = imageView3;
    this.img_clock = img_clock;
    this.root = root;
    this.suggestionList = suggesstionListview;
    this.backView = vwBack;
    this.vwNoInternetRed = vwNoInternetRed;
    this.vwNoIntfullscreen = vwNoIntfullscreen;
  }

  /**
   * Implementations must store the model and schedule a rebind so the text field reflects the new
   * model's message.
   */
  public abstract void setViewModel(MessageHolder viewModel);
}
