/*
 * Binds a layout that has no binding expressions. The constructor has mapBindings fill a nine-slot
 * array from the root and eight id-bearing views, then passes those views to
 * AnalysisMapBaseBinding. The remaining methods only track whether an empty rebind is still
 * pending: invalidateAll marks the binding dirty and schedules a rebind, and executeBindings then
 * just clears the flag. So hasPendingBindings reports true from construction until that first pass
 * runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

public class AnalysisMapBinding extends AnalysisMapBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id gets a slot in the bindings array. Slot 0 is the root, so the listed slots
        // run from 1 to 8 and mapBindings is asked for 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.vw_back, 2);
        sViewsWithIds.put(R.id.img_back, 3);
        sViewsWithIds.put(R.id.tv_pastjourney, 4);
        sViewsWithIds.put(R.id.chartView, 5);
        sViewsWithIds.put(R.id.buttonView, 6);
        sViewsWithIds.put(R.id.buttonRecycleView, 7);
        sViewsWithIds.put(R.id.analysisChart, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public AnalysisMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Casts the slots into the parent's parameter order, not slot order: for example,
     * analysisChart takes slot 8, which the table gives to R.id.analysisChart. The 0 means no
     * observable fields are registered.
     */
    private AnalysisMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.highsoft.highcharts.core.HIChartView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[2]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, yet nothing is stored.
        return true;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
