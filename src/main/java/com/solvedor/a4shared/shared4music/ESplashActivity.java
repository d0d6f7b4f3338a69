/*
 * Shows a splash screen, then opens the screen registered for the .EOpenActivityi action after a
 * five-second pause and closes itself. On Android 6.0 and later it first asks for wake-lock and
 * storage permissions. On older versions permissions are granted at install, so the pause starts
 * at once.
 */
package com.solvedor.a4shared.shared4music;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class ESplashActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;
    ImageView image;

    @Override
    public void onCreate(Bundle icicle) {
        this.getSupportActionBar().hide();
        super.onCreate(icicle);
        setContentView(R.layout.eactivity_splash);
        image = findViewById(R.id.i_image);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WAKE_LOCK,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}
                    , PERMISSION_REQUEST_CODE);

        } else {
            StartAtv();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Only the first result, the wake-lock permission, is checked. If it is denied,
                // nothing is started and the splash stays open.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    StartAtv();
                }
                return;
            }
        }
    }

    public void StartAtv() {
        // Splash screen pause time
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5000);

                } catch (InterruptedException e) {

                } finally {
                    // Placed in finally so the next screen opens even if the sleep is interrupted;
                    // finish() removes the splash from the back stack.
                    startActivity(new Intent(".EOpenActivityi"));
                    finish();
                }
            }
        };
        thread.start();
    }
}
