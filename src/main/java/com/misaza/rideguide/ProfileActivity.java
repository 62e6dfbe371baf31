/*
 * Edits the rider's profile kept in the MyPREFERENCES shared preferences: first name, last name
 * and a photo. initViews binds the views and loadProfile fills them from preferences. Tapping the
 * photo opens a camera, gallery or cancel dialog. Each source checks its runtime permissions
 * first, requests them with code 1002 or 1003, and is opened from onRequestPermissionsResult once
 * they are granted; the camera and gallery then return through onActivityResult with codes 1004
 * and 1006. A picked bitmap is shown at once and saved as Base64 JPEG text, while the names are
 * saved only from the update button after both pass a non-empty check.
 */
package com.misaza.rideguide;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener{

    View backView;
    CircleImageView profileImage;
    EditText firstNameField;
    EditText lastNameField;
    Button updateButton;
    AlertDialog dialog;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    /**
     * Captured once when the activity is constructed; both permission helpers branch on it because
     * runtime permissions exist only from API 23 (M).
     */
    private int sdkVersion = Build.VERSION.SDK_INT;
    String cameraPermission = Manifest.permission.CAMERA;
    String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String writeStorageBackupPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Compresses at JPEG quality 100 and stores the bytes as Base64 under profileImage; apply
     * comes last, so an exception thrown earlier leaves the stored image unchanged.
     */
    private void saveImage(Bitmap bitmap)
    {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();

            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

            editor = prefs.edit();
            editor.putString("profileImage", encodedImage);

            Log.e("###################",""+encodedImage);
            editor.apply();
        } catch (Exception e) { }
    }

    private void loadProfile()
    {
        // Missing keys read as empty strings, and an empty image string keeps the layout's default
        // picture.
        String profileImage = prefs.getString("profileImage","");
        String firstName = prefs.getString("firstName","");
        String lastName = prefs.getString("lastName","");

        firstNameField.setText(firstName);
        lastNameField.setText(lastName);

        if(!TextUtils.isEmpty(profileImage))
        {
            // Reverses saveImage by turning the Base64 DEFAULT text back into JPEG bytes and then
            // into a bitmap.
            byte[] b = Base64.decode(profileImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            this.profileImage.setImageBitmap(bitmap);
        }

    }

    private void initViews() {
        backView = findViewById(R.id.backview);
        profileImage = findViewById(R.id.ivProfile);
        firstNameField = findViewById(R.id.etFirstName);
        lastNameField = findViewById(R.id.etLastName);
        updateButton = findViewById(R.id.btUpdate);

        profileImage.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Preferences must be opened before loadProfile, which reads them.
        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        loadProfile();
    }

    /**
     * Returns true below API 23, where permissions are granted at install. Otherwise it returns
     * false at the first denied permission, and true when none is denied or the array is empty.
     */
    public boolean hasPermissions(Activity context, String[] permissions) {
        if (sdkVersion >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int res = context.checkSelfPermission(permission);
                if (res == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }

    void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 1004);
    }

    void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, 1006);
    }

    /**
     * Click positions 0, 1 and 2 follow the order in which the items are added: camera, gallery,
     * cancel. The dialog field is assigned before the dialog is shown so the click handler can
     * dismiss it.
     */
    void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_option));

        final List<String> listItems = new ArrayList<>();
        listItems.add(getString(R.string.from_camera));
        listItems.add(getString(R.string.from_gallery));
        listItems.add(getString(R.string.cancel));

        ListAdapter modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listItems);
        builder.setAdapter(modeAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                switch (which) {
                    case 0:
                        dialog.dismiss();
                        // The camera needs camera, storage read and storage write permission; if
                        // any is missing, code 1002 asks for them and onRequestPermissionsResult
                        // opens the camera later.
                        if (!hasPermissions(ProfileActivity.this, new String[]{cameraPermission, readStoragePermission, writeStorageBackupPermission})) {
                            requestPermissions(ProfileActivity.this, new String[]{cameraPermission, readStoragePermission, writeStorageBackupPermission}, 1002);
                        } else {
                            openCamera();
                        }
                        break;
                    case 1:
                        dialog.dismiss();
                        // Only write access is checked here, but both write and read are requested
                        // under code 1003.
                        if (!hasPermissions(ProfileActivity.this, new String[]{writeStoragePermission})) {
                            requestPermissions(ProfileActivity.this,
                                    new String[]{writeStoragePermission, readStoragePermission}, 1003);
                        } else {
                            openGallery();
                        }
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            };

        });

        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1004){
            // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail bitmap in the
            // data extra; it is displayed before the null check and saved only when it is present.
            if (requestCode == 1004 && resultCode == RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                profileImage.setImageBitmap(photo);
                if(photo!=null)
                    saveImage(photo);
            }
        }
        else if(requestCode == 1006){
            // This branch does not check resultCode; when an intent comes back, its content URI is
            // loaded as a full bitmap, shown and saved.
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    profileImage.setImageBitmap(bitmap);
                    saveImage(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant array is not read; permissions are checked again with the same lists the
        // dialog uses, so a partial grant opens nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the source the user picked once the permissions it asked for (1002, 1003) are granted.
        if (requestCode == 1002 && hasPermissions(this, new String[]{cameraPermission, readStoragePermission, writeStorageBackupPermission})) openCamera();
        else if (requestCode == 1003 && hasPermissions(this, new String[]{writeStoragePermission})) openGallery();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.backview) finish();
        else if(id == R.id.btUpdate) {
            // The checks run in order, first name before last name, and only the first empty field
            // is reported.
            if(TextUtils.isEmpty(firstNameField.getText().toString())) {
                Toast.makeText(this, "Please enter first name", Toast.LENGTH_SHORT).show();
        }
            else if(TextUtils.isEmpty(lastNameField.getText().toString())) {
                Toast.makeText(this, "Please enter last name", Toast.LENGTH_SHORT).show();
            }
            else {
                editor = prefs.edit();
                editor.putString("firstName",firstNameField.getText().toString());
                editor.putString("lastName",lastNameField.getText().toString());

                editor.apply();

                // finish only schedules the closing of this screen, so the toast below still
                // appears.
                finish();
                Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        }
        else if(id == R.id.ivProfile)
            showImageSourceDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        initViews();
    }

    /**
     * Does nothing below API 23; hasPermissions returns true on those versions, so the dialog
     * never calls this there.
     */
    public void requestPermissions(Activity context, String[] permissions, int resultCode) {
        if (sdkVersion >= Build.VERSION_CODES.M)
            context.requestPermissions(permissions, resultCode);
    }
}
