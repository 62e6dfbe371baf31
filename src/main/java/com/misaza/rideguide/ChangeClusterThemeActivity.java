/*
 * Lets the user pick a theme for a connected cluster display and sends it over the connection held
 * in ConnectionActivity.service. Four string fields hold the current choice codes for digit color,
 * rpm color, background color and alignment, each starting at "0". onCreate binds the layout, and
 * setupListeners routes every checkbox, plus the apply and back views, to onClick. onClick
 * dispatches by view id to one select method per group, and each select method stores a code and
 * leaves exactly one box in its group checked, so each group acts like a set of radio buttons.
 * submitTheme packs the four codes into one line, writes it to the stored device address and
 * closes the screen.
 */
package com.misaza.rideguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.misaza.rideguide.milange.ConnectionActivity;

import app.databinding.ClusterHeaderBinding;

import java.nio.charset.StandardCharsets;

public class ChangeClusterThemeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Selection codes read by submitTheme. The colors run from "0" to "4" and alignment from "0"
     * to "2". A group the user never touches is sent as "0".
     */
    private String digitColor = "0";
    private String backgroundColor = "0";
    private String rpmColor = "0";
    private String alignment = "0";

    /**
     * Assigned in onCreate before setupListeners runs. Every select method reaches its checkboxes
     * through themeLayout.
     */
    ClusterHeaderBinding binding;
    /**
     * Target address passed to write. It is filled only from a non-empty DEVICE_ADDRESS extra and
     * otherwise stays null.
     */
    public String deviceAddress;


    /**
     * Alignment group: default gives "0", right "1" and center "2". Each branch sets all three
     * boxes explicitly, so clicking an already checked box (which the click toggles off) checks it
     * again rather than leaving the group empty. An id outside the three changes nothing.
     */
    private void selectAlignment(int id) {
        if (id == R.id.checkDigitAlignmentdefault) {
            alignment = "0";
            binding.themeLayout.alignmentDefaultCheck.setChecked(true);
            binding.themeLayout.alignmentRightCheck.setChecked(false);
            binding.themeLayout.alignmentCenterCheck.setChecked(false);

        } else if (id == R.id.checkAlignmentRight) {
            alignment = "1";
            binding.themeLayout.alignmentDefaultCheck.setChecked(false);
            binding.themeLayout.alignmentRightCheck.setChecked(true);
            binding.themeLayout.alignmentCenterCheck.setChecked(false);

        } else if (id == R.id.checkcheckAlignmentCenter) {
            alignment = "2";
            binding.themeLayout.alignmentDefaultCheck.setChecked(false);
            binding.themeLayout.alignmentRightCheck.setChecked(false);
            binding.themeLayout.alignmentCenterCheck.setChecked(true);
        }
    }

    /**
     * Digit color group with five boxes mapped to codes "0" (default) through "4". For example,
     * checkdigitColor3 stores "3" and leaves only digitColor3Check checked.
     */
    private void selectDigitColor(int id) {
        if (id == R.id.checkDigitdefault) {
            digitColor = "0";
            binding.themeLayout.digitDefaultCheck.setChecked(true);
            binding.themeLayout.digitColor1Check.setChecked(false);
            binding.themeLayout.digitColor2Check.setChecked(false);
            binding.themeLayout.digitColor3Check.setChecked(false);
            binding.themeLayout.digitColor4Check.setChecked(false);
        } else if (id == R.id.checkDigitColor1) {
            digitColor = "1";
            binding.themeLayout.digitDefaultCheck.setChecked(false);
            binding.themeLayout.digitColor1Check.setChecked(true);
            binding.themeLayout.digitColor2Check.setChecked(false);
            binding.themeLayout.digitColor3Check.setChecked(false);
            binding.themeLayout.digitColor4Check.setChecked(false);
        } else if (id == R.id.checkdigitColor2) {
            digitColor = "2";
            binding.themeLayout.digitDefaultCheck.setChecked(false);
            binding.themeLayout.digitColor1Check.setChecked(false);
            binding.themeLayout.digitColor2Check.setChecked(true);
            binding.themeLayout.digitColor3Check.setChecked(false);
            binding.themeLayout.digitColor4Check.setChecked(false);
        } else if (id == R.id.checkdigitColor3) {
            digitColor = "3";
            binding.themeLayout.digitDefaultCheck.setChecked(false);
            binding.themeLayout.digitColor1Check.setChecked(false);
            binding.themeLayout.digitColor2Check.setChecked(false);
            binding.themeLayout.digitColor3Check.setChecked(true);
            binding.themeLayout.digitColor4Check.setChecked(false);
        } else if (id == R.id.checkdigitColor4) {
            digitColor = "4";
            binding.themeLayout.digitDefaultCheck.setChecked(false);
            binding.themeLayout.digitColor1Check.setChecked(false);
            binding.themeLayout.digitColor2Check.setChecked(false);
            binding.themeLayout.digitColor3Check.setChecked(false);
            binding.themeLayout.digitColor4Check.setChecked(true);
        }
    }

    /**
     * Same pattern for the rpm color: checkRpmColor1 stores "1" and unchecks the default and
     * colors 2 to 4.
     */
    private void selectRpmColor(int id) {
        if (id == R.id.checkRpmdefault) {
            rpmColor = "0";
            binding.themeLayout.rpmDefaultCheck.setChecked(true);
            binding.themeLayout.rpmColor1Check.setChecked(false);
            binding.themeLayout.rpmColor2Check.setChecked(false);
            binding.themeLayout.rpmColor3Check.setChecked(false);
            binding.themeLayout.rpmColor4Check.setChecked(false);
        } else if (id == R.id.checkRpmColor1) {
            rpmColor = "1";
            binding.themeLayout.rpmDefaultCheck.setChecked(false);
            binding.themeLayout.rpmColor1Check.setChecked(true);
            binding.themeLayout.rpmColor2Check.setChecked(false);
            binding.themeLayout.rpmColor3Check.setChecked(false);
            binding.themeLayout.rpmColor4Check.setChecked(false);
        } else if (id == R.id.checkRpmColor2) {
            rpmColor = "2";
            binding.themeLayout.rpmDefaultCheck.setChecked(false);
            binding.themeLayout.rpmColor1Check.setChecked(false);
            binding.themeLayout.rpmColor2Check.setChecked(true);
            binding.themeLayout.rpmColor3Check.setChecked(false);
            binding.themeLayout.rpmColor4Check.setChecked(false);
        } else if (id == R.id.checkRpmColor3) {
            rpmColor = "3";
            binding.themeLayout.rpmDefaultCheck.setChecked(false);
            binding.themeLayout.rpmColor1Check.setChecked(false);
            binding.themeLayout.rpmColor2Check.setChecked(false);
            binding.themeLayout.rpmColor3Check.setChecked(true);
            binding.themeLayout.rpmColor4Check.setChecked(false);
        } else if (id == R.id.checkRpmColor4) {
            rpmColor = "4";
            binding.themeLayout.rpmDefaultCheck.setChecked(false);
            binding.themeLayout.rpmColor1Check.setChecked(false);
            binding.themeLayout.rpmColor2Check.setChecked(false);
            binding.themeLayout.rpmColor3Check.setChecked(false);
            binding.themeLayout.rpmColor4Check.setChecked(true);

        }
    }

    private void setupListeners() {
        // TextUtils.isEmpty treats a missing extra and an empty one alike, and either case leaves
        // deviceAddress as it was.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("DEVICE_ADDRESS"))) {
            deviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");
        }
        // This activity is the single listener for eighteen checkboxes plus the apply and back
        // views. onClick tells them apart only by view id, so any view added here also needs a
        // matching branch there.
        binding.themeLayout.digitDefaultCheck.setOnClickListener(this);
        binding.themeLayout.digitColor1Check.setOnClickListener(this);
        binding.themeLayout.digitColor2Check.setOnClickListener(this);
        binding.themeLayout.digitColor3Check.setOnClickListener(this);
        binding.themeLayout.digitColor4Check.setOnClickListener(this);
        binding.themeLayout.backgroundDefaultCheck.setOnClickListener(this);
        binding.themeLayout.backgroundColor1Check.setOnClickListener(this);
        binding.themeLayout.backgroundColor2Check.setOnClickListener(this);
        binding.themeLayout.backgroundColor3Check.setOnClickListener(this);
        binding.themeLayout.backgroundColor4Check.setOnClickListener(this);
        binding.themeLayout.rpmDefaultCheck.setOnClickListener(this);
        binding.themeLayout.rpmColor1Check.setOnClickListener(this);
        binding.themeLayout.rpmColor2Check.setOnClickListener(this);
        binding.themeLayout.rpmColor3Check.setOnClickListener(this);
        binding.themeLayout.rpmColor4Check.setOnClickListener(this);
        binding.themeLayout.alignmentDefaultCheck.setOnClickListener(this);
        binding.themeLayout.alignmentRightCheck.setOnClickListener(this);
        binding.themeLayout.alignmentCenterCheck.setOnClickListener(this);
        binding.themeLayout.applyButton.setOnClickListener(this);
        binding.vwBack.setOnClickListener(this);
    }

    /**
     * Reads only the four code fields, so the checkboxes' visual state has no effect on what is
     * sent.
     */
    private void submitTheme() {
        // Cluster theme command: digit, rpm, background and alignment codes
        String clusterString = "\n8" + digitColor + rpmColor + backgroundColor + alignment + "\n";
        byte[] dataToSend = clusterString.getBytes(StandardCharsets.UTF_8);
        // The service is a static field on ConnectionActivity. When it is null nothing is written,
        // yet finish below still closes the screen.
        if (ConnectionActivity.service != null) ConnectionActivity.service.write(deviceAddress, dataToSend);

        finish();
    }

    /**
     * Background color group, codes "0" (default) through "4". For example, checkBackroundColor4
     * stores "4" and leaves only backgroundColor4Check checked.
     */
    private void selectBackgroundColor(int id) {
        if (id == R.id.checkBackrounddefault) {
            backgroundColor = "0";
            binding.themeLayout.backgroundDefaultCheck.setChecked(true);
            binding.themeLayout.backgroundColor1Check.setChecked(false);
            binding.themeLayout.backgroundColor2Check.setChecked(false);
            binding.themeLayout.backgroundColor3Check.setChecked(false);
            binding.themeLayout.backgroundColor4Check.setChecked(false);
        } else if (id == R.id.checkBackroundColor1) {
            backgroundColor = "1";
            binding.themeLayout.backgroundDefaultCheck.setChecked(false);
            binding.themeLayout.backgroundColor1Check.setChecked(true);
            binding.themeLayout.backgroundColor2Check.setChecked(false);
            binding.themeLayout.backgroundColor3Check.setChecked(false);
            binding.themeLayout.backgroundColor4Check.setChecked(false);
        } else if (id == R.id.checkBackroundColor2) {
            backgroundColor = "2";
            binding.themeLayout.backgroundDefaultCheck.setChecked(false);
            binding.themeLayout.backgroundColor1Check.setChecked(false);
            binding.themeLayout.backgroundColor2Check.setChecked(true);
            binding.themeLayout.backgroundColor3Check.setChecked(false);
            binding.themeLayout.backgroundColor4Check.setChecked(false);
        } else if (id == R.id.checkBackroundColor3) {
            backgroundColor = "3";
            binding.themeLayout.backgroundDefaultCheck.setChecked(false);
            binding.themeLayout.backgroundColor1Check.setChecked(false);
            binding.themeLayout.backgroundColor2Check.setChecked(false);
            binding.themeLayout.backgroundColor3Check.setChecked(true);
            binding.themeLayout.backgroundColor4Check.setChecked(false);
        } else if (id == R.id.checkBackroundColor4) {
            backgroundColor = "4";
            binding.themeLayout.backgroundDefaultCheck.setChecked(false);
            binding.themeLayout.backgroundColor1Check.setChecked(false);
            binding.themeLayout.backgroundColor2Check.setChecked(false);
            binding.themeLayout.backgroundColor3Check.setChecked(false);
            binding.themeLayout.backgroundColor4Check.setChecked(true);

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: submit matches R.id.btSubmit and back matches R.id.vw_back. Any id
        // not listed falls through with no effect. Each select call passes the id it just matched,
        // so the select method's own if-chain repeats the comparison.
        int id = v.getId();
        if (id == R.id.btSubmit) {
            submitTheme();
        } else if (id == R.id.vw_back) {
            finish();
        } else if (id == R.id.checkcheckAlignmentCenter) {
            selectAlignment(R.id.checkcheckAlignmentCenter);
        } else if (id == R.id.checkAlignmentRight) {
            selectAlignment(R.id.checkAlignmentRight);
        } else if (id == R.id.checkDigitAlignmentdefault) {
            selectAlignment(R.id.checkDigitAlignmentdefault);
        } else if (id == R.id.checkRpmdefault) {
            selectRpmColor(R.id.checkRpmdefault);
        } else if (id == R.id.checkRpmColor1) {
            selectRpmColor(R.id.checkRpmColor1);
        } else if (id == R.id.checkRpmColor2) {
            selectRpmColor(R.id.checkRpmColor2);
        } else if (id == R.id.checkRpmColor3) {
            selectRpmColor(R.id.checkRpmColor3);
        } else if (id == R.id.checkRpmColor4) {
            selectRpmColor(R.id.checkRpmColor4);
        } else if (id == R.id.checkDigitdefault) {
            selectDigitColor(R.id.checkDigitdefault);
        } else if (id == R.id.checkDigitColor1) {
            selectDigitColor(R.id.checkDigitColor1);
        } else if (id == R.id.checkdigitColor2) {
            selectDigitColor(R.id.checkdigitColor2);
        } else if (id == R.id.checkdigitColor3) {
            selectDigitColor(R.id.checkdigitColor3);
        } else if (id == R.id.checkdigitColor4) {
            selectDigitColor(R.id.checkdigitColor4);
        } else if (id == R.id.checkBackrounddefault) {
            selectBackgroundColor(R.id.checkBackrounddefault);
        } else if (id == R.id.checkBackroundColor1) {
            selectBackgroundColor(R.id.checkBackroundColor1);
        } else if (id == R.id.checkBackroundColor2) {
            selectBackgroundColor(R.id.checkBackroundColor2);
        } else if (id == R.id.checkBackroundColor3) {
            selectBackgroundColor(R.id.checkBackroundColor3);
        } else if (id == R.id.checkBackroundColor4) {
            selectBackgroundColor(R.id.checkBackroundColor4);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout and returns its ClusterHeaderBinding. This
        // assignment must come before setupListeners, which dereferences binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_cluster_theme);
        setupListeners();
    }
}
