/*
 * Launch activity that opens GalleryActivityNew as soon as it is created and then finishes, so it
 * never sets a layout of its own.
 */
package com.dorvilia.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    private final static int SPLASH_DISPLAY_TIME = 900;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Intent openMain = new Intent(this, GalleryActivityNew.class);
        startActivity(openMain);
        // Finishing removes this screen from the back stack, so Back from the gallery leaves the
        // app instead of returning here.
        finish();
    }

    public void setSplashDealy() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent();
                mainIntent.setClass(Splash.this, GalleryActivityNew.class);
                Splash.this.startActivity(mainIntent);
                Splash.this.finish();
                overridePendingTransition(R.anim.activityfadein,
                        R.anim.splashfadeout);
            }
        }, SPLASH_DISPLAY_TIME);
    }
}
