package com.dranodor.kuaiche.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dranodor.kuaiche.AppTestBase;

import org.robolectric.Robolectric;

/** The media store of the My-tab tests. */
abstract class MineTestBase extends AppTestBase {
    /** Makes the server answer this path with HTTP 500, as a failing server does; returns whether it was called. */
    boolean[] failing(String path) {
        boolean[] called = {false};
        server.register(path, r -> {
            called[0] = true;
            r.ex.sendResponseHeaders(500, -1);
            r.ex.close();
            return null;
        });
        return called;
    }

    /** Answers the gallery pick the activity last started with this file, as the media store does. */
    static void pickFromGallery(Activity a, String path) {
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/1")));
    }

    /** The media store: every row is the picked file. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
