/*
 * Screen that only shows the notification-receiver layout, with no further behaviour.
 */
package com.misaza.rideguide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationReceiverActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_receiver);
    }
}
