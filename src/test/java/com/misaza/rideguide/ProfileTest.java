/*
 * Checks the profile screen under Robolectric in three cases. First, choosing the camera,
 * receiving a photo, saving both names to "MyPREFERENCES" and showing them again on the next
 * opening. Second, asking for the camera permissions with request code 1002 and opening the camera
 * once they are granted. Third, refusing to save when a name is missing. setUp grants the camera
 * and storage permissions, and the permission test revokes them again.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
    }

    @Test
    public void savesNameAndCameraPhotoAndShowsThemAgain() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        activity.findViewById(R.id.ivProfile).performClick();
        // Item 0 of the picture-source dialog is the camera choice, and it must start
        // ACTION_IMAGE_CAPTURE for a result.
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The result carries a 4 by 4 bitmap under "data", and the screen must store a non-empty
        // profileImage from it.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertFalse(prefs.getString("profileImage", "").isEmpty());

        ((EditText) activity.findViewById(R.id.etFirstName)).setText("Asha");
        ((EditText) activity.findViewById(R.id.etLastName)).setText("Rider");
        // Update writes both names to preferences and finishes the activity.
        activity.findViewById(R.id.btUpdate).performClick();
        assertEquals("Asha", prefs.getString("firstName", ""));
        assertEquals("Rider", prefs.getString("lastName", ""));
        assertTrue(activity.isFinishing());

        // A new instance must fill the first-name field from the saved preference.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Asha", ((EditText) again.findViewById(R.id.etFirstName)).getText().toString());
    }

    @Test
    public void cameraOpensOnceItsPermissionsAreGranted() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With all three permissions denied, choosing the camera must ask for them instead of
        // starting it.
        shadowOf(app).denyPermissions(asked);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.findViewById(R.id.ivProfile).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(asked);
        // The shadow grants the permissions before the callback runs, and each result is 0, which
        // is PERMISSION_GRANTED, so the callback must open the camera.
        activity.onRequestPermissionsResult(1002, asked, new int[]{0, 0, 0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void bothNamesAreRequired() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etFirstName)).setText("Asha");
        // Only the first name is set, so Update must show the last-name toast, write no firstName
        // and keep the screen open.
        activity.findViewById(R.id.btUpdate).performClick();

        assertEquals("Please enter last name", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("firstName"));
        assertFalse(activity.isFinishing());
    }
}
