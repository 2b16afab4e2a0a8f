/*
 * Robolectric tests of the promoted-apps list. Each test builds AppListActivity with setup(), then
 * checks its ListView rows by id: title, icon pixel and status text. The first test also clicks
 * rows and reads the intent each click started from the activity's shadow. The second feeds
 * AdapterAppList hand-made App objects to check the title placeholder.
 */
package com.dorvilia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppListActivityTest {

    /**
     * Reads a row's TextView by id as a plain String.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsFourAppsAndOpensTheGalleryTheAppOrItsStorePage() throws Exception {
        // Two of the four listed packages are installed, so installed and missing rows can be
        // compared in one run.
        Device.install("com.dorvilia.glitterwallpapers");
        ComponentName deepQuotes = Device.install("com.appthink.deeplifequotes");
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.mylistView);
        ShadowActivity shadow = shadowOf(list);

        assertEquals(4, rows.getChildCount());
        assertEquals("Glitter Wallpapers", text(rows.getChildAt(0), R.id.textViewTitle));
        assertEquals("Girly Wallpapers", text(rows.getChildAt(3), R.id.textViewTitle));
        // The centre pixel of row 2's shown icon must match the centre pixel decoded from its
        // asset file.
        assertEquals(Device.assetColour("appicons/deeplifequotes.png"),
                Device.shownColour(rows.getChildAt(2).findViewById(R.id.iconImageView)));
        // Row 0's package is installed, yet its status stays empty and a click opens this app's
        // own gallery. Row 2 shows the installed text and starts that app's launcher activity. Row
        // 3 is not installed and gets the store-app link.
        assertEquals("", text(rows.getChildAt(0), R.id.textViewStatus));
        assertEquals("", text(rows.getChildAt(1), R.id.textViewStatus));
        assertEquals("Installed on your Device", text(rows.getChildAt(2), R.id.textViewStatus));

        rows.getChildAt(0).performClick();
        assertEquals(GalleryActivityNew.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(2).performClick();
        assertEquals(deepQuotes, shadow.getNextStartedActivity().getComponent());
        rows.getChildAt(3).performClick();
        assertEquals("market://details?id=com.dorvilia.girlywallpapers", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void titleOfNullOrTheWordNullShowsADash() {
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ArrayList<App> apps = new ArrayList<>(Arrays.asList(new App(), new App()));
        apps.get(0).setTitle(null);
        apps.get(1).setTitle("null");
        // The adapter gets the old row layout and null as its last argument.
        AdapterAppList adapter = new AdapterAppList(list, R.layout.row_applist_old, apps, null);
        FrameLayout parent = new FrameLayout(list);

        // The null title and the literal string "null" both come out as "-".
        assertEquals("-", text(adapter.getView(0, null, parent), R.id.textViewTitle));
        assertEquals("-", text(adapter.getView(1, null, parent), R.id.textViewTitle));
    }
}
