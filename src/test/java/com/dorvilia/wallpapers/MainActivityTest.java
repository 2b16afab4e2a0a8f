/*
 * Robolectric tests of the single-image viewer. Each viewer is started with an "index" extra. A
 * test reads back the index that TextView shows and the centre colour of the image, then drives
 * the next, back and random buttons.
 */
package com.dorvilia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The viewer takes the image number from the "index" extra.
     */
    private static MainActivity viewer(int index) {
        Intent intent = new Intent(Device.app(), MainActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The shown index is parsed from the index TextView, so a non-numeric text fails the test.
     */
    private static int shownIndex(MainActivity viewer) {
        return Integer.parseInt(((TextView) viewer.findViewById(R.id.textViewIndex)).getText().toString());
    }

    @Test
    public void viewerShowsImageNWithItsIndexAndNextShowsTheFollowingOne() throws Exception {
        MainActivity viewer = viewer(5);
        ImageView image = viewer.findViewById(R.id.imageViewWallpaper);
        int five = Device.assetColour("images/5.jpg");
        int six = Device.assetColour("images/6.jpg");

        assertEquals(5, shownIndex(viewer));
        // The image loads asynchronously, so the looper is run until its colour matches image 5.
        assertTrue(Device.waitFor(() -> Device.sameColour(five, Device.shownColour(image))));

        viewer.findViewById(R.id.buttonNext).performClick();
        assertEquals(6, shownIndex(viewer));
        assertTrue(Device.waitFor(() -> Device.sameColour(six, Device.shownColour(image))));
    }

    @Test
    public void nextAndBackWrapAtBothEndsAndRandomStaysInRange() {
        // 78 is the last index of the 79 images.
        MainActivity viewer = viewer(78);

        // Next from 78 wraps to 0, back from 0 wraps to 78, and back again steps down normally to
        // 77.
        viewer.findViewById(R.id.buttonNext).performClick();
        assertEquals(0, shownIndex(viewer));
        viewer.findViewById(R.id.buttonBack).performClick();
        assertEquals(78, shownIndex(viewer));
        viewer.findViewById(R.id.buttonBack).performClick();
        assertEquals(77, shownIndex(viewer));

        // 200 random picks all have to land within 0 to 78.
        for (int i = 0; i < 200; i++) {
            viewer.findViewById(R.id.buttonRandom).performClick();
            int index = shownIndex(viewer);
            assertTrue(index >= 0 && index <= 78);
        }
    }
}
