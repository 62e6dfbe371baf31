/*
 * Declares the typed view references for a scan screen layout with a pulse animation, a bike
 * spinner, ten numbered device slots and a save-and-connect panel. Each numbered slot is made of a
 * Group, a View, an ImageView and a TextView, so those fields come in sets of four per number. A
 * subclass resolves the actual views and passes them to the protected constructor, which only
 * stores them in final fields. No data is bound here. Callers read the public fields directly, and
 * the fields never change after construction.
 */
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
 * Holds no state besides the view references and what ViewDataBinding keeps itself, and each field
 * is assigned exactly once, in the constructor.
 */
public abstract class BikeScanBinding extends ViewDataBinding {
  /**
   * Filled from the view with id btConnectDevice. Constructor parameter names follow the layout
   * ids while many field names differ, so fields must be matched to parameters by position, not by
   * name.
   */
  public final Button connectDeviceButton;

  public final Button saveDeviceButton;

  /**
   * One of ten Group fields, one per numbered device slot. As a ConstraintLayout Group, it lets
   * the views it references be shown or hidden together.
   */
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

  /**
   * Stored from the etChangeName parameter under a different name.
   */
  public final EditText changeNameEdit;

  public final ImageView ivBluetooth;

  public final ImageView scanEightIcon;

  public final ImageView scanFiveIcon;

  public final ImageView scanFourIcon;

  public final ImageView scanNineIcon;

  public final ImageView scanOneIcon;

  public final ImageView scanSevenIcon;

  public final ImageView scanSixIcon;

  public final ImageView scanTenIcon;

  public final ImageView scanThreeIcon;

  public final ImageView scanTwoIcon;

  /**
   * Typed as the third-party PulsatorLayout, so this class needs that library on the classpath.
   */
  public final PulsatorLayout pulsator;

  /**
   * Bound to the saveAndConnectGroup id and kept apart from the ten slot groups.
   */
  public final Group saveAndConnectGroup;

  public final View saveAndConnectView;

  public final View scanEightView;

  public final View scanFiveView;

  public final View scanFourView;

  public final View scanNineView;

  public final View scanOneView;

  public final View scanSevenView;

  public final View scanSixView;

  public final View scanTenView;

  public final View scanThreeView;

  public final View scanTwoView;

  public final Spinner bikeSpinner;

  public final TextView closeText;

  public final TextView refreshText;

  public final TextView scanEightText;

  public final TextView scanFiveText;

  public final TextView scanFourText;

  public final TextView scanNineText;

  public final TextView scanOneText;

  public final TextView scanSevenText;

  public final TextView scanSixText;

  public final TextView scanTenText;

  public final TextView scanThreeText;

  public final TextView scanTwoText;

  /**
   * Keeps the id's spelling tvSeachingLabel as its name, unlike most fields here, whose names
   * differ from their ids.
   */
  public final TextView tvSeachingLabel;

  public final TextView selectedDeviceText;

  public final TextView skipText;

  /**
   * Parameter order is the contract with the subclass, which passes views by position. Swapping
   * two parameters of the same type would still compile but would wire the wrong views, for
   * example the two Buttons btConnectDevice and btSaveDevice.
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
    // _localFieldCount tells ViewDataBinding how many observed local fields to track, and it must
    // be passed before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectDeviceButton = btConnectDevice;
    this.saveDeviceButton = btSaveDevice;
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
    this.changeNameEdit = etChangeName;
    this.ivBluetooth = ivBluetooth;
    this.scanEightIcon = ivScanDeviceEight;
    this.scanFiveIcon = ivScanDeviceFive;
    this.scanFourIcon = ivScanDeviceFour;
    this.scanNineIcon = ivScanDeviceNine;
    this.scanOneIcon = ivScanDeviceOne;
    this.scanSevenIcon = ivScanDeviceSeven;
    this.scanSixIcon = ivScanDeviceSix;
    this.scanTenIcon = ivScanDeviceTen;
    this.scanThreeIcon = ivScanDeviceThree;
    this.scanTwoIcon = ivScanDeviceTwo;
    this.pulsator = pulsator;
    this.saveAndConnectGroup = saveAndConnectGroup;
    this.saveAndConnectView = saveAndConnectView;
    this.scanEightView = scanDeviceEightView;
    this.scanFiveView = scanDeviceFiveView;
    this.scanFourView = scanDeviceFourView;
    this.scanNineView = scanDeviceNineView;
    this.scanOneView = scanDeviceOneView;
    this.scanSevenView = scanDeviceSevenView;
    this.scanSixView = scanDeviceSixView;
    this.scanTenView = scanDeviceTenView;
    this.scanThreeView = scanDeviceThreeView;
    this.scanTwoView = scanDeviceTwoView;
    // The selectedBikeSpinner parameter becomes bikeSpinner.
    this.bikeSpinner = selectedBikeSpinner;
    this.closeText = tvCloseView;
    this.refreshText = tvRefresh;
    this.scanEightText = tvScanDeviceEight;
    this.scanFiveText = tvScanDeviceFive;
    this.scanFourText = tvScanDeviceFour;
    this.scanNineText = tvScanDeviceNine;
    this.scanOneText = tvScanDeviceOne;
    this.scanSevenText = tvScanDeviceSeven;
    this.scanSixText = tvScanDeviceSix;
    this.scanTenText = tvScanDeviceTen;
    this.scanThreeText = tvScanDeviceThree;
    this.scanTwoText = tvScanDeviceTwo;
    this.tvSeachingLabel = tvSeachingLabel;
    this.selectedDeviceText = tvSelectedDevice;
    this.skipText = tvSkip;
  }
}
