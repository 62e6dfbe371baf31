/*
 * Connects the EditText nameEdit, in a layout of 21 mapped views, to a MessageHolder's message
 * LiveData. setFavorites, or setVariable with id 1, stores the holder and sets a dirty bit. On
 * each rebind, executeBindings reads the message, observes it through local slot 0 and writes its
 * value into nameEdit; on the first pass it also attaches the text watcher whose listener copies
 * edits back. A later change to the message returns through onFieldChange, which sets another
 * dirty bit so the framework rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.misaza.rideguide.MessageHolder;
import com.misaza.rideguide.R;

/**
 * Binds the destination layout and keeps nameEdit in two-way sync with favoritesInclude.message.
 * The text follows the message, and user edits are written back into it.
 */
public class DestinationBinding extends ContentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed: they
        // are the root and nameEdit, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addressCard, 2);
        sViewsWithIds.put(R.id.backArrow, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
        sViewsWithIds.put(R.id.searchDestLayout, 5);
        sViewsWithIds.put(R.id.iconLayout, 6);
        sViewsWithIds.put(R.id.vw_square_top, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.vw_square_btm, 9);
        sViewsWithIds.put(R.id.current_location, 10);
        sViewsWithIds.put(R.id.favLocation, 11);
        sViewsWithIds.put(R.id.Hamview, 12);
        sViewsWithIds.put(R.id.suggesstion_listview, 13);
        sViewsWithIds.put(R.id.fab, 14);
        sViewsWithIds.put(R.id.vw_nointrnet_fullscreen, 15);
        sViewsWithIds.put(R.id.vw_no_internet_red, 16);
        sViewsWithIds.put(R.id.NonetConnText, 17);
        sViewsWithIds.put(R.id.TurnOnText, 18);
        sViewsWithIds.put(R.id.gr_no_internet, 19);
        sViewsWithIds.put(R.id.favoriate_suggetaion, 20);
    }
    /**
     * Runs when the user edits nameEdit. If the holder or its message is null, the edit is
     * dropped and nothing is stored.
     */
    private InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into favoritesInclude.message
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEdit);
            // favoritesInclude
            MessageHolder favoritesInclude = mFavoritesInclude;
            // favoritesInclude != null
            boolean favoritesIncludeJavaLangObjectNull = false;
            // favoritesInclude.message
            androidx.lifecycle.MutableLiveData<java.lang.String> favoritesIncludeSearchText = null;
            // favoritesInclude.message != null
            boolean favoritesIncludeSearchTextJavaLangObjectNull = false;



            favoritesIncludeJavaLangObjectNull = (favoritesInclude) != (null);
            if (favoritesIncludeJavaLangObjectNull) {




                favoritesIncludeSearchText = favoritesInclude.message;

                favoritesIncludeSearchTextJavaLangObjectNull = (favoritesIncludeSearchText) != (null);
                if (favoritesIncludeSearchTextJavaLangObjectNull) {




                    // setValue needs the main thread, which is where the EditText delivers its
                    // text callbacks. The LiveData then notifies this binding, which sets bit 0
                    // and rebinds. The adapter's setText finds the same text and leaves nameEdit
                    // alone, so the loop stops there.
                    favoritesIncludeSearchText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // bit 0: message changed, bit 1: view model set, bit 2: initial binding
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root and fills 21 slots: slots 0 and 1 by layout tag, and slots 2 to
     * 20 from the id table.
     */
    public DestinationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 reserves one observable slot, which executeBindings uses for the message LiveData. The
     * arguments follow ContentLayoutBinding's parameter order: parentLayout gets slot 0, the root,
     * and nameEdit gets slot 1.
     */
    private DestinationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.view.View) bindings[12]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageButton) bindings[14]
                , (android.widget.EditText) bindings[11]
                , (android.widget.ListView) bindings[20]
                , (android.widget.EditText) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[19]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[7]
                );
        this.nameEdit.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags rather than OR-ing into them. The initial -1 narrows to 0x4,
            // which still passes every check in executeBindings, since 0x4 & 0x7 is nonzero, and
            // it also causes the watcher to be attached.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the favorites variable, the same id that setFavorites passes to
        // notifyPropertyChanged. Any other id returns false.
        if (1 == variableId) {
            setFavorites((MessageHolder) variable);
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

    /**
     * Stores the holder, sets bit 1, notifies property 1 and schedules a rebind. The new holder's
     * message is only read, observed and shown once executeBindings runs.
     */
    @Override
    public void setFavorites(@Nullable MessageHolder FavoritesInclude) {
        this.mFavoritesInclude = FavoritesInclude;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // binding id of the favorites variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot, registered in executeBindings for the message
        // LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeFavoritesIncludeMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFavoritesIncludeMessage(androidx.lifecycle.MutableLiveData<java.lang.String> FavoritesIncludeMessage, int fieldId) {
        // LiveData changes arrive with field id 0. Returning true makes the framework schedule a
        // rebind, which then re-reads the value because bit 0 is set.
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String favoritesIncludeMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> favoritesIncludeMessage = null;
        com.misaza.rideguide.MessageHolder favoritesInclude = mFavoritesInclude;

        // A set bit among 0 to 2 means the message, the holder or the whole binding changed. In
        // every such case the holder's message is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (favoritesInclude != null) {
                    // read favoritesInclude.message
                    favoritesIncludeMessage = favoritesInclude.message;
                }
            // This runs even when the message is null, so slot 0 follows the current LiveData, or
            // none. A replaced holder's message therefore stops triggering rebinds.
            updateLiveDataRegistration(0, favoritesIncludeMessage);


            if (favoritesIncludeMessage != null) {
                // read favoritesInclude.message.getValue()
                favoritesIncludeMessageGetValue = favoritesIncludeMessage.getValue();
            }
        }
        // Example: after setFavorites the flags are 0x2. Since 0x2 & 0x7 is 2, the text is set;
        // since 0x2 & 0x4 is 0, the watcher is not attached again.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, favoritesIncludeMessageGetValue);
        }
        // Only bit 2 attaches the watcher, and only invalidateAll sets it. So the watcher is
        // installed on the first pass and after any later invalidateAll, never because the message
        // changed.
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is supplied; the three null callbacks add no before, on or
            // after text hooks.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditandroidTextAttrChanged);
        }
    }
}
