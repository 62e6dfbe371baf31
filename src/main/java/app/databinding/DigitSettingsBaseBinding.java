/*
 * Holds typed, final references to 23 views of one layout: one Button, 18 CheckBoxes and four
 * TextViews. The checkboxes fall into default-plus-1-to-4 groups for digit, rpm and background
 * colour, plus three alignment boxes. DigitSettingsBinding finds each view and passes it to the
 * protected constructor, which stores it. The constructor also forwards the component, the root
 * and the count of observable slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DigitSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button applyButton;
    @NonNull
    public final CheckBox alignmentRightCheck;
    @NonNull
    public final CheckBox backgroundColor1Check;
    @NonNull
    public final CheckBox backgroundColor2Check;
    @NonNull
    public final CheckBox backgroundColor3Check;
    @NonNull
    public final CheckBox backgroundColor4Check;
    @NonNull
    public final CheckBox backgroundDefaultCheck;
    @NonNull
    public final CheckBox alignmentDefaultCheck;
    @NonNull
    public final CheckBox digitColor1Check;
    @NonNull
    public final CheckBox digitDefaultCheck;
    @NonNull
    public final CheckBox rpmColor1Check;
    @NonNull
    public final CheckBox rpmColor2Check;
    @NonNull
    public final CheckBox rpmColor3Check;
    @NonNull
    public final CheckBox rpmColor4Check;
    @NonNull
    public final CheckBox rpmDefaultCheck;
    @NonNull
    public final CheckBox alignmentCenterCheck;
    @NonNull
    public final CheckBox digitColor2Check;
    @NonNull
    public final CheckBox digitColor3Check;
    @NonNull
    public final CheckBox digitColor4Check;
    @NonNull
    public final TextView tvBackroundColor;
    @NonNull
    public final TextView tvDigitColor;
    @NonNull
    public final TextView tvRpmColor;
    @NonNull
    public final TextView tvSpeedDigitAlignment;
    /**
     * Several parameter names differ from the fields they fill. backSpeedCheckdefault becomes
     * alignmentRightCheck, checkDigitAlignmentdefault becomes alignmentDefaultCheck,
     * speedAlignmentCenter becomes alignmentCenterCheck, and speedDigitColor2Check to 4 become
     * digitColor2Check to 4. Callers must match arguments by position, not by name.
     */
    protected DigitSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button applyButton
        , CheckBox backSpeedCheckdefault
        , CheckBox backgroundColor1Check
        , CheckBox backgroundColor2Check
        , CheckBox backgroundColor3Check
        , CheckBox backgroundColor4Check
        , CheckBox backgroundDefaultCheck
        , CheckBox checkDigitAlignmentdefault
        , CheckBox digitColor1Check
        , CheckBox digitDefaultCheck
        , CheckBox rpmColor1Check
        , CheckBox rpmColor2Check
        , CheckBox rpmColor3Check
        , CheckBox rpmColor4Check
        , CheckBox rpmDefaultCheck
        , CheckBox speedAlignmentCenter
        , CheckBox speedDigitColor2Check
        , CheckBox speedDigitColor3Check
        , CheckBox speedDigitColor4Check
        , TextView tvBackroundColor
        , TextView tvDigitColor
        , TextView tvRpmColor
        , TextView tvSpeedDigitAlignment
    ) {
        // DigitSettingsBinding passes 0 observable slots here, since it evaluates no expressions.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        // DigitSettingsBinding passes slot 21 here, which its table assigns to
        // R.id.checkAlignmentRight.
        this.alignmentRightCheck = backSpeedCheckdefault;
        this.backgroundColor1Check = backgroundColor1Check;
        this.backgroundColor2Check = backgroundColor2Check;
        this.backgroundColor3Check = backgroundColor3Check;
        this.backgroundColor4Check = backgroundColor4Check;
        this.backgroundDefaultCheck = backgroundDefaultCheck;
        this.alignmentDefaultCheck = checkDigitAlignmentdefault;
        this.digitColor1Check = digitColor1Check;
        this.digitDefaultCheck = digitDefaultCheck;
        this.rpmColor1Check = rpmColor1Check;
        this.rpmColor2Check = rpmColor2Check;
        this.rpmColor3Check = rpmColor3Check;
        this.rpmColor4Check = rpmColor4Check;
        this.rpmDefaultCheck = rpmDefaultCheck;
        // Receives slot 22, which the table assigns to R.id.checkcheckAlignmentCenter.
        this.alignmentCenterCheck = speedAlignmentCenter;
        this.digitColor2Check = speedDigitColor2Check;
        this.digitColor3Check = speedDigitColor3Check;
        this.digitColor4Check = speedDigitColor4Check;
        this.tvBackroundColor = tvBackroundColor;
        this.tvDigitColor = tvDigitColor;
        this.tvRpmColor = tvRpmColor;
        this.tvSpeedDigitAlignment = tvSpeedDigitAlignment;
    }

}
