/*
 * Binds a scrolling layout of 34 id-bearing views that has no binding expressions. The constructor
 * has mapBindings fill a 35-slot array from the root and the id table, then casts the slots into
 * BikeSelectBaseBinding's alphabetical parameter order. Apart from that, the class only keeps a
 * dirty flag, so the framework's rebind scheduling sees one empty pass. setVariable and
 * onFieldChange have nothing to act on.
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

public class BikeSelectBinding extends BikeSelectBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 34 follow the table's order, and slot 0 is the ScrollView root, hence the 35
        // passed to mapBindings. Adding a view means adding a new slot here, raising that count
        // and adding a matching argument in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSelectBikeText, 1);
        sViewsWithIds.put(R.id.ivXtreme, 2);
        sViewsWithIds.put(R.id.ivXpulse, 3);
        sViewsWithIds.put(R.id.ivGlamour, 4);
        sViewsWithIds.put(R.id.ivMestro, 5);
        sViewsWithIds.put(R.id.ivMaestro110, 6);
        sViewsWithIds.put(R.id.ivDash, 7);
        sViewsWithIds.put(R.id.ivPleasure, 8);
        sViewsWithIds.put(R.id.ivCommuterOld, 9);
        sViewsWithIds.put(R.id.ivCommuterNew, 10);
        sViewsWithIds.put(R.id.tvDestini, 11);
        sViewsWithIds.put(R.id.tvPassionXtech, 12);
        sViewsWithIds.put(R.id.tvSplendorXtech, 13);
        sViewsWithIds.put(R.id.ivSplendorXpro, 14);
        sViewsWithIds.put(R.id.tvPassionXpro, 15);
        sViewsWithIds.put(R.id.ivIgnitorEUR, 16);
        sViewsWithIds.put(R.id.ivXoom, 17);
        sViewsWithIds.put(R.id.ivCommuterTexas, 18);
        sViewsWithIds.put(R.id.tvScooterTexas, 19);
        sViewsWithIds.put(R.id.ivCommuterMilange, 20);
        sViewsWithIds.put(R.id.tvSuperSplendor, 21);
        sViewsWithIds.put(R.id.premiumBike, 22);
        sViewsWithIds.put(R.id.nonPremiumBike, 23);
        sViewsWithIds.put(R.id.ivHighend, 24);
        sViewsWithIds.put(R.id.maestroNew, 25);
        sViewsWithIds.put(R.id.scooter_125_disk, 26);
        sViewsWithIds.put(R.id.scooter_125_drum, 27);
        sViewsWithIds.put(R.id.ivKarizma_zmr, 28);
        sViewsWithIds.put(R.id.xtream_125, 29);
        sViewsWithIds.put(R.id.xtream_160, 30);
        sViewsWithIds.put(R.id.hunk_ex, 31);
        sViewsWithIds.put(R.id.ignitor_125, 32);
        sViewsWithIds.put(R.id.hunk_125r, 33);
        sViewsWithIds.put(R.id.xpulse_200, 34);
    }
    @NonNull
    private final ScrollView mboundView0;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll leaves only 0x1;
     * executeBindings later clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public BikeSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private BikeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // hunk125rImage takes slot 33, which the table assigns to R.id.hunk_125r, and xpulse200
        // takes slot 34, which belongs to R.id.xpulse_200. The leading 0 is the count of
        // observable fields.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[30]
                );
        // Slot 0 holds the root itself, so this cast requires the layout's top view to be a
        // ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before scheduling, so hasPendingBindings reports true as
        // soon as the rebind is requested.
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and stores nothing.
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
        // No observable fields are registered (the constructor passes a count of 0), so there is
        // no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a rebind only clears the flags, and after that
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
