package com.dorvilia.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do to the device around the app: other apps installed, time let pass, pixels read.
 */
final class Device {
    private Device() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs another app with a launcher activity, PACKAGE/.Main. */
    static ComponentName install(String packageName) throws Exception {
        // Registering the package alone gives it nothing to launch. The PACKAGE.Main activity with
        // a MAIN/LAUNCHER filter is what launching the package resolves to, for example
        // com.x.y.Main.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        return main;
    }

    /** Installs a browser for web links and lets a start that no app handles fail, as on a device. */
    static void installBrowserWithoutStore() {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // The browser handles only https VIEW links, so market: links have no handler.
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        // With this set, a start that resolves to nothing throws ActivityNotFoundException instead
        // of being recorded.
        shadowOf(app()).checkActivities(true);
    }

    /** Lets the main looper and the image loaders' threads run until done holds, for 6 s at most. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time for the loader threads and advances the looper by
        // 100 ms. At most 60 rounds gives 6 s of looper time and 3 s of real sleep.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more, so a condition met during the last round still counts.
        return done.getAsBoolean();
    }

    /** Draws the window frame by frame for the given time, as the screen does, so animations run. */
    static void frames(Activity activity, int millis) {
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // A 16 ms step is about 60 frames a second. For example, 1000 ms draws 63 frames (t = 0,
        // 16, ..., 992).
        for (int t = 0; t < millis; t += 16) {
            window.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static byte[] asset(String path) throws IOException {
        try (InputStream in = app().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static int centre(Bitmap bitmap) {
        // Integer division picks the centre pixel, for example (540, 960) on a 1080×1920 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int assetColour(String path) throws IOException {
        byte[] bytes = asset(path);
        return centre(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** The colour in the middle of what the view shows, or 0 while it shows no bitmap. */
    static int shownColour(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A shown bitmap whose centre is 0 (transparent black) can't be told apart from no bitmap.
        return drawable instanceof BitmapDrawable ? centre(((BitmapDrawable) drawable).getBitmap()) : 0;
    }

    /** The same colour, give or take what a JPEG round trip changes. */
    static boolean sameColour(int a, int b) {
        // Each channel may differ by at most 7, and alpha is ignored. For example, (200,100,50)
        // and (206,95,50) count as the same.
        return Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.green(a) - Color.green(b)) < 8
                && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
    }
}
