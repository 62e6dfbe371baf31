/*
 * Shows the safety guidelines layout with a back control that closes the screen. onCreate sets the
 * content view before setupBackButton, because that method needs vw_back to exist in the layout.
 */
package com.misaza.rideguide;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SafetyGuidlinesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_guidlines);
        setupBackButton();
    }
    private void setupBackButton() {
        this.findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
