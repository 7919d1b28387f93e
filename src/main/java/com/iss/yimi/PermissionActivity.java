/*
 * Lets the user choose which runtime permission groups to grant before entering the app. Each of
 * the five rows is a layout holding a checkbox, and tapping the row toggles that checkbox. Every
 * change refreshes the done button's label. Done clears the need_check_permission preference,
 * builds the permission list from the checked boxes and requests them when hasPermissions reports
 * they are not all held. IndexActivity then starts when the request returns, or straight away when
 * nothing is checked or everything is held. The exit button closes the screen without starting it.
 */
package com.iss.yimi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.pelvano.common.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import com.pelvano.common.util.PrefsHelper;

public class PermissionActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Request code matched in onRequestPermissionsResult. Results with any other code don't lead
     * on to IndexActivity.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 2000;
    private Context context;
    /**
     * Tappable rows. A tap on a row flips its checkbox by hand, while a tap on the checkbox
     * toggles the box by itself.
     */
    private LinearLayout locationLayout;
    private LinearLayout cameraLayout;
    private LinearLayout audioLayout;
    private LinearLayout deviceLayout;
    private LinearLayout storageLayout;
    /**
     * Checkboxes whose state alone decides which permissions are requested.
     */
    private CheckBox locationCheckBox;
    private CheckBox cameraCheckBox;
    private CheckBox audioCheckBox;
    private CheckBox deviceCheckBox;
    private CheckBox storageCheckBox;
    private TextView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        context = this;
        initViews();
    }

    private void initViews() {
        locationLayout = (LinearLayout) findViewById(R.id.layout_location);
        cameraLayout = (LinearLayout) findViewById(R.id.layout_camera);
        audioLayout = (LinearLayout) findViewById(R.id.layout_audio);
        deviceLayout = (LinearLayout) findViewById(R.id.layout_device);
        storageLayout = (LinearLayout) findViewById(R.id.layout_storage);

        locationCheckBox = (CheckBox) findViewById(R.id.checkbox_location);
        cameraCheckBox = (CheckBox) findViewById(R.id.checkbox_camera);
        audioCheckBox = (CheckBox) findViewById(R.id.checkbox_audio);
        deviceCheckBox = (CheckBox) findViewById(R.id.checkbox_device);
        storageCheckBox = (CheckBox) findViewById(R.id.checkbox_storage);

        doneButton = (TextView) findViewById(R.id.done);

        // Rows, checkboxes and both buttons share this listener, and onClick tells them apart by
        // view id.
        locationLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        storageLayout.setOnClickListener(this);

        locationCheckBox.setOnClickListener(this);
        cameraCheckBox.setOnClickListener(this);
        audioCheckBox.setOnClickListener(this);
        deviceCheckBox.setOnClickListener(this);
        storageCheckBox.setOnClickListener(this);

        doneButton.setOnClickListener(this);
        // Gives the done and exit buttons equal widths: half the screen width left after
        // subtracting the 50dp dimension. A 1080 px screen with 50dp at 150 px gives (1080 - 150)
        // / 2 = 465 px each.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int margin = getResources().getDimensionPixelSize(R.dimen.app_dimen_10dp);
        int height = getResources().getDimensionPixelSize(R.dimen.app_dimen_45dp);
        int total = getResources().getDimensionPixelSize(R.dimen.app_dimen_50dp);

        width = (width - total) / 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        // Only the done button gets the 10dp right margin. The exit button gets a fresh params
        // object, so it doesn't share that margin.
        params.setMargins(0, 0, margin, 0);
        doneButton.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(width, height);
        findViewById(R.id.exit_app).setLayoutParams(params);
        findViewById(R.id.exit_app).setOnClickListener(this);

        // Sets the first label from the checkboxes' state as they were laid out.
        updateDoneButton();

    }

    /**
     * Shows one label when any box is checked and the other when none is, matching the two paths
     * of the done case.
     */
    private void updateDoneButton() {
        if (locationCheckBox.isChecked() || cameraCheckBox.isChecked() || audioCheckBox.isChecked() || deviceCheckBox.isChecked()
                || storageCheckBox.isChecked()) {
            doneButton.setText("同意,并开启App");
        } else {
            doneButton.setText("进入一米工作");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A checkbox has already toggled itself by the time onClick runs, so only the label
            // needs refreshing.
            case R.id.checkbox_audio:
            case R.id.checkbox_camera:
            case R.id.checkbox_device:
            case R.id.checkbox_location:
            case R.id.checkbox_storage:
                updateDoneButton();
                break;

            // Row taps flip the matching checkbox by hand, then refresh the label.
            case R.id.layout_location:
                locationCheckBox.setChecked(!locationCheckBox.isChecked());
                updateDoneButton();
                break;

            case R.id.layout_camera:
                cameraCheckBox.setChecked(!cameraCheckBox.isChecked());
                updateDoneButton();
                break;

            case R.id.layout_audio:
                audioCheckBox.setChecked(!audioCheckBox.isChecked());
                updateDoneButton();
                break;

            case R.id.layout_device:
                deviceCheckBox.setChecked(!deviceCheckBox.isChecked());
                updateDoneButton();
                break;

            case R.id.layout_storage:
                storageCheckBox.setChecked(!storageCheckBox.isChecked());
                updateDoneButton();
                break;

            case R.id.done:
                // The flag is cleared before any request. StartClickListener then goes to
                // MainActivity next time, even if the user denies every permission.
                PrefsHelper.getInstance(getApplicationContext())
                        .putBoolean("need_check_permission", false);
                if (locationCheckBox.isChecked() || cameraCheckBox.isChecked() || audioCheckBox.isChecked() || deviceCheckBox.isChecked()
                        || storageCheckBox.isChecked()) {
                    final List<String> permissions = new ArrayList<String>();
                    // Location and storage each add two permissions, so with all five boxes
                    // checked the list holds 7 entries.
                    if (locationCheckBox.isChecked()) {
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }

                    if (cameraCheckBox.isChecked()) {
                        permissions.add(Manifest.permission.CAMERA);
                    }

                    if (audioCheckBox.isChecked()) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }

                    if (deviceCheckBox.isChecked()) {
                        permissions.add(Manifest.permission.READ_PHONE_STATE);
                    }

                    if (storageCheckBox.isChecked()) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    // Converts the list to the String[] the PermissionHelper calls take. The array
                    // is sized exactly, so toArray fills and returns that same array.
                    String[] requstPermissions = new String[permissions.size()];
                    requstPermissions = permissions.toArray(requstPermissions);

                    // When hasPermissions reports false, the whole list is requested and
                    // navigation waits for onRequestPermissionsResult. SDKInitializer.initialize
                    // runs just before the request.
                    if (!PermissionHelper.hasPermissions(context, requstPermissions)) {
                        SDKInitializer.initialize(getApplicationContext());
                        PermissionHelper.requestPermissions(this, requstPermissions, REQUEST_PERMISSIONS_CODE);
                    } else {
                        startActivity(new Intent(context, IndexActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(context, IndexActivity.class));
                    finish();
                }
                break;

            // Exit closes the screen and leaves need_check_permission as it was.
            case R.id.exit_app:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes on to IndexActivity whatever grantResults holds, so denying permissions doesn't
        // block entry.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            startActivity(new Intent(context, IndexActivity.class));
            finish();
        }
    }
}
