/*
 * Binds the dashboard screen. Slot 0 is the root, slot 1 is the included highend_dashboard_layout
 * binding, and slot 2 is the toolbar. The child is registered as observed local field 0, and its
 * whole-object changes set bit 0x1 through onChildChanged. invalidateAll, executeBindings and
 * hasPendingBindings each also act on the child, so the two bindings stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

public class DashboardBindingImpl extends DashboardBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;
    static {
        // Three slots (root, included child and toolbar); the size must match the count given to
        // mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
            new String[] {"highend_dashboard_layout"},
            new int[] {1},
            new int[] {R.layout.highend_dashboard_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 2);
    }
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells ViewDataBinding to track one observed local field, the included
        // dashboardLayout.
        super(bindingComponent, root, 1
            , (DashboardLayoutBinding) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Must follow super() because dashboardLayout is assigned there. It registers the child as
        // local field 0 so its changes reach onFieldChange.
        setContainedBinding(this.dashboardLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
        // Runs the child's pending bindings right after this binding's own flags are cleared.
        ViewDataBinding.executeBindingsOn(dashboardLayout);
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
        if (dashboardLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only this binding's bit, 0x2, and leaves 0x1 for child changes; the child is
            // invalidated separately on the next line.
            dirtyFlags = 0x2L;
        }
        dashboardLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChildChanged((DashboardLayoutBinding) variable, fieldId);
        }
        return false;
    }

    // Marks the included dashboard layout as changed.
    private boolean onChildChanged(DashboardLayoutBinding childVariable, int fieldId) {
        // fieldId 0 means the whole child changed, so it sets 0x1 and returns true. Other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
