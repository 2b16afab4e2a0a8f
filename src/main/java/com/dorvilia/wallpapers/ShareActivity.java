/*
 * Screen for one bundled wallpaper picked by the "index" intent extra. onCreate decodes
 * images/<index>.jpg from the assets into orignalBitmap and wires four buttons through one
 * listener. Stretch encodes that bitmap to JPEG and hands it to WallpaperManager. Save writes it
 * on a background thread to a per-app folder on external storage and posts the outcome back to the
 * main thread. Set-as and Share send a content URI built from the provider authority so other apps
 * can stream the asset. onCreate must run before any button, because it sets the authority, folder
 * and bitmap that they use.
 */
package com.dorvilia.wallpapers;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.commonsware.cwac.provider.StreamProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends AppCompatActivity {
    public WallpaperManager wManager;
    /**
     * Fixed at construction to a single file at the external storage root, overwritten by each
     * call of saveToExternalSorage.
     */
    File wallpapertempFilePath;
    /**
     * Rebuilt by each permanent save and read by the result toast, so it names the most recently
     * written file.
     */
    File wallpaperOnSDFilePAth;
    String applicationFolderName = "Wallpapers";
    File wallpaperSDCardDirectory;
    ProgressDialog progressDialog;
    Bitmap orignalBitmap;
    public Boolean isFileSaved;
    /**
     * Written on the save thread before the result runnable is posted, so the runnable reads the
     * outcome of that save.
     */
    public Boolean isFileSavedOnSDCard;
    String strechWallpaperMessage;
    /**
     * Selects the asset decoded in onCreate, the saved file name and the path in the shared URI.
     */
    int index = 0;
    /**
     * Replaced in onCreate by the authority string resource, and PROVIDER is rebuilt from it, so
     * URIs from getUri depend on onCreate having run.
     */
    private static String AUTHORITY = "";
    /**
     * Defines how you can find the image asset; what is in front of the
     * app-relative path to the asset.
     */
    private static Uri PROVIDER = Uri.parse("content://" + AUTHORITY);

    /**
     * Holds the last JPEG stream handed to setStream.
     */
    ByteArrayInputStream bs;

    public ShareActivity() {
        isFileSaved = false;
        isFileSavedOnSDCard = false;
        wallpapertempFilePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Wallpapers.jpg");
        orignalBitmap = null;
        strechWallpaperMessage = "Wallpaper has been set successfully";
        index = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        initialization();
        getSupportActionBar().hide();
        // This must come after the static initializers and before any getUri call, since
        // shareImage and setAsScreenLock read both fields.
        AUTHORITY = getResources().getString(R.string.authority);
        PROVIDER = Uri.parse("content://" + AUTHORITY);
        applicationFolderName = getResources().getString(R.string.appFolderName);
        // Resolves to <external root>/WallPapers/<appFolderName>/; permanent saves create it on
        // demand.
        wallpaperSDCardDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "WallPapers" + File.separator + applicationFolderName + File.separator);
        // When the extra is absent the index is 0, so images/0.jpg is decoded.
        this.index = getIntent().getIntExtra("index", 0);
        AssetManager assets = getApplicationContext().getAssets();
        try {
            // If the asset cannot be opened, the bitmap stays null. Stretch then shows the error
            // toast, and a save fails inside its catch block, leaving isFileSavedOnSDCard false.
            this.orignalBitmap = BitmapFactory.decodeStream(assets.open("images/" + this.index + ".jpg"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.wManager = WallpaperManager.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        if (this.orignalBitmap != null) {
            // Frees the pixel memory held by the decoded wallpaper once the screen is gone.
            this.orignalBitmap.recycle();
        }
        super.onDestroy();
    }

    private static final int MY_PERMISSIONS_REQUEST_FOR_LOCATION = 10601;

    private void showPermissionDialog() {
        // this is asking permission from user

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_FOR_LOCATION);

            return;
        }

    }

    public void initialization() {
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.rectangle_Admob_ID));
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice("YOUR_DEVICE_ID").build());
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait....");
        // The dialog starts closed; saveWallpaperToSDCardPermanently shows it, and the posted
        // result runnable closes it again.
        this.progressDialog.hide();
        this.progressDialog.dismiss();
        // One listener serves all four buttons and dispatches on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.buttonStrech) {
                    ShareActivity.this.setWallpaperFullStrech();
                } else if (v.getId() == R.id.buttonScreenLock) {
                    ShareActivity.this.setAsScreenLock();
                } else if (v.getId() == R.id.buttonShareAs) {
                    ShareActivity.this.shareImage();
                } else if (v.getId() == R.id.buttonSave) {
                    ShareActivity.this.saveWallpaperToSDCardPermanently();
                }

            }
        };
        findViewById(R.id.buttonStrech).setOnClickListener(clickListener);
        findViewById(R.id.buttonScreenLock).setOnClickListener(clickListener);
        findViewById(R.id.buttonShareAs).setOnClickListener(clickListener);
        findViewById(R.id.buttonSave).setOnClickListener(clickListener);
    }

    public void setWallpaperFullStrech() {
        // Requests a collection before a full-size bitmap is encoded in memory.
        System.gc();
        try {
            if (this.orignalBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                this.orignalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The encoded JPEG exists twice at this point: once in the output buffer and once
                // in the array copy wrapped by the input stream.
                this.bs = new ByteArrayInputStream(baos.toByteArray());
                this.wManager.setStream(this.bs);

                this.wManager.setWallpaperOffsetSteps(0.0f, 0.0f);
                this.strechWallpaperMessage = "Wallpaper has been set successfully";
                Toast.makeText(getApplicationContext(), this.strechWallpaperMessage, Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only when no bitmap was decoded in onCreate.
            this.strechWallpaperMessage = "There is some error occured.Please try again";
            Toast.makeText(getApplicationContext(), this.strechWallpaperMessage, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            this.strechWallpaperMessage = "There is some error occured.Please try again";
            Toast.makeText(getApplicationContext(), this.strechWallpaperMessage, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void saveWallpaperToSDCardPermanently() {
        // Saving proceeds only when external storage is mounted read-write; otherwise only the
        // toast below is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.progressDialog.show();
            // Created on the main thread, so the posted runnable runs there and may touch the
            // dialog and show toasts.
            final Handler handlerupdate = new Handler();
            final Runnable runnableUpdate = new Runnable() {
                @Override
                public void run() {
                    ShareActivity.this.progressDialog.hide();
                    ShareActivity.this.progressDialog.dismiss();
                    if (ShareActivity.this.isFileSavedOnSDCard) {
                        Toast.makeText(ShareActivity.this.getApplicationContext(), "Wallpaper successfully saved on " + ShareActivity.this.wallpaperOnSDFilePAth, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "There is some error occured. Please try again", Toast.LENGTH_SHORT).show();
                }
            };
            new Thread() {
                @Override
                public void run() {
                    // Encoding and file I/O run off the main thread, and the post happens only
                    // after the save returns, so the runnable sees its final flag.
                    ShareActivity.this.saveToExternalSoragePermanent(ShareActivity.this.orignalBitmap);
                    handlerupdate.post(runnableUpdate);
                }
            }.start();
            return;
        }
        Toast.makeText(getApplicationContext(), "This feature requires SD Card, Please insert SD Card and try again", Toast.LENGTH_SHORT).show();
    }

    public void saveToExternalSoragePermanent(Bitmap bitmapImage) {
        // Reset first so the flag reports only this attempt, even if an earlier save succeeded.
        this.isFileSavedOnSDCard = false;
        if (!this.wallpaperSDCardDirectory.exists()) {
            this.wallpaperSDCardDirectory.mkdirs();
        }
        // There is one file per index, so saving index 7 again replaces 7.jpg rather than adding a
        // copy.
        this.wallpaperOnSDFilePAth = new File(this.wallpaperSDCardDirectory, this.index + ".jpg");
        if (this.wallpaperOnSDFilePAth.exists()) {
            this.wallpaperOnSDFilePAth.delete();
        }
        try {
            // A failure here is only logged; opening the stream below either creates the file or
            // throws into the catch block.
            this.wallpaperOnSDFilePAth.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (FileOutputStream fos = new FileOutputStream(this.wallpaperOnSDFilePAth)) {
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // If closing the stream throws after this line, the catch block resets the flag to
            // false.
            this.isFileSavedOnSDCard = true;
        } catch (Exception e2) {
            e2.printStackTrace();
            this.isFileSavedOnSDCard = false;
        }
    }

    /**
     * Unlike the permanent save, this checks the mount state itself and leaves isFileSaved false
     * when storage is not mounted.
     */
    public void saveToExternalSorage(Bitmap bitmapImage) {
        this.isFileSaved = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (this.wallpapertempFilePath.exists()) {
                this.wallpapertempFilePath.delete();
            }
            try {
                this.wallpapertempFilePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (FileOutputStream fos = new FileOutputStream(this.wallpapertempFilePath)) {
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                this.isFileSaved = true;
            } catch (Exception e2) {
                e2.printStackTrace();
                this.isFileSaved = false;
            }
        }
    }

    public void setAsScreenLock() {
        // ACTION_ATTACH_DATA asks the chosen app to use the image, such as for a wallpaper or a
        // contact photo.
        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Any exception, for example from startActivity, is swallowed, so the button then does
        // nothing visible.
        try {
            Uri uri = getUri();
            if (uri != null) {
                attachIntent.setDataAndType(uri, "image/jpeg");
                attachIntent.putExtra("mimeType", "image/jpeg");
                // Lets the chosen app read the provider URI.
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(attachIntent, "Set as:"));
            }
        } catch (Exception e) {
        }
    }

    public void shareImage() {
        // The MIME type comes from the extension after the last dot, so "assets/7.jpg" gives
        // "jpg", then "image/jpeg". The type stays unset when no dot follows the first
        // character.
        String assetPath = "assets/" + this.index + ".jpg";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String extension = null;
        int i = assetPath.lastIndexOf('.');
        if (i > 0) {
            extension = assetPath.substring(i + 1);
        }
        if (extension != null) {
            shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        }
        // Uses the same provider URI as setAsScreenLock, with read access granted to the receiving
        // app.
        shareIntent.putExtra(Intent.EXTRA_STREAM, getUri());

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Asset"));
    }

    private Uri getUri() {
        String path = "assets/" + this.index + ".jpg";
        return PROVIDER.buildUpon().appendPath(StreamProvider.getUriPrefix(AUTHORITY)).appendPath(path).build();
    }

    private void initializedPlacedSDK() {
    }

}
