/*
 * Feeds a ListView with one row per App, showing the title, an icon decoded from the APK's assets
 * and an installed note from CommonUtilities.appInstalledOrNot. Each row is tagged with its
 * position and given the caller's single click listener, which reads the tag back. The list field
 * is the same object passed to ArrayAdapter, so its indexes match adapter positions.
 */
package com.dorvilia.wallpapers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;

class AdapterAppList extends ArrayAdapter<App> {
    /**
     * Typed as AppCompatActivity because appInstalledOrNot accepts only that type.
     */
    private AppCompatActivity context;
    private View.OnClickListener clickListenerListItem;
    private ArrayList<App> list;

    public AdapterAppList(AppCompatActivity context, int textViewResourceId,
                          ArrayList<App> objects, View.OnClickListener listener) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.list = objects;
        this.clickListenerListItem = listener;
    }

    /**
     * A new row is inflated on every call and convertView is never reused. If inflation or binding
     * throws, the exception is swallowed and the incoming convertView, which may be null, is
     * returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = loadView(convertView, mLayoutInflater, position);
        } catch (Exception ex) {
        }

        return convertView;
    }

    private View loadView(View view, LayoutInflater mLayoutInflater, int position) {
        // Inflated with no parent, so the root's layout_ attributes are not applied from the list.
        View rowView = mLayoutInflater.inflate(R.layout.row_applist_old, null);
        App row = list.get(position);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.textViewTitle);
        TextView txtDesc = (TextView) rowView.findViewById(R.id.textViewStatus);
        ImageView imageViewRow = (ImageView) rowView.findViewById(R.id.iconImageView);

        // A real null and the literal text "null" both fall back to a dash.
        if (row.getTitle() != null && row.getTitle().equals("null") == false) {
            txtTitle.setText(row.getTitle() + "");
        } else {
            txtTitle.setText("-");
        }

        Bitmap bMap = getIconImageFromAsset(context, row.getIconPath());
        imageViewRow.setImageBitmap(bMap);

        // The install check runs for every row, including row 0. For any other row, an app that is
        // not installed keeps the layout's default status text.
        Boolean isInstall = CommonUtilities.appInstalledOrNot(row.getAppPackageName(), context);
        // The first row has no status text
        if (position == 0) txtDesc.setText("");
        else if (isInstall == true) txtDesc.setText("Installed on your Device");

        rowView.setOnClickListener(clickListenerListItem);
        // The shared click listener casts this tag back to Integer to find the tapped App.
        rowView.setTag(position);
        return rowView;
    }

    public Bitmap getIconImageFromAsset(Context context, String fileName) {
        AssetManager assetManager;
        InputStream streamMyFile;
        Bitmap bMap = null;
        try {
            assetManager = context.getResources().getAssets();
            // An icon path of glitterwallpapers opens appicons/glitterwallpapers.png. Any failure
            // leaves bMap null, which clears the row's ImageView.
            streamMyFile = assetManager.open("appicons/" + fileName + ".png");
            BufferedInputStream bitmap = new BufferedInputStream(streamMyFile);
            bMap = BitmapFactory.decodeStream(bitmap);
            bitmap.close();
        } catch (Exception ex) {
        }
        return bMap;
    }
}
