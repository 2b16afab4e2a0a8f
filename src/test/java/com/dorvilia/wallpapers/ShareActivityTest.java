/*
 * Robolectric tests of the wallpaper actions in ShareActivity, each started with an "index" extra.
 * Set-as and share go through a chooser; chosen() clicks the button, checks the chooser and
 * returns the inner intent. served() then reads the offered content URI back through the
 * ContentResolver to compare the bytes with the asset. Set-wallpaper and save are checked through
 * the shadow WallpaperManager, the written file and the latest toast.
 */
package com.dorvilia.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * ShareActivity is started on image number index.
     */
    private static ShareActivity share(int index) {
        Intent intent = new Intent(Device.app(), ShareActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /** Clicks the button and gives the intent that the chooser it opened offers. */
    private static Intent chosen(ShareActivity share, int button) {
        // The click must start a chooser, and the intent it offers sits in its EXTRA_INTENT.
        share.findViewById(button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The bytes are read through the app's ContentResolver, as the receiving app would read them.
     */
    private static byte[] served(Uri uri) throws Exception {
        try (InputStream in = Device.app().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void setWallpaperMakesTheViewersImageTheSystemWallpaper() throws Exception {
        // The viewer is started on image 7, and the test follows the intent it sends to
        // ShareActivity.
        MainActivity viewer = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", 7)).setup().get();
        viewer.findViewById(R.id.buttonSetWallpaper).performClick();
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        // Building ShareActivity from the exact intent the viewer started carries the index
        // across.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();

        share.findViewById(R.id.buttonStrech).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(Device.app());
        // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, and its centre pixel
        // is compared.
        int colour = Device.centre(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The colour is compared within tolerance, since the bitmap was decoded from JPEG.
        assertTrue(Device.sameColour(Device.assetColour("images/7.jpg"), colour));
        assertEquals("Wallpaper has been set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsOffersAContentUriThatServesTheImage() throws Exception {
        Intent attach = chosen(share(9), R.id.buttonScreenLock);

        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
        // Only the read-grant bit is masked out, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("image/jpeg", Device.app().getContentResolver().getType(attach.getData()));
        // An exact byte match shows the URI serves the asset file unchanged.
        assertArrayEquals(Device.asset("images/9.jpg"), served(attach.getData()));
    }

    @Test
    public void shareSendsTheImagesContentUri() throws Exception {
        Intent send = chosen(share(12), R.id.buttonShareAs);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertArrayEquals(Device.asset("images/12.jpg"), served(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void saveWritesTheImageToExternalStorage() throws Exception {
        // Storage is marked mounted before the activity starts, so the save takes the writing
        // path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareActivity share = share(4);
        File saved = new File(Environment.getExternalStorageDirectory(), "WallPapers/Wallpapers/4.jpg");

        share.findViewById(R.id.buttonSave).performClick();

        // The save finishes off the main thread, so the looper is run until a toast appears.
        assertTrue(Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Wallpaper successfully saved on " + saved, ShadowToast.getTextOfLatestToast());
        assertTrue(Device.sameColour(Device.assetColour("images/4.jpg"),
                Device.centre(BitmapFactory.decodeFile(saved.getPath()))));
    }

    @Test
    public void unreadableImageAndMissingStorageGiveTheirMessages() {
        // Index 79 is one past the last image, so no asset exists for it.
        ShareActivity share = share(79);

        share.findViewById(R.id.buttonStrech).performClick();
        assertEquals("There is some error occured.Please try again", ShadowToast.getTextOfLatestToast());

        // After unmounting, save stops at the storage check and shows the SD Card message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        share.findViewById(R.id.buttonSave).performClick();
        assertEquals("This feature requires SD Card, Please insert SD Card and try again",
                ShadowToast.getTextOfLatestToast());
    }
}
