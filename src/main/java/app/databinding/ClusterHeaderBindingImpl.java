/*
 * Binds the cluster header layout, which includes a child layout whose binding becomes
 * themeLayout. Views are gathered into a 6-slot array: slot 0 is the root, slot 1 is the included
 * child binding, and slots 2 to 5 are the plain views from viewIdMap. The child is registered as
 * observed local field 0, so its changes arrive through onFieldChange, set bit 0x1 and make this
 * binding pending. Invalidation, execution and the pending check are each passed on to the child
 * as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

public class ClusterHeaderBindingImpl extends ClusterHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;
    static {
        // Size 6 matches the slot count given to mapBindings. setIncludes(0, ...) declares that
        // the view in slot 0 includes cluster_theme_layout, whose binding goes into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
            new String[] {"cluster_theme_layout"},
            new int[] {1},
            new int[] {R.layout.cluster_theme_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.headerView, 2);
        viewIdMap.put(R.id.vw_back, 3);
        viewIdMap.put(R.id.img_back, 4);
        viewIdMap.put(R.id.tvTitle, 5);
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ClusterHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ClusterHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, which is the included child binding.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (DigitSettingsBaseBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Placed after super() so that themeLayout is already assigned.
        setContainedBinding(themeLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
        // Runs after this binding's flags are cleared, so the child binds its own pending changes
        // in the same pass.
        ViewDataBinding.executeBindingsOn(themeLayout);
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
        // The child may have pending changes of its own that never reached onFieldChange, so it is
        // asked as well.
        if (themeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is this binding's own flag, and bit 0x1 is kept for changes from the child.
            // A full refresh therefore sets 0x2 only and asks themeLayout to refresh itself.
            dirtyFlags = 0x2L;
        }
        themeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding registered by setContainedBinding.
                return onChildChanged((DigitSettingsBaseBinding) variable, fieldId);
        }
        return false;
    }

    // Marks the included theme layout as changed.
    private boolean onChildChanged(DigitSettingsBaseBinding childVariable, int fieldId) {
        // fieldId 0 is the data binding library's id for a change to the whole object. Any other
        // field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
