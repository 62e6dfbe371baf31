/*
 * Lists the devices stored in the Room device-mapping table. The query runs on a worker thread,
 * then the main thread either shows a RecyclerView with DeviceListAdapter or, when the table is
 * empty, the no-data group. The rename views are found and held in public fields, but nothing in
 * this class wires them up.
 */
package com.misaza.rideguide;

import adapters.DeviceListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pojos.DeviceMappingPojo;

import room_helper.RoomDatabase;

public class ManageDevice extends AppCompatActivity {
    public RecyclerView deviceList;
    public Group changeNameGroup;
    public TextView oldNameText;
    public EditText newNameInput;
    public Button cancelButton,okButton;
    List<DeviceMappingPojo> devices;

    private void initViews() {
        findViewById(R.id.vw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

         // Public so other classes holding this activity can reach these views.
         deviceList=findViewById(R.id.past_recye);
         changeNameGroup=findViewById(R.id.group_chnagename);
         oldNameText=findViewById(R.id.tx_old_Devicename);
         newNameInput=findViewById(R.id.et_new_Device_name);
         cancelButton=findViewById(R.id.bnt_cancle_manage);
         okButton=findViewById(R.id.btn_ok_manage);
    }

    /**
     * Reads all device rows off the main thread, then switches to it with runOnUiThread because
     * the adapter and visibility changes touch views.
     */
    private void loadDevices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    devices = RoomDatabase.getInstance(ManageDevice.this).deviceMappingDao().getAll();
                }catch (Exception e){}
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // An empty table leaves the list without an adapter and shows the no-data
                        // group instead.
                        if (devices.size()>0) {
                            RecyclerView.Adapter adapter=new DeviceListAdapter(ManageDevice.this,devices);
                            RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(ManageDevice.this);

                            deviceList.setLayoutManager(layoutManager);
                            deviceList.setAdapter(adapter);

                        }else {
                            findViewById(R.id.grpp_nodata).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_device);
        initViews();
        loadDevices();
    }
}
