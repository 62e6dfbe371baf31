/*
 * Binds the favorites layout, whose root is a FrameLayout. viewIdMap gives each of 13 views a slot
 * from 1 to 13, mapBindings fills a 14-slot array with the root in slot 0, and the private
 * constructor passes those slots to the parent by position. There are no variables, includes or
 * observed fields, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

public class FavoriteBindingImpl extends FavoriteBinding  {

    /**
     * Null because the layout has no included binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.vw_myfavorite, 1);
        viewIdMap.put(R.id.vw_backk, 2);
        viewIdMap.put(R.id.tv_myfavorite, 3);
        viewIdMap.put(R.id.img_back, 4);
        viewIdMap.put(R.id.tv_saved_add, 5);
        viewIdMap.put(R.id.recyclerView2, 6);
        viewIdMap.put(R.id.img_addto_favorite, 7);
        viewIdMap.put(R.id.vw_favorate, 8);
        viewIdMap.put(R.id.tv_no_data, 9);
        viewIdMap.put(R.id.img_wish, 10);
        viewIdMap.put(R.id.grp_back, 11);
        viewIdMap.put(R.id.group, 12);
        viewIdMap.put(R.id.tv_section, 13);
    }
    /**
     * All bits set, so the binding reads as pending until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout rootLayout;

    public FavoriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is one root slot plus the 13 mapped ids, so any change to viewIdMap must update this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }
    private FavoriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order. For example, slot 12
        // (group) comes first and slot 1 (vw_myfavorite) comes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[1]
            );
        // The cast throws if the layout's root is not a FrameLayout.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so every field is set before the binding is marked dirty and a rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flags is the whole rebind.
            dirtyFlags = 0x0L;
        }
    }

    @Override

    public boolean setVariable(int variableId, Object variable) {

        return true;

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1 under the lock, then calls requestRebind() after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The local field count is 0, so no observed field can report a change here.
        return false;
    }
}
