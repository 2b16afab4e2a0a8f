package com.commonsware.cwac.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CWAC StreamProvider library, which no registry reached here serves. It serves
 * bundled assets, read-only, under content://AUTHORITY/PREFIX/NAME/PATH: PREFIX is the unguessable
 * segment that getUriPrefix gives for the authority, and NAME is a meta-data name of the provider's
 * manifest entry, whose value is the asset folder that PATH is read from.
 */
public class StreamProvider extends ContentProvider {
    private static final Map<String, String> PREFIXES = new ConcurrentHashMap<>();
    private Bundle folders;
    private String authority;

    public static String getUriPrefix(String authority) {
        return PREFIXES.computeIfAbsent(authority, a -> UUID.randomUUID().toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
        try {
            ProviderInfo withMetaData = context.getPackageManager().getProviderInfo(
                    new ComponentName(context, getClass()), PackageManager.GET_META_DATA);
            folders = withMetaData.metaData != null ? withMetaData.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            folders = new Bundle();
        }
    }

    /** The asset that the URI names, or null when it names none. */
    private String assetPath(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2 || !segments.get(0).equals(getUriPrefix(authority))) {
            return null;
        }
        String rest = String.join("/", segments.subList(1, segments.size()));
        int slash = rest.indexOf('/');
        String folder = slash > 0 ? folders.getString(rest.substring(0, slash)) : null;
        return folder == null ? null : folder + rest.substring(slash);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = assetPath(uri);
        if (path == null || !"r".equals(mode)) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return getContext().getAssets().openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        String path = assetPath(uri);
        return path == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
    }

    /**
     * Returns null in this stub, unlike the library, whose query reports display name and size.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
