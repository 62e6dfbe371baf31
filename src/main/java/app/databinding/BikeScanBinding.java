package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Holds one final reference per view with an id in the bike scan layout, so callers reach views
 * without lookups. The ten device slots, One to Ten, each have a Group, an ImageView, a TextView
 * and a View.
 */
public abstract class BikeScanBinding extends ViewDataBinding {
  public final Button btConnectDevice;

  public final Button btSaveDevice;

  public final Group deviceEightGroup;

  public final Group deviceFiveGroup;

  public final Group deviceFourGroup;

  public final View deviceListView;

  public final Group deviceNineGroup;

  public final Group deviceOneGroup;

  public final Group deviceSevenGroup;

  public final Group deviceSixGroup;

  public final Group deviceTenGroup;

  public final Group deviceThreeGroup;

  public final Group deviceTwoGroup;

  public final EditText etChangeName;

  public final ImageView ivBluetooth;

  public final ImageView ivScanDeviceEight;

  public final ImageView ivScanDeviceFive;

  public final ImageView ivScanDeviceFour;

  public final ImageView ivScanDeviceNine;

  public final ImageView ivScanDeviceOne;

  public final ImageView ivScanDeviceSeven;

  public final ImageView ivScanDeviceSix;

  public final ImageView ivScanDeviceTen;

  public final ImageView ivScanDeviceThree;

  public final ImageView ivScanDeviceTwo;

  public final PulsatorLayout pulsator;

  public final Group saveAndConnectGroup;

  public final View saveAndConnectView;

  public final View scanDeviceEightView;

  public final View scanDeviceFiveView;

  public final View scanDeviceFourView;

  public final View scanDeviceNineView;

  public final View scanDeviceOneView;

  public final View scanDeviceSevenView;

  public final View scanDeviceSixView;

  public final View scanDeviceTenView;

  public final View scanDeviceThreeView;

  public final View scanDeviceTwoView;

  public final Spinner selectedBikeSpinner;

  public final TextView tvCloseView;

  public final TextView tvRefresh;

  public final TextView tvScanDeviceEight;

  public final TextView tvScanDeviceFive;

  public final TextView tvScanDeviceFour;

  public final TextView tvScanDeviceNine;

  public final TextView tvScanDeviceOne;

  public final TextView tvScanDeviceSeven;

  public final TextView tvScanDeviceSix;

  public final TextView tvScanDeviceTen;

  public final TextView tvScanDeviceThree;

  public final TextView tvScanDeviceTwo;

  public final TextView tvSeachingLabel;

  public final TextView tvSelectedDevice;

  public final TextView tvSkip;

