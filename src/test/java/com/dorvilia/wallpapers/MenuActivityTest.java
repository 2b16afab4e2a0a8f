/*
 * Robolectric tests of the menu screen. Each test builds MenuActivity with setup() and clicks its
 * buttons by id. It then reads the next started intent from the shadow: the component for
 * activities and installed apps, or the data URI for store links. The share chooser's inner intent
 * gives the shared text.
 */
package com.dorvilia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuButtonsOpenTheGalleryTheStoreTheShareAndThePromotedApps() throws Exception {
        // Only the second promoted app is installed, so the two download buttons take the store
        // path and the launch path.
        ComponentName quotes = Device.install("com.dorvilia.statusandquotes");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.buttonViewWallpapers).performClick();
        assertEquals(GalleryActivityNew.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.buttonRateUs).performClick();
        // With the default shadow, where any start succeeds, rating opens the store-app URI for
        // this application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadow.getNextStartedActivity().getDataString());
        menu.findViewById(R.id.buttonMoreByPixzella).performClick();
        assertEquals("market://search?q=pub:pixzella", shadow.getNextStartedActivity().getDataString());
        menu.findViewById(R.id.buttonShareWithFriends).performClick();
        // The share button starts a chooser, and the real ACTION_SEND intent sits in its
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out Wallpapers application \nhttp://play.google.com/store/apps/details?id="
                + BuildConfig.APPLICATION_ID, share.getStringExtra(Intent.EXTRA_TEXT));

        Button first = menu.findViewById(R.id.buttondownloadApp1);
        Button second = menu.findViewById(R.id.buttondownloadApp2);
        assertEquals("Positive Life Tips", first.getText().toString());
        assertEquals("Quotes Status Sayings", second.getText().toString());
        first.performClick();
        // The first promoted app is not installed, so its button opens its store page.
        assertEquals("market://details?id=com.appthink.positivelifetip", shadow.getNextStartedActivity().getDataString());
        second.performClick();
        assertEquals(quotes, shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void rateAndStorePageOpenTheWebStoreWithoutAStoreApp() throws Exception {
        // Only an https browser exists, so the market: starts throw and both buttons fall back to
        // the web store.
        Device.installBrowserWithoutStore();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.buttonRateUs).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID,
                shadow.getNextStartedActivity().getDataString());
        menu.findViewById(R.id.buttonMoreByPixzella).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:pixzella", shadow.getNextStartedActivity().getDataString());
    }
}
