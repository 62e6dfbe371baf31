/*
 * Binds a scrolling layout of 23 id-bearing views that has no binding expressions. The constructor
 * fills a 24-slot array through mapBindings, casts each slot into DigitSettingsBaseBinding's
 * parameter order, stores the binding on the root and starts an empty first rebind. After that,
 * invalidateAll and executeBindings only set and clear a dirty flag, which hasPendingBindings
 * reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

public class DigitSettingsBinding extends DigitSettingsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the ScrollView root, so mapBindings gets 24. The ids, such as checkdigitColor2
        // and checkBackroundColor1, must match the layout exactly, because the R.id constants are
        // generated from it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDigitColor, 1);
        sViewsWithIds.put(R.id.checkDigitdefault, 2);
        sViewsWithIds.put(R.id.checkDigitColor1, 3);
        sViewsWithIds.put(R.id.checkdigitColor2, 4);
        sViewsWithIds.put(R.id.checkdigitColor3, 5);
        sViewsWithIds.put(R.id.checkdigitColor4, 6);
        sViewsWithIds.put(R.id.tvRpmColor, 7);
        sViewsWithIds.put(R.id.checkRpmdefault, 8);
        sViewsWithIds.put(R.id.checkRpmColor1, 9);
        sViewsWithIds.put(R.id.checkRpmColor2, 10);
        sViewsWithIds.put(R.id.checkRpmColor3, 11);
        sViewsWithIds.put(R.id.checkRpmColor4, 12);
        sViewsWithIds.put(R.id.tvBackroundColor, 13);
        sViewsWithIds.put(R.id.checkBackrounddefault, 14);
        sViewsWithIds.put(R.id.checkBackroundColor1, 15);
        sViewsWithIds.put(R.id.checkBackroundColor2, 16);
        sViewsWithIds.put(R.id.checkBackroundColor3, 17);
        sViewsWithIds.put(R.id.checkBackroundColor4, 18);
        sViewsWithIds.put(R.id.tvSpeedDigitAlignment, 19);
        sViewsWithIds.put(R.id.checkDigitAlignmentdefault, 20);
        sViewsWithIds.put(R.id.checkAlignmentRight, 21);
        sViewsWithIds.put(R.id.checkcheckAlignmentCenter, 22);
        sViewsWithIds.put(R.id.btSubmit, 23);
    }
    @NonNull
    private final ScrollView mboundView0;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll leaves only 0x1.
     */
    private long mDirtyFlags = -1L;
    public DigitSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DigitSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. applyButton takes slot 23
        // (R.id.btSubmit), the second argument takes slot 21 (R.id.checkAlignmentRight), and the
        // four TextViews take slots 13, 1, 7 and 19.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[23]
                , (android.widget.CheckBox) bindings[21]
                , (android.widget.CheckBox) bindings[15]
                , (android.widget.CheckBox) bindings[16]
                , (android.widget.CheckBox) bindings[17]
                , (android.widget.CheckBox) bindings[18]
                , (android.widget.CheckBox) bindings[14]
                , (android.widget.CheckBox) bindings[20]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.CheckBox) bindings[11]
                , (android.widget.CheckBox) bindings[12]
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.CheckBox) bindings[22]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[19]
                );
        // Slot 0 is the root view, so the layout's top view must be a ScrollView for this cast.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can return it for that view
        // later.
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
        // Every variable id is reported as handled, but nothing is stored.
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
        // With 0 observable slots there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A rebind only clears the flag, after which hasPendingBindings returns false until the
        // next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
