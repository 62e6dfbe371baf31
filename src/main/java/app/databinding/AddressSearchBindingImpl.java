/*
 * Binds an address EditText both ways to the view model's message LiveData and exposes the
 * screen's other views. A static table maps view ids to slots in a 13-slot bindings array, with
 * slot 0 the root layout and slot 1 the EditText. Dirty bits in a long record what changed: bit 0
 * the message value, bit 1 the view model, bit 2 a full invalidation. executeBindings takes and
 * clears those bits under a lock, re-observes the message LiveData, copies its value into the
 * EditText and, on full invalidation only, installs the watcher that pushes edits back into
 * message.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.misaza.rideguide.MessageHolder;
import com.misaza.rideguide.R;

public class AddressSearchBindingImpl extends AddressSearchBinding {

  /**
   * No included layouts, so mapBindings only resolves the views listed in sViewsWithIds.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keys are view ids and values are indices into the bindings array that the private constructor
   * casts; root (0) and the EditText (1) are not listed here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addressCard, 2);
    sViewsWithIds.put(R.id.backArrow, 3);
    sViewsWithIds.put(R.id.img_clock, 4);
    sViewsWithIds.put(R.id.imageView3, 5);
    sViewsWithIds.put(R.id.suggesstion_listview, 6);
    sViewsWithIds.put(R.id.vw_back, 7);
    sViewsWithIds.put(R.id.vw_no_intfullscreen, 8);
    sViewsWithIds.put(R.id.vw_no_internet_red, 9);
    sViewsWithIds.put(R.id.NonetConnText, 10);
    sViewsWithIds.put(R.id.TurnOnText, 11);
    sViewsWithIds.put(R.id.gr_no_internet, 12);
  }

  // Writes the edited address text back into the view model's live data
  private InverseBindingListener edtAddressandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs on each edit once the watcher is installed; with no view model or no message LiveData
      // the edit is dropped.
      java.lang.String text = TextViewBindingAdapter.getTextString(AddressSearchBindingImpl.this.addressInput);
      com.misaza.rideguide.MessageHolder viewModel = AddressSearchBindingImpl.this.mViewModel;
      if (viewModel != null) {
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = viewModel.message;
        if (viewModelMessage != null) {
          viewModelMessage.setValue(text);
        }
      }
    }
  };

  public AddressSearchBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 13 is the slot count, indices 0 through 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private AddressSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: the message LiveData is the only observed field, under local id 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.EditText) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[8]
        );
    this.addressInput.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    // Sets bit 2 so the first binding pass both writes the text and installs the watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing because bit 2 alone passes both the 0x7 and 0x4 checks in
      // executeBindings.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override

  public boolean setVariable(int variableId, Object variable) {

      // Only variable id 1 is accepted; false tells the caller the variable was not handled.
      if (1 == variableId) {

          setViewModel((MessageHolder) variable);

          return true;

      }

      return false;

  }


  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(MessageHolder ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 1 makes the next pass read message from the new model and re-observe it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local id 0 is the message LiveData registered in executeBindings.
        return onChangeAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAddress(androidx.lifecycle.MutableLiveData<java.lang.String> Address, int fieldId) {
    // A fieldId of 0 marks the value as changed and returns true; any other fieldId leaves the
    // flags alone.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means changes arriving mid-pass set fresh bits for a
      // later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
    com.misaza.rideguide.MessageHolder viewModel = mViewModel;
    java.lang.String viewModelMessageGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {



      if (viewModel != null) {
        // read viewModel.message
        viewModelMessage = viewModel.message;
      }
      // Points local field 0 at whichever LiveData is current, so a swapped model or message
      // object replaces the old one as the observed source.
      updateLiveDataRegistration(0, viewModelMessage);


      if (viewModelMessage != null) {
        // read viewModel.message.getValue()
        viewModelMessageGetValue = viewModelMessage.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // With no view model, no message or no value set, the text is written as null.
      TextViewBindingAdapter.setText(this.addressInput, viewModelMessageGetValue);
    }
    // Only bit 2 installs the watcher, so value or model changes do not install it again.
    if ((dirtyFlags & 0x4L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, edtAddressandroidTextAttrChanged);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.message
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
