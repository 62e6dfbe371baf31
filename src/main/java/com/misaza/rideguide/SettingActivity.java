/*
 * Shows the app version and a switch that mirrors whether the system allows this app's
 * notifications. The switch cannot change that setting itself: a user toggle is reverted, and a
 * dialog offers to open the app's system settings page. onResume reads the system state again, so
 * the switch catches up after the user returns from that page.
 */
package com.misaza.rideguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class SettingActivity extends AppCompatActivity {
    boolean notificationEnabled = false;
    Switch notificationSwitch;

    /**
     * Reads the app-wide notification setting from the system on every call; nothing is cached.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
    }

    /**
     * A dialog that cannot be cancelled: Yes opens this package's app-details settings page in a
     * new task, and No only closes it. Button colors are set after show() because getButton
     * returns the buttons only once the dialog is shown.
     */
    private void showNotificationSettingDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle("Notification Setting");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.yes_colored), (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        builder.setNegativeButton(getResources().getString(R.string.no_colored), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.red));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.red));

    }

    private void setupViews() {
        notificationSwitch = findViewById(R.id.rbtn_notification);
        try {
            // versionName comes from the installed package; a NameNotFoundException is printed and
            // leaves the text unchanged.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView tv = findViewById(R.id.tv_verison);
            tv.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isNotificationEnabled(SettingActivity.this)) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);

        }
        // The listener is added after the initial setChecked, so that first setup does not trigger
        // it.
        notificationSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Guards the revert below. Example: notifications are off and the user turns the
            // switch on, so isChecked true differs from false. setChecked(false) then fires this
            // listener again with false, which matches and returns, so only one dialog shows.
            if (isChecked == isNotificationEnabled(SettingActivity.this)) return;
            if (isChecked) {
                notificationSwitch.setChecked(false);
                showNotificationSettingDialog("Please turn on notification from setting");
            } else {
                notificationSwitch.setChecked(true);
                showNotificationSettingDialog("Please turn off notification from setting");
            }
        });
        findViewById(R.id.vw_back).setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setChecked here fires the listener, which returns at its equality check, so no dialog
        // appears on resume.
        if (isNotificationEnabled(SettingActivity.this)) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);

        }
    }
}
