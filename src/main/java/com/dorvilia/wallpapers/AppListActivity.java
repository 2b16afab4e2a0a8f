/*
 * Shows a fixed list of apps and decides what a tap on each row does. onCreate builds the listener
 * and the list through initialization, then hands both to AdapterAppList, which tags each row with
 * its index. A tap on row 0 opens GalleryActivityNew. A tap on any other row launches that app if
 * it is installed, or opens its store page if not.
 */
package com.dorvilia.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AppListActivity extends AppCompatActivity {
    public ArrayList<App> appList;
    private AdapterAppList adapterAppList;
    private View.OnClickListener clickListenerListItem;
    private ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activityapplist);

        // Must run before the adapter is built, since appList and clickListenerListItem stay null
        // until it returns.
        initialization();

        listView = (ListView) findViewById(R.id.mylistView);

        adapterAppList = new AdapterAppList(this, R.layout.row_applist_old, appList, clickListenerListItem);
        listView.setAdapter(adapterAppList);
    }

    public void initialization() {
        clickListenerListItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row position set by AdapterAppList, so it indexes appList
                // directly. The third row carries 2 and selects the Deep Life Quotes entry.
                int index = (Integer) v.getTag();
                // Row 0 never reaches the launch logic, even though appList holds an app at that
                // index.
                if (index == 0) {
                    Intent i1 = new Intent();
                    i1.setClass(AppListActivity.this, GalleryActivityNew.class);
                    startActivity(i1);
                    return;
                }
                App selectedApp = appList.get(index);
                Boolean isInstalled = CommonUtilities.appInstalledOrNot(selectedApp.getAppPackageName(), AppListActivity.this);
                if (isInstalled == true) {
                    PackageManager pm = getPackageManager();
                    try {
                        Intent appStartIntent = pm.getLaunchIntentForPackage(selectedApp.getAppPackageName());
                        // An installed package with no launcher activity yields null. Throwing
                        // NameNotFoundException sends it to the empty catch, so the tap does
                        // nothing.
                        if (null != appStartIntent) {
                            appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(appStartIntent);
                        } else {
                            throw new PackageManager.NameNotFoundException();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                } else {
                    try {
                        // The market scheme needs a store app to handle it. When none does, the
                        // same details page opens as an https URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedApp.getAppPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedApp.getAppPackageName())));
                    }
                }
            }
        };

        // List order is row order, so the first entry sits at index 0, whose tap opens the gallery
        // instead.
        appList = new ArrayList<App>();

        App item = new App();
        item.setTitle("Glitter Wallpapers");
        item.setAppPackageName("com.dorvilia.glitterwallpapers");
        item.setIconPath("glitterwallpapers");
        appList.add(item);

        item = new App();
        item.setTitle("Glitter Life Quotes Wallpapers");
        item.setAppPackageName("com.dorvilia.glitterlifequotes");
        item.setIconPath("glitterlifequotes");
        appList.add(item);

        item = new App();
        item.setTitle("Deep Life Quotes");
        item.setAppPackageName("com.appthink.deeplifequotes");
        item.setIconPath("deeplifequotes");
        appList.add(item);

        item = new App();
        item.setTitle("Girly Wallpapers");
        item.setAppPackageName("com.dorvilia.girlywallpapers");
        item.setIconPath("girlywallpapers");
        appList.add(item);
    }
}