  /**
   * Parameters are in alphabetical field order, not layout order. The subclass passes its array
   * entries in exactly this order. A swap between two params of the same type still compiles and
   * silently binds the wrong view. A swap between different types fails the cast when the binding
   * is built.
   */
  protected BikeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btConnectDevice, Button btSaveDevice, Group deviceEightGroup, Group deviceFiveGroup,
      Group deviceFourGroup, View deviceListView, Group deviceNineGroup, Group deviceOneGroup,
      Group deviceSevenGroup, Group deviceSixGroup, Group deviceTenGroup, Group deviceThreeGroup,
      Group deviceTwoGroup, EditText etChangeName, ImageView ivBluetooth, ImageView ivScanDeviceEight,
      ImageView ivScanDeviceFive, ImageView ivScanDeviceFour, ImageView ivScanDeviceNine,
      ImageView ivScanDeviceOne, ImageView ivScanDeviceSeven, ImageView ivScanDeviceSix,
      ImageView ivScanDeviceTen, ImageView ivScanDeviceThree, ImageView ivScanDeviceTwo,
      PulsatorLayout pulsator, Group saveAndConnectGroup, View saveAndConnectView,
      View scanDeviceEightView, View scanDeviceFiveView, View scanDeviceFourView,
      View scanDeviceNineView, View scanDeviceOneView, View scanDeviceSevenView,
      View scanDeviceSixView, View scanDeviceTenView, View scanDeviceThreeView,
      View scanDeviceTwoView, Spinner selectedBikeSpinner, TextView tvCloseView, TextView tvRefresh,
      TextView tvScanDeviceEight, TextView tvScanDeviceFive, TextView tvScanDeviceFour,
      TextView tvScanDeviceNine, TextView tvScanDeviceOne, TextView tvScanDeviceSeven,
      TextView tvScanDeviceSix, TextView tvScanDeviceTen, TextView tvScanDeviceThree,
      TextView tvScanDeviceTwo, TextView tvSeachingLabel, TextView tvSelectedDevice,
      TextView tvSkip) {
    // The parent constructor runs first, so the final fields below are still unset while it runs.
    // Each field is assigned once here and never changes afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.btConnectDevice = btConnectDevice;
    this.btSaveDevice = btSaveDevice;
    this.deviceEightGroup = deviceEightGroup;
    this.deviceFiveGroup = deviceFiveGroup;
    this.deviceFourGroup = deviceFourGroup;
    this.deviceListView = deviceListView;
    this.deviceNineGroup = deviceNineGroup;
    this.deviceOneGroup = deviceOneGroup;
    this.deviceSevenGroup = deviceSevenGroup;
    this.deviceSixGroup = deviceSixGroup;
    this.deviceTenGroup = deviceTenGroup;
    this.deviceThreeGroup = deviceThreeGroup;
    this.deviceTwoGroup = deviceTwoGroup;
    this.etChangeName = etChangeName;
    this.ivBluetooth = ivBluetooth;
    this.ivScanDeviceEight = ivScanDeviceEight;
    this.ivScanDeviceFive = ivScanDeviceFive;
    this.ivScanDeviceFour = ivScanDeviceFour;
    this.ivScanDeviceNine = ivScanDeviceNine;
    this.ivScanDeviceOne = ivScanDeviceOne;
    this.ivScanDeviceSeven = ivScanDeviceSeven;
    this.ivScanDeviceSix = ivScanDeviceSix;
    this.ivScanDeviceTen = ivScanDeviceTen;
    this.ivScanDeviceThree = ivScanDeviceThree;
    this.ivScanDeviceTwo = ivScanDeviceTwo;
    this.pulsator = pulsator;
    this.saveAndConnectGroup = saveAndConnectGroup;
    this.saveAndConnectView = saveAndConnectView;
    this.scanDeviceEightView = scanDeviceEightView;
    this.scanDeviceFiveView = scanDeviceFiveView;
    this.scanDeviceFourView = scanDeviceFourView;
    this.scanDeviceNineView = scanDeviceNineView;
    this.scanDeviceOneView = scanDeviceOneView;
    this.scanDeviceSevenView = scanDeviceSevenView;
    this.scanDeviceSixView = scanDeviceSixView;
    this.scanDeviceTenView = scanDeviceTenView;
    this.scanDeviceThreeView = scanDeviceThreeView;
    this.scanDeviceTwoView = scanDeviceTwoView;
    this.selectedBikeSpinner = selectedBikeSpinner;
    this.tvCloseView = tvCloseView;
    this.tvRefresh = tvRefresh;
    this.tvScanDeviceEight = tvScanDeviceEight;
    this.tvScanDeviceFive = tvScanDeviceFive;
    this.tvScanDeviceFour = tvScanDeviceFour;
    this.tvScanDeviceNine = tvScanDeviceNine;
    this.tvScanDeviceOne = tvScanDeviceOne;
    this.tvScanDeviceSeven = tvScanDeviceSeven;
    this.tvScanDeviceSix = tvScanDeviceSix;
    this.tvScanDeviceTen = tvScanDeviceTen;
    this.tvScanDeviceThree = tvScanDeviceThree;
    this.tvScanDeviceTwo = tvScanDeviceTwo;
    this.tvSeachingLabel = tvSeachingLabel;
    this.tvSelectedDevice = tvSelectedDevice;
    this.tvSkip = tvSkip;
  }
}
