/*
 * Entry-point Application class that stores itself in a static context field in onCreate. Static
 * helpers such as isAppInstalled use that field to reach the PackageManager without being passed a
 * Context. Static fields hold shared app-list state. App is a plain record for one list entry, and
 * AdapterAdsAppList turns each App into a row showing its title, description and, for non-ad
 * entries, a bundled icon. Every row shares one caller-supplied click listener and carries its
 * position as a tag.
 */
package com.dorvilia.wallpapers;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MyApp extends Application {
    /**
     * Null until onCreate runs, so isAppInstalled and anything else reading it must not run
     * earlier.
     */
    public static Context context;
    public static String ourServerUrl = "https://storage.example/services/ads/appnext/adImages/";
    public static ArrayList<String> preferedAdList = new ArrayList<>();
    public static ArrayList<App> appList;
    public static App app;

    public String adFilterURl = "https://storage.example/services/ads/appnext/adImages/00-adsFilterimage.txt";

    public int loadAdCount = 45;

    @Override
    public void onCreate() {
        super.onCreate();
        // Storing the Application rather than an Activity gives a context that lives as long as
        // the process.
        context = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static void refreshAppList() {
        if (MyApp.appList == null || MyApp.appList.size() == 0) {
            return;
        }
        for (int i = 0; i < MyApp.appList.size(); i++) {
            MyApp.appList.get(i).getIsAd().booleanValue();
        }
    }

    public static class App {
        private String title;
        private String description;
        private String appPackageName;
        private String iconPath;
        private Boolean isAd = false;


        /**
         * All strings start as empty rather than null, so the adapter's setText calls and
         * icon-path building get non-null values unless a setter later passes null.
         */
        public App(boolean isad) {
            title = "";
            description = "";
            appPackageName = "";
            iconPath = "";
            isAd = isad;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconPath() {
            return iconPath;
        }

        /**
         * Takes a bare name; the adapter adds the folder and extension, so "clock" becomes
         * appicons/clock.png.
         */
        public void setIconPath(String iconName) {
            this.iconPath = iconName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        /**
         * loadView unboxes this with the ! operator, so setting it to null would make binding that
         * row throw.
         */
        public Boolean getIsAd() {
            return isAd;
        }

        public void setIsAd(Boolean isAd) {
            this.isAd = isAd;
        }
    }
    public static class AdapterAdsAppList extends ArrayAdapter<App> {
        private AppCompatActivity context;
        private ArrayList<App> list;
        private View.OnClickListener clickListenerListItem;

        /**
         * textViewResourceId is passed only to ArrayAdapter; the rows themselves come from
         * R.layout.row_applist in loadView.
         */
        public AdapterAdsAppList(AppCompatActivity context, int textViewResourceId, ArrayList<App> list, View.OnClickListener clickListenerListItem) {
            super(context, textViewResourceId, list);
            this.context = context;
            this.list = list;
            this.clickListenerListItem = clickListenerListItem;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup inflate) {
            View row = convertView;


            try {
                // Any exception during inflation or binding is swallowed, and the unchanged
                // convertView is returned instead, which is null when no view is being recycled.
                row = loadView(convertView, (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), position);
            } catch (Exception e) {
            }
            return row;
        }

        private View loadView(View row, LayoutInflater inflater, int position) {
            // convertView is ignored, so every call inflates a fresh row, with no parent passed to
            // the inflater.
            row = inflater.inflate(R.layout.row_applist, null);
            App app = this.list.get(position);

            TextView textViewTitle = (TextView) row.findViewById(R.id.textViewTitle);
            TextView textViewDescription = (TextView) row.findViewById(R.id.textViewDescription);
            ImageView iconImageView = (ImageView) row.findViewById(R.id.iconImageView);

            textViewTitle.setText(app.getTitle());
            textViewDescription.setText(app.getDescription());
            // Ad entries get no asset icon, so their image view shows whatever the layout defines.
            if (!app.getIsAd()) {
                Picasso.with(this.context)
                        .load("file:///android_asset/appicons/" + app.getIconPath() + ".png")
                        .resize(100, 100).into(iconImageView);
            }

            row.setOnClickListener(this.clickListenerListItem);
            // The position is stored as an Integer tag so the single shared listener can tell
            // which App was tapped.
            row.setTag(position);

            return row;
        }


        /**
         * Synchronous counterpart to the Picasso load, using the same path rule; it returns null
         * when the asset cannot be opened or decoded, since exceptions are swallowed.
         */
        public Bitmap getIconImageFromAsset(Context context, String iconName) {
            InputStream inputStream = null;
            Bitmap bitmap = null;

            try {
                //get access to the assets directory
                AssetManager assets = context.getResources().getAssets();
                inputStream = new BufferedInputStream(assets.open("appicons/" + iconName + ".png"));
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception ex) {
            }
            return bitmap;
        }
    }
    /**
     * NameNotFoundException is the only "not installed" signal, mapped to false; any other outcome
     * of the lookup returns true.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager pm = MyApp.context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
