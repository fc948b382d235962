/*
 * Drives the image picker with a gallery and camera simulated by the test. Gallery is registered
 * as the MediaStore provider, so the picker's query lists only the paths given to open. open
 * mounts storage, grants permissions and registers the provider, then starts the screen in a mode.
 * The tests then play the other apps: they read the output URI the picker put in the started
 * intent, write a file there and deliver RESULT_OK. The picker then finishes with a "path" extra.
 */
package com.garvero.beautytalk.ui.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.mine.fragment.MineSession;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Picking a photo from a gallery folder or the camera, then cropping it (uCrop) or confirming it in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class ImageSelectActivityTest {

    /** The device's gallery as MediaStore lists it: one row per photo path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; open assigns it before
         * registering, and the value stays until the next open replaces it. Left empty, a query
         * returns a cursor with the column and zero rows.
         */
        static String[] paths = {};

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores uri, projection, selection and sort order: every query gets one DATA column
            // with one row per path, in array order.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                rows.addRow(new Object[]{path});
            }
            return rows;
        }
    }

    /** A device with storage mounted (public folders under it), permissions granted and the given gallery. */
    private static ImageSelectActivity open(int mode, String... gallery) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points the public directories at the storage root, so DIRECTORY_PICTURES and the folders
        // the tests create all sit in the same mounted tree.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Gallery.paths = gallery;
        // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to
        // Gallery; paths is set first so the first query already sees them.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The mode travels in the "inActivity" extra; these tests use MODE_CROP and MODE_SELECT.
        ImageSelectActivity select = Screens.open(ImageSelectActivity.class, new Intent().putExtra("inActivity", mode));
        // Lays out the screen so the RecyclerView has children; before that getChildAt returns
        // null and the tile clicks would fail.
        MineSession.layout(select);
        return select;
    }

    /** Taps the camera tile and lets the camera write a photo where the screen asked; returns the photo. */
    private static File takePhoto(ImageSelectActivity select) throws IOException {
        ((RecyclerView) select.findViewById(R.id.rv_img)).getChildAt(0).performClick();
        // Child 0 is the camera tile, so the click starts an image-capture intent whose
        // EXTRA_OUTPUT says where the picker expects the photo.
        Intent camera = shadowOf(select).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is placed under the folder the picker writes to inside Pictures, with the
        // output URI's last segment as its name, so it is the very file the picker asked for.
        File photo = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "相册名字"),
                output.getLastPathSegment());
        // The photo is written before the result is delivered, so the picker finds the file when
        // it handles RESULT_OK.
        Files.copy(new File(MineSession.photo("camera", 0x884422)).toPath(), photo.toPath());
        // An empty data intent is enough, because the photo is at EXTRA_OUTPUT rather than in the
        // result.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Screens.settle();
        return photo;
    }

    @Test
    public void galleryPhotoIsCroppedAndReturned() throws IOException {
        // The folder's last name, Camera, is what the title assertion below expects, since the
        // photo is the only one in the gallery.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File photo = new File(folder, "g1.png");
        Files.copy(new File(MineSession.photo("g1", 0x224488)).toPath(), photo.toPath());
        ImageSelectActivity select = open(ImageSelectActivity.MODE_CROP, photo.getAbsolutePath());
        assertEquals("Camera", ((TextView) select.findViewById(R.id.tv_title)).getText().toString());

        ((RecyclerView) select.findViewById(R.id.rv_img)).getChildAt(1).performClick();
        // Child 1 is the gallery photo, after the camera tile at 0; in MODE_CROP the click starts
        // a uCrop intent instead of returning.
        Intent crop = shadowOf(select).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop's output is the original bytes copied to the URI uCrop was given, so the byte
        // comparison at the end shows that the returned path is the file at that URI;
        // REPLACE_EXISTING keeps the copy from failing if the file is already there.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Screens.settle();

        assertTrue(select.isFinishing());
        // The result holds a file path in "path", not a URI.
        File returned = new File(shadowOf(select).getResultIntent().getStringExtra("path"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(returned.toPath()));
    }

    @Test
    public void photoConfirmedInTheViewerIsReturnedWithoutCropping() throws IOException {
        // No gallery paths, so the list holds only the camera tile that takePhoto taps.
        ImageSelectActivity select = open(ImageSelectActivity.MODE_SELECT);
        File photo = takePhoto(select);

        // In MODE_SELECT the camera photo goes to the viewer instead of a crop.
        PhotoActivity viewer = (PhotoActivity) Screens.next(select);
        viewer.findViewById(R.id.tv_right).performClick();
        // tv_right confirms in the viewer; returnFrom hands the viewer's result back to the
        // picker.
        MineSession.returnFrom(select, viewer);

        // Without a crop, the returned path is the camera file itself.
        assertEquals(photo.getAbsolutePath(), shadowOf(select).getResultIntent().getStringExtra("path"));
    }
}
