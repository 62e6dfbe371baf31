/*
 * Concrete binding for the dashboard layout. The static table gives each view id a slot, the
 * public constructor has mapBindings fill an array from the inflated root, and the private
 * constructor casts the slots into the parent's fields. mDirtyFlags, guarded by the instance lock,
 * drives the rebind cycle: invalidateAll sets it and requests a rebind, executeBindings clears it
 * and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaza.rideguide.R;

/**
 * Binding for a layout with no variables or expressions. executeBindings only clears the dirty
 * flag, and all views are reached through the inherited fields.
 */
public class DashboardLayoutBindingImpl extends DashboardLayoutBinding {

  /**
   * No included layouts, so mapBindings is given null here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Built once at class load and shared by every instance; it is only read after that.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array returned by mapBindings. Slot 0 is the root
    // ScrollView, which needs no entry, so the ids use slots 1 to 46.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.meterView, 1);
    sViewsWithIds.put(R.id.speedometerview, 2);
    sViewsWithIds.put(R.id.awesomeSpeedometer, 3);
    sViewsWithIds.put(R.id.modeView, 4);
    sViewsWithIds.put(R.id.tvMode, 5);
    sViewsWithIds.put(R.id.tvModeLabel, 6);
    sViewsWithIds.put(R.id.speedView, 7);
    sViewsWithIds.put(R.id.tvSpeed, 8);
    sViewsWithIds.put(R.id.tvSpeedUnit, 9);
    sViewsWithIds.put(R.id.tvSpeedLabel, 10);
    sViewsWithIds.put(R.id.gearView, 11);
    sViewsWithIds.put(R.id.tvGear, 12);
    sViewsWithIds.put(R.id.tvGearLabel, 13);
    // Example of a full path: goToNavigation is slot 14, read as bindings[14] in the seventh view
    // argument, and stored as navigationButton.
    sViewsWithIds.put(R.id.goToNavigation, 14);
    sViewsWithIds.put(R.id.rtmiView, 15);
    sViewsWithIds.put(R.id.rtmiLabel, 16);
    sViewsWithIds.put(R.id.ivRtmi, 17);
    sViewsWithIds.put(R.id.tvRtmi, 18);
    sViewsWithIds.put(R.id.coolantTempView, 19);
    sViewsWithIds.put(R.id.coolantLabel, 20);
    sViewsWithIds.put(R.id.ivCoolant, 21);
    sViewsWithIds.put(R.id.tvCoolant, 22);
    sViewsWithIds.put(R.id.totalTripTimeView, 23);
    sViewsWithIds.put(R.id.totalTripTimeLabel, 24);
    // Id spelt with a lower-case t; slot 25 feeds parameter ivTotalTripTime.
    sViewsWithIds.put(R.id.ivtotalTripTime, 25);
    sViewsWithIds.put(R.id.tvtotalTripTime, 26);
    sViewsWithIds.put(R.id.totalLapsView, 27);
    sViewsWithIds.put(R.id.totalLapsLabel, 28);
    sViewsWithIds.put(R.id.ivtotalLaps, 29);
    sViewsWithIds.put(R.id.tvtotalLaps, 30);
    sViewsWithIds.put(R.id.bestLapView, 31);
    sViewsWithIds.put(R.id.bestLapLabel, 32);
    sViewsWithIds.put(R.id.ivBestLaps, 33);
    sViewsWithIds.put(R.id.tvbestLaps, 34);
    sViewsWithIds.put(R.id.worstLapsView, 35);
    sViewsWithIds.put(R.id.worstLapsLabel, 36);
    sViewsWithIds.put(R.id.ivWorstLaps, 37);
    sViewsWithIds.put(R.id.tvWorstLaps, 38);
    sViewsWithIds.put(R.id.misscallView, 39);
    // Id spelt misscallLabel; slot 40 feeds the parent field missCallLabel.
    sViewsWithIds.put(R.id.misscallLabel, 40);
    sViewsWithIds.put(R.id.ivMissCallLaps, 41);
    sViewsWithIds.put(R.id.tvMissCall, 42);
    sViewsWithIds.put(R.id.networkView, 43);
    sViewsWithIds.put(R.id.networkLabel, 44);
    sViewsWithIds.put(R.id.ivNetwork, 45);
    sViewsWithIds.put(R.id.tvNetwork, 46);
  }

  /**
   * The root view from slot 0, kept privately and not exposed through the parent's fields.
   */
  private final ScrollView scrollView;

  /**
   * mapBindings walks the inflated root and places each view whose id is in sViewsWithIds at its
   * slot.
   */
  public DashboardLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 47 is the array size: 46 id slots plus the root at slot 0. It must grow with any new id
    // entry, or the new slot index falls outside the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }
  private DashboardLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each index here must equal the slot given to that id in the static table. For example,
    // awesomeSpeedometer is put at 3 and read from bindings[3]. A mismatch hands a field the wrong
    // view or throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.github.anastr.speedviewlib.PointerSpeedometer) bindings[3]
        , (android.widget.TextView) bindings[32]
        , (android.view.View) bindings[31]
        , (android.widget.TextView) bindings[20]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[11]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.ImageView) bindings[45]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[25]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[40]
        , (android.view.View) bindings[39]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[44]
        , (android.view.View) bindings[43]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[28]
        , (android.view.View) bindings[27]
        , (android.widget.TextView) bindings[24]
        , (android.view.View) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[42]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[46]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[36]
        , (android.view.View) bindings[35]
        );
    // Slot 0 is the root itself, so the layout's root must be a ScrollView or this cast throws.
    this.scrollView = (android.widget.ScrollView) bindings[0];
    // Clears the ScrollView's own tag before setRootTag records this binding on the root.
    this.scrollView.setTag(null);
    // Ties this binding to the root view, so later lookups from that view return this instance.
    setRootTag(root);
    // Schedules the first pass, so pending work is reported until executeBindings has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which can be set from the caller's thread and cleared on the
    // rebind pass.
    synchronized(this) {
      // Flag 0 is the only flag. Any nonzero value means a rebind is pending.
      mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released, so scheduling the pass never holds the monitor.
    requestRebind();
  }

  /**
   * Ignores variableId and variable, changes no state and always returns true.
   */
  @Override

  public boolean setVariable(int variableId, Object variable) {

      return true;

  }


  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings use to write the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no change can dirty this
    // binding.
    return false;
  }

  /**
   * Runs on the rebind pass; resetting to 0 makes hasPendingBindings false until invalidateAll is
   * called again.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs in the
   * constructor.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
