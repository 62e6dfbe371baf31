/*
 * Base class for the dashboard layout's binding, holding one public final field per view.
 * DashboardLayoutBindingImpl maps the views from the inflated layout and passes them in through
 * the constructor, which stores each one. The views come in per-tile groups of container View,
 * label TextView, icon ImageView and value TextView, e.g. coolantTempView, coolantLabel, ivCoolant
 * and tvCoolant. Callers read these fields to update the dashboard directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.anastr.speedviewlib.PointerSpeedometer;

/**
 * View references for the dashboard layout, each assigned once in the constructor and never
 * reassigned. This type declares no bindable variables, so it only exposes views.
 */
public abstract class DashboardLayoutBinding extends ViewDataBinding {
  /**
   * The layout must declare a PointerSpeedometer at this id, or the cast in the subclass throws
   * ClassCastException.
   */
  public final PointerSpeedometer speedometer;

  public final TextView bestLapLabel;

  public final View bestLapView;

  public final TextView coolantLabel;

  public final View coolantTempView;

  public final View gearView;

  /**
   * Set from parameter goToNavigation, the layout id, so searches by id won't find this name.
   */
  public final ImageView navigationButton;

  public final ImageView ivBestLaps;

  public final ImageView ivCoolant;

  /**
   * Icon of the missed-call tile, from id ivMissCallLaps despite sitting with misscallView and
   * tvMissCall.
   */
  public final ImageView ivMissCallLaps;

  public final ImageView ivNetwork;

  public final ImageView ivRtmi;

  public final ImageView ivWorstLaps;

  /**
   * Filled from layout id ivtotalLaps, whose lower-case t differs from this name.
   */
  public final ImageView ivTotalLaps;

  public final ImageView ivTotalTripTime;

  public final View meterView;

  /**
   * Filled from layout id misscallLabel, whose case differs from this field's.
   */
  public final TextView missCallLabel;

  public final View misscallView;

  public final View modeView;

  public final TextView networkLabel;

  public final View networkView;

  public final TextView rtmiLabel;

  public final View rtmiView;

  public final View speedView;

  /**
   * An ImageView from id speedometerview, separate from the PointerSpeedometer held in
   * speedometer.
   */
  public final ImageView speedometerView;

  public final TextView totalLapsLabel;

  public final View totalLapsView;

  public final TextView totalTripTimeLabel;

  public final View totalTripTimeView;

  public final TextView tvCoolant;

  public final TextView tvGear;

  public final TextView tvGearLabel;

  /**
   * Set from parameter tvMissCall, the layout id, under a different name.
   */
  public final TextView missedText;

  public final TextView tvMode;

  public final TextView tvModeLabel;

  /**
   * Set from parameter tvNetwork, the layout id, so this is the network tile's value text.
   */
  public final TextView signalText;

  public final TextView tvRtmi;

  public final TextView tvSpeed;

  public final TextView tvSpeedLabel;

  public final TextView tvSpeedUnit;

  public final TextView tvWorstLaps;

  public final TextView tvBestLaps;

  /**
   * Filled from layout id tvtotalLaps, lower-case t.
   */
  public final TextView tvTotalLaps;

  /**
   * Filled from layout id tvtotalTripTime, lower-case t.
   */
  public final TextView tvTotalTripTime;

  public final TextView worstLapsLabel;

  public final View worstLapsView;

  /**
   * Parameter order is positional and must match the casts in DashboardLayoutBindingImpl. Many
   * neighbours share a type, for example tvGear and tvGearLabel are both TextView. Swapping two of
   * them still compiles but wires each field to the other's view.
   */
  protected DashboardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PointerSpeedometer awesomeSpeedometer, TextView bestLapLabel, View bestLapView,
      TextView coolantLabel, View coolantTempView, View gearView, ImageView goToNavigation,
      ImageView ivBestLaps, ImageView ivCoolant, ImageView ivMissCallLaps, ImageView ivNetwork,
      ImageView ivRtmi, ImageView ivWorstLaps, ImageView ivTotalLaps, ImageView ivTotalTripTime,
      View meterView, TextView missCallLabel, View misscallView, View modeView, TextView networkLabel,
      View networkView, TextView rtmiLabel, View rtmiView, View speedView, ImageView speedometerView,
      TextView totalLapsLabel, View totalLapsView, TextView totalTripTimeLabel, View totalTripTimeView,
      TextView tvCoolant, TextView tvGear, TextView tvGearLabel, TextView tvMissCall,
      TextView tvMode, TextView tvModeLabel, TextView tvNetwork, TextView tvRtmi, TextView tvSpeed,
      TextView tvSpeedLabel, TextView tvSpeedUnit, TextView tvWorstLaps, TextView tvBestLaps,
      TextView tvTotalLaps, TextView tvTotalTripTime, TextView worstLapsLabel, View worstLapsView) {
    // _localFieldCount is how many observable fields the subclass watches. DashboardLayoutBindingImpl
    // passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is stored exactly once and never reassigned; four are stored under other
    // names (speedometer, navigationButton, missedText, signalText).
    this.speedometer = awesomeSpeedometer;
    this.bestLapLabel = bestLapLabel;
    this.bestLapView = bestLapView;
    this.coolantLabel = coolantLabel;
    this.coolantTempView = coolantTempView;
    this.gearView = gearView;
    this.navigationButton = goToNavigation;
    this.ivBestLaps = ivBestLaps;
    this.ivCoolant = ivCoolant;
    this.ivMissCallLaps = ivMissCallLaps;
    this.ivNetwork = ivNetwork;
    this.ivRtmi = ivRtmi;
    this.ivWorstLaps = ivWorstLaps;
    this.ivTotalLaps = ivTotalLaps;
    this.ivTotalTripTime = ivTotalTripTime;
    this.meterView = meterView;
    this.missCallLabel = missCallLabel;
    this.misscallView = misscallView;
    this.modeView = modeView;
    this.networkLabel = networkLabel;
    this.networkView = networkView;
    this.rtmiLabel = rtmiLabel;
    this.rtmiView = rtmiView;
    this.speedView = speedView;
    this.speedometerView = speedometerView;
    this.totalLapsLabel = totalLapsLabel;
    this.totalLapsView = totalLapsView;
    this.totalTripTimeLabel = totalTripTimeLabel;
    this.totalTripTimeView = totalTripTimeView;
    this.tvCoolant = tvCoolant;
    this.tvGear = tvGear;
    this.tvGearLabel = tvGearLabel;
    this.missedText = tvMissCall;
    this.tvMode = tvMode;
    this.tvModeLabel = tvModeLabel;
    this.signalText = tvNetwork;
    this.tvRtmi = tvRtmi;
    this.tvSpeed = tvSpeed;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvWorstLaps = tvWorstLaps;
    this.tvBestLaps = tvBestLaps;
    this.tvTotalLaps = tvTotalLaps;
    this.tvTotalTripTime = tvTotalTripTime;
    this.worstLapsLabel = worstLapsLabel;
    this.worstLapsView = worstLapsView;
  }
}
