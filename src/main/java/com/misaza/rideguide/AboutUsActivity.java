/*
 * Shows the about layout; tapping the back view calls finish(), which returns to whichever screen
 * opened it.
 */
package com.misaza.rideguide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.vw_back).setOnClickListener(view -> finish());
    }
}
