package utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's fonts, loaded once from assets and shared.
 */
public class CustomFonts {
    private static CustomFonts customFonts;

    public Typeface avenirBook;

    private CustomFonts(Context context) {
        avenirBook = Typeface.createFromAsset(context.getAssets(), "fonts/avenirBook.ttf");
    }

    public static CustomFonts getCustomFonts(Context context) {
        // Only the first caller's context loads the asset. Later calls return that same Typeface
        // object, which the gallery test checks with assertSame.
        if (customFonts == null) {
            customFonts = new CustomFonts(context);
        }
        return customFonts;
    }

    /**
     * Sets the typeface on every TextView, buttons included, in the tree under view.
     */
    public void applyFontsOnCompleteView(View view, Typeface typeface) {
        // Buttons and other TextView subclasses match the second branch. Views of any other kind
        // are left alone.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontsOnCompleteView(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
