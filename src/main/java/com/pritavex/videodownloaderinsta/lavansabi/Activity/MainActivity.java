/*
 * Holds a single container whose fragment is replaced by the two bottom buttons and, through the
 * settings callback, by the guide. Only the guide goes on the back stack, so Back from it returns
 * to the settings. At start it asks for both storage permissions when reading is not granted. When
 * the answer grants the first one, the fragment then in the container reloads through
 * FragmentRefresh, if it implements it.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pritavex.videodownloaderinsta.lavansabi.Fragment.DemoFragment;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.DownloadedFragment;
import com.pritavex.videodownloaderinsta.lavansabi.Fragment.SettingFragment;
import com.pritavex.videodownloaderinsta.lavansabi.R;

/**
 * The launcher: one container that the Downloads and Settings buttons switch between the
 * downloads screen and the settings; the settings' instructions row opens the guide.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SettingFragment.Settingclick {

    /**
     * Implemented by a shown fragment whose lists must be read again, as after the storage
     * permission is granted.
     */
    public interface FragmentRefresh {
        void refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.downloads).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        // Show the first screen only on a fresh start: after recreation the fragment manager
        // restores the container's fragment, and replacing it would discard that state.
        if (savedInstanceState == null) {
            show(new DownloadedFragment(), false);
        }
        // Read and write are requested together under code 1. The answer comes back to
        // onRequestPermissionsResult, which does not check the code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * replace removes whatever the container held. With back set, the transaction is recorded, so
     * Back undoes it. commit runs later on the main thread, not at once.
     */
    private void show(Fragment fragment, boolean back) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only these two ids switch screens, and any other clicked view is ignored. Neither switch
        // is recorded, so Back leaves the activity rather than returning to the previous tab.
        switch (v.getId()) {
            case R.id.downloads:
                show(new DownloadedFragment(), false);
                break;
            case R.id.settings:
                show(new SettingFragment(), false);
                break;
        }
    }

    @Override
    public void backclick() {
        show(new DemoFragment(), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // grantResults[0] is the read permission, as it is first in the request. A cancelled
        // request gives an empty array and no refresh.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && shown instanceof FragmentRefresh) {
            ((FragmentRefresh) shown).refresh();
        }
    }
}
