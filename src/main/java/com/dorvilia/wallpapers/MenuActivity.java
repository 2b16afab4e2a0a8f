/*
 * Starting menu that links to the wallpaper gallery, the store rating page, the developer's store
 * page and app sharing, and fills two promotion buttons with links to other apps. initialization
 * binds the views and one shared click listener. It must run after setContentView and before
 * setAdvertisement, which writes to the two promotion buttons it finds. Activities started for a
 * result from here re-run setAdvertisement when they return.
 */
package com.dorvilia.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import utilities.AppActions;

public class MenuActivity extends AppCompatActivity {

    Context context;
    Button buttondownloadApp1, buttondownloadApp2;


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setTitle(getResources().getString(R.string.app_name));
        context = this;
        setContentView(R.layout.activity_menu);
        initialization();
        setAdvertisement();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setAdvertisement();

    }

    public void setAdvertisement() {
        downloadMustApp();
    }

    public void initialization() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all four buttons and tells them apart by view id; the rate
                // branch sits in the else of the gallery check, so a click reaches at most one of
                // those two.
                if (view.getId() == R.id.buttonShareWithFriends)
                    shareWithFriends();
                if (view.getId() == R.id.buttonMoreByPixzella)
                    AppActions.openStore(MenuActivity.this, "pixzella");
                if (view.getId() == R.id.buttonViewWallpapers) {

                    Intent intent = new Intent();
                    intent.setClass(MenuActivity.this, GalleryActivityNew.class);
                    // Request code 1 makes the return from the gallery call onActivityResult,
                    // which refills the promotion buttons.
                    startActivityForResult(intent, 1);

                } else {
                    if (view.getId() == R.id.buttonRateUs) {
                        // The market scheme opens the store app's page for this package; without a
                        // store app, the web page opens.
                        String url = "market://details?id=" + getApplicationContext().getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        try {
                            // Both the market attempt and the web fallback use request code 1, so
                            // returning from either also refreshes the promotion buttons.
                            startActivityForResult(i, 1);
                        } catch (ActivityNotFoundException anfe) {
                            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())), 1);
                        }
                    }

                }


            }
        };

        findViewById(R.id.buttonViewWallpapers).setOnClickListener(onClickListener);
        findViewById(R.id.buttonRateUs).setOnClickListener(onClickListener);
        findViewById(R.id.buttonMoreByPixzella).setOnClickListener(onClickListener);
        findViewById(R.id.buttonShareWithFriends).setOnClickListener(onClickListener);

        // Read by downloadMustApp and downloadIf3rdPartyAppNotAvailable, so these must be set
        // before either of them runs.
        buttondownloadApp1 = (Button) findViewById(R.id.buttondownloadApp1);
        buttondownloadApp2 = (Button) findViewById(R.id.buttondownloadApp2);

    }


    public void shareWithFriends() {
        AppActions.shareAppWithFriends(this);
    }

    /**
     * Relabels only the first promotion button and points it at another app through
     * CommonUtilities.launchApp; downloadMustApp also sets that button, so whichever runs last
     * decides its label and target.
     */
    public void downloadIf3rdPartyAppNotAvailable() {
        buttondownloadApp1.setText("Galaxy S7 Wallpapers");
        buttondownloadApp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtilities.launchApp(MenuActivity.this, "com.pixzella.galaxys7wallpapers");
            }
        });
    }

    /**
     * Sets the label and target package for both promotion buttons; each call replaces the
     * previous listener, so repeating it on every return still leaves one listener per button.
     */
    public void downloadMustApp() {
        buttondownloadApp2.setText("Quotes Status Sayings");
        buttondownloadApp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtilities.launchApp(MenuActivity.this, "com.dorvilia.statusandquotes");
            }
        });

        buttondownloadApp1.setText("Positive Life Tips");
        buttondownloadApp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtilities.launchApp(MenuActivity.this, "com.appthink.positivelifetip");
            }
        });

    }
}
