/*
 * Tests of the shared helpers in MyApp and CommonUtilities. Each test first sets up the device
 * state it needs: packages installed through Device, the shadow connectivity's active network, or
 * the external storage state. It then calls the helpers, either directly or with a MenuActivity
 * from activity() as host. Results are read from Robolectric shadows: the next started intent, or
 * the centre pixel an ImageView shows.
 */
package com.dorvilia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** MyApp and CommonUtilities, the helpers that the screens share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonUtilitiesTest {

    /**
     * A fully created MenuActivity acts as the host for helpers that need an activity or its
     * package manager.
     */
    private static MenuActivity activity() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void myAppIsTheApplicationAndAnswersWhichAppsAreInstalled() throws Exception {
        Device.install("com.dorvilia.glitterwallpapers");

        // MyApp.context must be the very Application instance Robolectric created, not a copy or
        // wrapper.
        assertSame(Device.app(), MyApp.context);
        assertTrue(MyApp.isAppInstalled("com.dorvilia.glitterwallpapers"));
        assertFalse(MyApp.isAppInstalled("com.dorvilia.girlywallpapers"));
    }

    @Test
    public void adsAdapterShowsTitleDescriptionAndTheIconOfNonAdRowsOnly() throws Exception {
        // App(false) is a normal row and App(true) an ad row. Both get the same icon path, so any
        // difference in the shown pixel comes from the ad flag alone.
        MyApp.App app = new MyApp.App(false);
        app.setTitle("Glitter Wallpapers");
        app.setDescription("Sparkling backgrounds");
        app.setIconPath("glitterwallpapers");
        MyApp.App ad = new MyApp.App(true);
        ad.setIconPath("glitterwallpapers");
        MyApp.AdapterAdsAppList adapter = new MyApp.AdapterAdsAppList(activity(), R.layout.row_applist,
                new ArrayList<>(Arrays.asList(app, ad)), null);
        FrameLayout parent = new FrameLayout(MyApp.context);
        View row = adapter.getView(0, null, parent);
        ImageView icon = row.findViewById(R.id.iconImageView);
        ImageView adIcon = adapter.getView(1, null, parent).findViewById(R.id.iconImageView);
        int colour = Device.assetColour("appicons/glitterwallpapers.png");

        assertEquals("Glitter Wallpapers", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Sparkling backgrounds", ((TextView) row.findViewById(R.id.textViewDescription)).getText().toString());
        // Icons load asynchronously, so waitFor runs the looper until the centre colour matches
        // within the JPEG tolerance.
        assertTrue(Device.waitFor(() -> Device.sameColour(colour, Device.shownColour(icon))));
        // This is checked after the normal row's icon has loaded, so the ad row has had the same
        // time to show the icon and has not.
        assertFalse(Device.sameColour(colour, Device.shownColour(adIcon)));
    }

    @Test
    public void launchAppStartsAnInstalledAppElseOpensTheStoreAppElseTheStoreWebPage() throws Exception {
        ComponentName installed = Device.install("com.pixzella.neonwallpapers");
        MenuActivity activity = activity();

        assertTrue(CommonUtilities.appInstalledOrNot("com.pixzella.neonwallpapers", activity));
        CommonUtilities.launchApp(activity, "com.pixzella.neonwallpapers");
        // For an installed package, launchApp starts that package's launcher activity.
        assertEquals(installed, shadowOf(activity).getNextStartedActivity().getComponent());

        assertFalse(CommonUtilities.appInstalledOrNot("com.pixzella.os9wallpapers", activity));
        CommonUtilities.launchApp(activity, "com.pixzella.os9wallpapers");
        // For a missing package, the store-app URI is started. By default Robolectric records a
        // started intent even when no app handles it.
        assertEquals("market://details?id=com.pixzella.os9wallpapers", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.pixzella.os9wallpapers";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web URL only. checkActivities(true) then makes
        // startActivity throw ActivityNotFoundException for the market URI, which sends launchApp
        // to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(Device.app()).checkActivities(true);
        CommonUtilities.launchApp(activity, "com.pixzella.os9wallpapers");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sdCardIsPresentOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(CommonUtilities.isSdPresent());
        // A read-only mount counts as no card; only MEDIA_MOUNTED passes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(CommonUtilities.isSdPresent());
    }

    @Test
    public void internetIsAvailableOnlyWithAnActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Robolectric's connectivity service starts with an active network. Setting it to null is
        // the only change needed to turn the answer to false.
        assertTrue(CommonUtilities.isInternetConnectionAvailable(Device.app()));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(CommonUtilities.isInternetConnectionAvailable(Device.app()));
    }
}
