/*
 * Robolectric tests of the launcher path and the gallery screen. The splash test resolves the
 * app's own launch intent; the others build GalleryActivityNew with setup(). The gallery tests
 * then act on it through real views: raw touch events on the grid, clicks on the toolbar and
 * drawer buttons, and frames drawn so the drawer animation runs. Each test checks the outcome from
 * the started intent, the view state or the drawer state.
 */
package com.dorvilia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import utilities.CustomFonts;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityNewTest {

    private static GalleryActivityNew gallery() {
        return Robolectric.buildActivity(GalleryActivityNew.class).setup().get();
    }

    @Test
    public void launcherSplashOpensTheGalleryAndFinishes() {
        // The launch intent comes from the manifest, so this also checks that Splash is the
        // launcher activity.
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        assertEquals(GalleryActivityNew.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsEveryImageInTwoColumnsWithItsIndex() throws Exception {
        GalleryActivityNew gallery = gallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // setup() lays out the grid, so position 3 has a bound view holder here. A position not
        // yet on screen would give null.
        View row = grid.findViewHolderForAdapterPosition(3).itemView;
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        int colour = Device.assetColour("images/3.jpg");

        // 79 images means indices 0 to 78, the range MainActivityTest wraps at.
        assertEquals(79, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("3", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(Device.waitFor(() -> Device.sameColour(colour, Device.shownColour(thumbnail))));
        assertEquals(View.GONE, gallery.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void tappingThumbnailOpensMainActivityWithItsIndex() {
        GalleryActivityNew gallery = gallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        View row = grid.findViewHolderForAdapterPosition(3).itemView;
        // getX and getY are relative to the RecyclerView, so this is the row's centre in the
        // grid's own coordinates, where the events are dispatched.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();

        // Down and up at the same point 50 ms apart is a single tap, well short of the long-press
        // timeout. RecyclerItemClickListener therefore reports onItemClick, not onLongItemClick.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The adapter position of the tapped row travels as the "index" extra.
        assertEquals(3, opened.getIntExtra("index", -1));
    }

    @Test
    public void homeButtonOpensTheDrawerAndBackClosesItBeforeFinishing() {
        GalleryActivityNew gallery = gallery();
        DrawerLayout drawerLayout = gallery.findViewById(R.id.drawer_layout);
        View drawer = gallery.findViewById(R.id.relaitveLayout_Drawer);
        ViewGroup toolbar = gallery.findViewById(R.id.toolbar);
        // The home button is found by type: every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides in by animation, and drawing frames for 1000 ms lets it finish before
        // the state is read.
        Device.frames(gallery, 1000);

        assertTrue(drawerLayout.isDrawerOpen(drawer));
        // A positive translation shows the main content is pushed sideways while the drawer is
        // open.
        assertTrue(gallery.findViewById(R.id.mainView).getTranslationX() > 0);
        // The drawer buttons must use the same Typeface instance the CustomFonts singleton holds.
        assertSame(CustomFonts.getCustomFonts(Device.app()).avenirBook,
                ((TextView) gallery.findViewById(R.id.buttonRate)).getTypeface());

        // The first back press only closes the open drawer. The second, with the drawer closed,
        // finishes the activity.
        gallery.onBackPressed();
        Device.frames(gallery, 1000);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        assertFalse(gallery.isFinishing());

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void drawerButtonsShareRateAndOpenTheStoreOrTheApp() throws Exception {
        // Neon is installed and os9 is not, so their two buttons take the launch path and the
        // store path.
        ComponentName neon = Device.install("com.pixzella.neonwallpapers");
        GalleryActivityNew gallery = gallery();
        ShadowActivity shadow = shadowOf(gallery);

        gallery.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app name "Wallpapers", followed by a newline and the http store
        // link for this application id.
        assertEquals("Check out Wallpapers application \nhttp://play.google.com/store/apps/details?id="
                + BuildConfig.APPLICATION_ID, share.getStringExtra(Intent.EXTRA_TEXT));

        gallery.findViewById(R.id.buttonRate).performClick();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadow.getNextStartedActivity().getDataString());
        gallery.findViewById(R.id.buttonMoreApps).performClick();
        // The more-apps button searches the store for the publisher "pixzella".
        assertEquals("market://search?q=pub:pixzella", shadow.getNextStartedActivity().getDataString());
        gallery.findViewById(R.id.buttonOs9Wallpapers).performClick();
        assertEquals("market://details?id=com.pixzella.os9wallpapers", shadow.getNextStartedActivity().getDataString());
        gallery.findViewById(R.id.buttonNeonWallpapers).performClick();
        assertEquals(neon, shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void drawerRateAndMoreAppsOpenTheWebStoreWithoutAStoreApp() throws Exception {
        // The browser handles only https links, so every market: start fails and the code falls
        // back to the web store.
        Device.installBrowserWithoutStore();
        GalleryActivityNew gallery = gallery();
        ShadowActivity shadow = shadowOf(gallery);

        gallery.findViewById(R.id.buttonRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID,
                shadow.getNextStartedActivity().getDataString());
        gallery.findViewById(R.id.buttonMoreApps).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:pixzella", shadow.getNextStartedActivity().getDataString());
    }
}
