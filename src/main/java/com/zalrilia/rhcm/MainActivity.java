/*
 * Hosts the fragments and keeps the shared location fix current. On a fresh start it shows the
 * sign-in screen when no token is stored and the link screen otherwise; after a configuration
 * change, the fragment manager restores what was on screen. It checks fine location permission on
 * every create and, once the permission is granted, registers for GPS updates that overwrite
 * AppController.location.
 */
package com.zalrilia.rhcm;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zalrilia.rhcm.fragment.LinkFragment;
import com.zalrilia.rhcm.fragment.LoginFragment;

public class MainActivity extends AppCompatActivity {

    public static MainActivity main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static handle that fragments use, for example when LoginFragment sets the title. It
        // points at the most recently created instance.
        main = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            Fragment first = new SharedPref(this).GetKeyValue("TOKEN") == null ? new LoginFragment() : new LinkFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, first).commit();
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        } else {
            // onRequestPermissionsResult does not check request code 1 and looks only at the first
            // result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Fixes arrive at most every 5000 ms with no minimum distance, and each one replaces the
        // stored fix. Both callers reach this only once the permission is granted.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, location -> AppController.location = location);
    }
}
