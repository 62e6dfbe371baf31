/*
 * Lists device mappings by name and lets the user rename one through input views owned by the
 * hosting ManageDevice activity. The constructor loads stored names on a background thread into
 * deviceNames, which the OK button checks to reject empty or duplicate names. Clicking a row wires
 * the activity's OK and cancel buttons to that row. OK calls saveDeviceName, which inserts or
 * updates the mapping by MAC address, reloads deviceList from the database, then redraws the list
 * and hides the rename group on the UI thread.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.ManageDevice;
import com.misaza.rideguide.R;

import storage.DeviceMappingDao;

import java.util.ArrayList;
import java.util.List;

import pojos.DeviceMappingPojo;

import room_helper.RoomDatabase;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    Context context;
    /**
     * Rows on screen; saveDeviceName replaces this with every stored mapping after a rename.
     */
    List<DeviceMappingPojo> deviceList;
    /**
     * Names used by the duplicate check; filled by the constructor's thread and appended to after
     * each save.
     */
    List<String> deviceNames;
    /**
     * Assigned on the constructor's background thread, so it stays null until that thread has run.
     */
    DeviceMappingDao dao;
    List<DeviceMappingPojo> devices;

    public DeviceListAdapter(Context context, List<DeviceMappingPojo> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
        deviceNames=new ArrayList<>();
        // Database reads run off the UI thread. Any exception is dropped, which leaves deviceNames
        // empty or only partly filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dao = RoomDatabase.getInstance(context).deviceMappingDao();
                    devices =dao.getAll();

                    for (DeviceMappingPojo d:devices){
                        deviceNames.add(d.getDeviceName());
                    }

                }catch (Exception e){
                }
            }
        }).start();

    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.notifciation_row, parent, false);

        return new DeviceViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public void saveDeviceName(final int position){
        // The typed name is read here on the calling thread, before the background thread starts,
        // so the worker never touches the view.
        final String newName = ((ManageDevice)context).newNameInput.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A MAC with no stored mapping gets a new row with the typed name and the listed
                // device type; a MAC that already has one only has its name updated.
                if (dao.getMapping(deviceList.get(position).getDeviceMac())==null)
                dao.insert(new DeviceMappingPojo(
                        deviceList.get(position).getDeviceMac(),
                        newName
                        ,deviceList.get(position).getDeviceType()));
                else
                    dao.updateMapping(deviceList.get(position).getDeviceMac(),newName);

                try {
                    // From here on the adapter shows the stored mappings, not the list it was
                    // constructed with.
                    deviceList=dao.getAll();
                }catch (Exception e){}


                ((ManageDevice)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ManageDevice)context).deviceList.getAdapter().notifyDataSetChanged();
                        ((ManageDevice)context).newNameInput.setText("");
                        ((ManageDevice)context).changeNameGroup.setVisibility(View.GONE);
                    }
                });

                // Recording the new name makes a later rename to the same name fail the duplicate
                // check.
                if (deviceNames!=null){
                  deviceNames.add(newName);
                }
            }
        }).start();

    }
    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {

        // The device name goes into the view with id tv_date, and the fixed bike-name label into
        // tv_message.
        holder.nameText.setText(deviceList.get(position).getDeviceName());
        holder.nameText.setTextColor(Color.WHITE);

        holder.labelText.setText(context.getResources().getString(R.string.bike_name));
        holder.labelText.setTextColor(Color.RED);

    }


    class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView labelText;
        public TextView nameText;


        public DeviceViewHolder(View view) {
            super(view);

            // Each row click rebinds the activity's shared OK and cancel buttons, so the row
            // clicked last is the one that gets renamed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    ((ManageDevice)context).changeNameGroup.setVisibility(View.VISIBLE);

                    ((ManageDevice)context).oldNameText.setText(deviceList.get(getAdapterPosition()).getDeviceName());


                    ((ManageDevice)context).okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // An empty name is rejected first, then any name already in
                            // deviceNames, each with a toast; only a new, non-empty name is saved,
                            // using the adapter position read when OK is pressed.
                            if (((ManageDevice)context).newNameInput.getText().toString().length()>0) {

                                if (!deviceNames.contains(((ManageDevice)context).newNameInput.getText().toString())) {
                                   getOuter().saveDeviceName(getAdapterPosition());
                                }
                                else{
                                    Toast.makeText(context,context.getResources().getString(R.string.name_already_exists),Toast.LENGTH_SHORT).show();
                                }


                            }
                            else{
                                Toast.makeText(context,context.getResources().getString(R.string.name_cant_be_empty),Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    ((ManageDevice)context).cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ManageDevice)context).changeNameGroup.setVisibility(View.GONE);
                        }
                    });

                }
            });

            labelText = view.findViewById(R.id.tv_message);
            nameText = view.findViewById(R.id.tv_date);


        }

        final DeviceListAdapter getOuter(){
            return DeviceListAdapter.this;
        }

    }

}
