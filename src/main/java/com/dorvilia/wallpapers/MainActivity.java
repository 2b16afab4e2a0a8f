/*
 * Full-screen viewer for one wallpaper from Constants.IMAGES, starting at the index passed in the
 * launching intent, or 0 if none is passed. Next and back step through the list and wrap at both
 * ends, random jumps to any index, and each change calls setBackGround to show the index and
 * reload the image. The set-wallpaper button hands the current index to ShareActivity, and a
 * banner ad is loaded once in onCreate.
 */
package com.dorvilia.wallpapers;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    ImageView wallpaperImage;
    AssetManager assetManager;
    InputStream istr;
    TextView textViewIndex;
    /**
     * Replaced by the intent extra in onCreate.
     */
    int index = 1;
    int maxIndex = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // Last valid position; with 20 images it is 19.
        maxIndex = Constants.IMAGES.length - 1;
        index = getIntent().getIntExtra("index", 0);

        wallpaperImage = (ImageView) findViewById(R.id.imageViewWallpaper);
        textViewIndex = (TextView) findViewById(R.id.textViewIndex);
        assetManager = getApplicationContext().getAssets();


        // Must follow setContentView, since both calls look up views in the layout.
        initializeAdmob();
        setBackGround();
        findViewById(R.id.buttonSetWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ShareActivity.class);
                intent.putExtra("index", index);
                startActivity(intent);
            }
        });

        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps forward: with maxIndex 19, next from 19 goes to 0.
                if (index < maxIndex) {
                    index++;
                } else {
                    index = 0;
                }
                setBackGround();
            }
        });
        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps backward: back from 0 goes to maxIndex.
                if (index > 0) {
                    index--;
                } else {
                    index = maxIndex;
                }
                setBackGround();
            }
        });

        findViewById(R.id.buttonRandom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random rand = new Random();
                // nextInt's bound is exclusive, so adding 1 lets maxIndex itself be picked; the
                // new index may equal the current one.
                index = rand.nextInt(maxIndex + 1);
                setBackGround();
            }
        });
    }


    public void setBackGround() {

        textViewIndex.setText(index + "");
        // Caching is off on disk and in memory, so every change reloads the image from its source;
        // dontAnimate shows it without a crossfade.
        Glide.with(this).load(Constants.IMAGES[index])

                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .dontAnimate()
                .into(wallpaperImage);

    }



    public void initializeAdmob() {
        // Initializes the ads SDK, then loads one banner into the layout's ad view with a default
        // request.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_Admob_ID));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
