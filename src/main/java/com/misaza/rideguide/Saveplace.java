/*
 * Lets the user save a place, with a name and an address, into the Room database. onCreate
 * inflates the layout, binds the views and save button, and builds a receiver for
 * location-provider changes. onResume sets the group8 warning and registers that receiver, and
 * onPause unregisters it, so the two calls must stay paired. On save, both fields must be
 * non-empty. Their UTF-8 text is Base64-encoded and stored with the saved_lat and saved_lng extras
 * on a background thread. A toast then shows and the screen closes on the UI thread.
 */
package com.misaza.rideguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.Charset;

import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;
import room_helper.RoomDatabase;
import storage.SavedPlaceEntity;

public class Saveplace extends AppCompatActivity {
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    BroadcastReceiver locationReceiver;


    EditText nameInput;
    EditText addressInput;
    Button saveButton;

    private void loadIntentData(){

        // Views must be bound first, because the lines below read nameInput and addressInput.
        bindViews();

        if(!nameInput.getText().toString().isEmpty()){
            nameInput.setText(getIntent().getStringExtra("name"));
        }else{
            nameInput.setHint("choose Name!");
        }
        addressInput.setText(getIntent().getStringExtra("address"));
    }
    private void bindViews(){

        this.findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nameInput = this.findViewById(R.id.ed_name);
        // Gives the name field focus when the screen opens.
        nameInput.requestFocus();

        addressInput = this.findViewById(R.id.et_address);

        setupSaveButton();
    }

    private void setupSaveButton(){
        saveButton = this.findViewById(R.id.button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of spaces counts as filled, because only empty strings are
                // rejected.
                if(!nameInput.getText().toString().isEmpty() && !addressInput.getText().toString().isEmpty()){
                    savePlace();
                }else{
                    Toast.makeText(Saveplace.this, getResources().getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void savePlace()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Base64 text with DEFAULT flags is stored instead of the raw text, so any reader
                // of these columns must decode the Base64 and then the UTF-8.
                String namefinal = Base64.encodeToString(nameInput.getText().toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
                String addressfinal = Base64.encodeToString(addressInput.getText().toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);

                // Runs on the worker thread because Room refuses inserts on the main thread by
                // default. Latitude and longitude are passed as the string extras, which are null
                // if absent.
                RoomDatabase.getInstance(Saveplace.this).savePlaceDao().insert(new SavedPlaceEntity(namefinal,addressfinal,"",getIntent().getStringExtra("saved_lat"),getIntent().getStringExtra("saved_lng")));
                // The toast and finish touch the UI, so they are posted back to the main thread
                // after the insert returns.
                runOnUiThread(new Thread(new Runnable()
                {
                    public void run()
                    {
                        Toast.makeText(Saveplace.this, getResources().getString(R.string.added_successfully), Toast.LENGTH_SHORT).show();

                        finish();
                    }
                }));


            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveplace);

        loadIntentData();

        locationReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only GPS is checked here. If the network drops while GPS stays on, group8 stays
                // hidden until the next onResume.
                if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    LocationManager lm = (LocationManager)
                            getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = false;


                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if(!gps_enabled){
                        Saveplace.this.findViewById(R.id.group8).setVisibility(View.VISIBLE);

                    }else{
                        Saveplace.this.findViewById(R.id.group8).setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Balances the registration in onResume, so the receiver does not listen while the
        // activity is paused.
        unregisterReceiver(locationReceiver);
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets group8 from network and GPS state on every resume. The receiver later drives the
        // same group from GPS state.
        updateGpsWarning();

        // Registered after updateGpsWarning, so the current state is shown before any change
        // broadcast arrives.
        ReceiverCompat.registerReceiverCompat(this, locationReceiver,
                new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /**
     * Shows group8 when RideUtils reports no network connection or GPS is off, and hides it
     * otherwise.
     */
    public void updateGpsWarning() {
        boolean isNetworkAvailble = RideUtils.isNetworkConnected(this);
        if(!isNetworkAvailble || !((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Saveplace.this.findViewById(R.id.group8).setVisibility(View.VISIBLE);
        }else{
            Saveplace.this.findViewById(R.id.group8).setVisibility(View.GONE);
        }
    }
}
