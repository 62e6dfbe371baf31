/*
 * Binds the scan screen layout. A static table maps each layout view id to a slot index,
 * ViewDataBinding.mapBindings fills a 55-slot array from the inflated view tree, and the private
 * constructor hands those slots to the abstract parent by position. The binding has no variables
 * and observes no fields, so executeBindings only clears the dirty flag. The order is: the
 * constructor, then invalidateAll() to mark the binding dirty and schedule a rebind, then
 * executeBindings() when the library runs the pending bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

public class BikeScanBindingImpl extends BikeScanBinding  {

    /**
     * Null because the layout includes no nested binding layouts, so mapBindings has no include
     * slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot indices run from 1 to 54 with no gaps or duplicates. Slot 0 is left for the root, which
     * is why the array size given to mapBindings is 55. Adding a view means adding an entry here,
     * raising that size and passing the new slot to the parent constructor.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.pulsator, 1);
        viewIdMap.put(R.id.tvSeachingLabel, 2);
        viewIdMap.put(R.id.selectedBikeSpinner, 3);
        viewIdMap.put(R.id.ivBluetooth, 4);
        viewIdMap.put(R.id.deviceListView, 5);
        viewIdMap.put(R.id.tvSkip, 6);
        viewIdMap.put(R.id.tvRefresh, 7);
        viewIdMap.put(R.id.scanDeviceOneView, 8);
        viewIdMap.put(R.id.ivScanDeviceOne, 9);
        viewIdMap.put(R.id.tvScanDeviceOne, 10);
        viewIdMap.put(R.id.deviceOneGroup, 11);
        viewIdMap.put(R.id.scanDeviceTwoView, 12);
        viewIdMap.put(R.id.ivScanDeviceTwo, 13);
        viewIdMap.put(R.id.tvScanDeviceTwo, 14);
        viewIdMap.put(R.id.deviceTwoGroup, 15);
        viewIdMap.put(R.id.scanDeviceThreeView, 16);
        viewIdMap.put(R.id.ivScanDeviceThree, 17);
        viewIdMap.put(R.id.tvScanDeviceThree, 18);
        viewIdMap.put(R.id.deviceThreeGroup, 19);
        viewIdMap.put(R.id.scanDeviceFourView, 20);
        viewIdMap.put(R.id.ivScanDeviceFour, 21);
        viewIdMap.put(R.id.tvScanDeviceFour, 22);
        viewIdMap.put(R.id.deviceFourGroup, 23);
        viewIdMap.put(R.id.scanDeviceFiveView, 24);
        viewIdMap.put(R.id.ivScanDeviceFive, 25);
        viewIdMap.put(R.id.tvScanDeviceFive, 26);
        viewIdMap.put(R.id.deviceFiveGroup, 27);
        viewIdMap.put(R.id.scanDeviceSixView, 28);
        viewIdMap.put(R.id.ivScanDeviceSix, 29);
        viewIdMap.put(R.id.tvScanDeviceSix, 30);
        viewIdMap.put(R.id.deviceSixGroup, 31);
        viewIdMap.put(R.id.scanDeviceSevenView, 32);
        viewIdMap.put(R.id.ivScanDeviceSeven, 33);
        viewIdMap.put(R.id.tvScanDeviceSeven, 34);
        viewIdMap.put(R.id.deviceSevenGroup, 35);
        viewIdMap.put(R.id.scanDeviceEightView, 36);
        viewIdMap.put(R.id.ivScanDeviceEight, 37);
        viewIdMap.put(R.id.tvScanDeviceEight, 38);
        viewIdMap.put(R.id.deviceEightGroup, 39);
        viewIdMap.put(R.id.scanDeviceNineView, 40);
        viewIdMap.put(R.id.ivScanDeviceNine, 41);
        viewIdMap.put(R.id.tvScanDeviceNine, 42);
        viewIdMap.put(R.id.deviceNineGroup, 43);
        viewIdMap.put(R.id.scanDeviceTenView, 44);
        viewIdMap.put(R.id.ivScanDeviceTen, 45);
        viewIdMap.put(R.id.tvScanDeviceTen, 46);
        viewIdMap.put(R.id.deviceTenGroup, 47);
        viewIdMap.put(R.id.saveAndConnectView, 48);
        viewIdMap.put(R.id.tvCloseView, 49);
        viewIdMap.put(R.id.tvSelectedDevice, 50);
        viewIdMap.put(R.id.etChangeName, 51);
        viewIdMap.put(R.id.btSaveDevice, 52);
        viewIdMap.put(R.id.btConnectDevice, 53);
        viewIdMap.put(R.id.saveAndConnectGroup, 54);
    }
    /**
     * All bits set, so the binding counts as pending even before invalidateAll() runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Root ConstraintLayout taken from slot 0. It is used only to clear its tag.
     */
    private final ConstraintLayout rootLayout;

    public BikeScanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and puts each view whose id is in viewIdMap
        // at its mapped slot. The resulting array feeds the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, includedLayouts, viewIdMap));
    }
    private BikeScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot index in the parent's parameter order. For example,
        // btConnectDevice has slot 53, is passed as the first view argument and becomes
        // connectDeviceButton. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[53]
            , (android.widget.Button) bindings[52]
            , (androidx.constraintlayout.widget.Group) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[43]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (androidx.constraintlayout.widget.Group) bindings[47]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.EditText) bindings[51]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[54]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[6]
            );
        // The cast throws if the layout's root is not a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) stores this binding on the root view, so
        // the binding can later be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it marks the binding dirty and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. There are no expressions to evaluate, so a rebind leaves the
            // views unchanged.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Reads the flags under the same lock that invalidateAll() and executeBindings() write them with. The result is true
     * while any bit is set.
     */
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
     * The lock is released before requestRebind() is called, so requestRebind() never runs while holding it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending, and 0x1 is the only bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to and the change is reported as not handled.
        return false;
    }
}
