/*
 * Drives renaming on ManageDevice against a fresh database holding two device mappings. The
 * adapter's private deviceNames list, read by reflection, is the set of names the screen treats as
 * taken, and the test polls it because loading and saving finish asynchronously. Renames are
 * refused when empty or equal to a taken name, and a saved rename updates only that address's row,
 * closes the edit group and then counts as taken itself.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static room_helper.DatabaseTest.db;
import static room_helper.DatabaseTest.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import pojos.DeviceMappingPojo;
import room_helper.DatabaseTest;
import room_helper.RoomDatabase;

@RunWith(RobolectricTestRunner.class)
public class ManageDeviceTest {

    @Test
    public void renameRefusesEmptyAndUsedNamesAndSavesANewOne() {
        // A fresh database keeps rows from other tests out of the adapter, so exactly these two
        // mappings are listed.
        RoomDatabase database = DatabaseTest.freshDatabase();
        db(() -> {
            database.deviceMappingDao().insert(new DeviceMappingPojo("AA:BB:CC:00:11:22", "My Bike", "HighEnd"));
            database.deviceMappingDao().insert(new DeviceMappingPojo("AA:BB:CC:33:44:55", "Scooter", "Commuter"));
            return null;
        });

        ManageDevice activity = Robolectric.setupActivity(ManageDevice.class);
        // The adapter is set only after the rows load, so the test waits for it before reading it.
        waitFor(() -> activity.deviceList.getAdapter() != null);
        RecyclerView.Adapter<?> adapter = activity.deviceList.getAdapter();
        // This is the live list the adapter holds, not a copy, so later waits on it see renames as
        // they land.
        List<String> usedNames = ReflectionHelpers.getField(adapter, "deviceNames");
        waitFor(() -> usedNames.size() == 2);
        layout(activity.deviceList);
        // The tv_date view in each row holds the device name; row 0 is the first mapping inserted.
        assertEquals("My Bike", ((TextView) activity.deviceList.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        activity.deviceList.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.changeNameGroup.getVisibility());
        assertEquals("My Bike", activity.oldNameText.getText().toString());

        // An empty name must be refused with a toast before any lookup or save.
        activity.newNameInput.setText("");
        activity.okButton.performClick();
        assertEquals(activity.getString(R.string.name_cant_be_empty), ShadowToast.getTextOfLatestToast());

        // "Scooter" already belongs to the other address, so it counts as taken.
        activity.newNameInput.setText("Scooter");
        activity.okButton.performClick();
        assertEquals(activity.getString(R.string.name_already_exists), ShadowToast.getTextOfLatestToast());

        activity.newNameInput.setText("Red Bike");
        activity.okButton.performClick();
        // The save finishes asynchronously; the new name showing up in the adapter's list marks it
        // done.
        waitFor(() -> usedNames.contains("Red Bike"));
        assertEquals(View.GONE, activity.changeNameGroup.getVisibility());
        assertEquals("", activity.newNameInput.getText().toString());
        assertEquals("Red Bike", db(() -> database.deviceMappingDao().getMapping("AA:BB:CC:00:11:22")).getDeviceName());
        // The other address keeps its name, so the update touched only the row picked.
        assertEquals("Scooter", db(() -> database.deviceMappingDao().getMapping("AA:BB:CC:33:44:55")).getDeviceName());
        // The list is laid out again so row 0 is rebound with the new name.
        layout(activity.deviceList);
        assertEquals("Red Bike", ((TextView) activity.deviceList.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        // the name just given counts as used for the next rename
        activity.deviceList.getChildAt(1).performClick();
        activity.newNameInput.setText("Red Bike");
        activity.okButton.performClick();
        assertEquals(activity.getString(R.string.name_already_exists), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures and lays out a view at a fixed 1080×1920 so a RecyclerView creates child rows the
     * test can read.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
