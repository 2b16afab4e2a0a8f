package utilities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvilia.wallpapers.CommonUtilities;

/**
 * The actions of the gallery's side drawer, each run from the given activity.
 */
public class AppActions {

    /**
     * Offers a text chooser with the app's name and its store link.
     */
    public static void shareAppWithFriends(AppCompatActivity activity) {
        Resources resource = activity.getApplicationContext().getResources();

        String prefix = "Check out ";
        // Looks up app_name by resource name at runtime instead of using R.string directly.
        String app_name = resource.getText(resource.getIdentifier("app_name", "string", activity.getApplicationContext().getPackageName())).toString();
        String suggestion = prefix + app_name + " application \n";
        String play_link = "http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName();
        String shareText = suggestion + play_link;
        Intent intent = new Intent(Intent.ACTION_SEND);

        // The recipient list is null and the subject is empty, so only EXTRA_TEXT carries content.
        // The chooser title is also empty.
        intent.putExtra(Intent.EXTRA_EMAIL, (String[]) null);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        // The chooser lists the matching apps every time instead of using a remembered default.
        activity.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Opens this app's page in the store app, or on the web without one.
     */
    public static void rateThisApp(AppCompatActivity activity) {
        try {
            // A market: link resolves only when a store app is installed. Without one,
            // startActivity throws ActivityNotFoundException and the https page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * Opens the store's search for the publisher's apps, or on the web without a store app.
     */
    public static void openStore(AppCompatActivity activity, String publisher) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
        }
    }

    /**
     * Starts the app if it is installed, else opens its store page.
     */
    public static void downloadApp(AppCompatActivity activity, String packageName) {
        // The tests show launchApp starting the package's launcher activity when it is installed,
        // and its market details page otherwise.
        CommonUtilities.launchApp(activity, packageName);
    }
}
