/*
 * Tests of updating against SERVER, whose reported app version and guide file the tests set. A
 * newer app version leads to an offer dialog, a download and an install intent. An offer that
 * arrives while home is stopped is shown on return, and an equal version gets no offer. A newer
 * guide database replaces the loaded one. The offer is found by its fragment tag, and tests poll
 * for it because the answer comes back asynchronously.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

public class UpdateTest extends AppTestBase {

    /**
     * Returns null until the app decides to offer an update, which is what the tests poll on.
     */
    private static DialogFragment offer(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateApp");
    }

    @Test
    public void newerAppVersionIsOfferedDownloadedAndInstalled() {
        // A version above the one SERVER reports by default triggers the offer.
        SERVER.setAppVersion("1.2");
        MainActivity main = home();
        // As on a device, the public Download folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        waitFor("the update offer", () -> offer(main) != null);
        ((AlertDialog) offer(main).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Accepting the offer requests storage and install permissions in one request. The test
        // grants both and passes the result back, as the system would after the user agrees.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).containsAll(List.of(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES)));
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued, and its MIME type marks it as an APK.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("application/vnd.android.package-archive",
                shadowOf(shadowOf(downloads).getRequest(0)).getMimeType());

        // A completion broadcast for another id, 7, must be ignored. Only the queued download's
        // id, 0 here, leads to the install intent.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        idle();
        assertFalse("another download finished", main.isFinishing());
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The install intent points at a content URI under the package's own authority and grants
        // read access, so the installer can open the file.
        assertEquals("cdss.guide.cerebrovascular", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * The home activity is created and then stopped before the answer arrives. The offer fragment
     * must exist by then, and its dialog must show once the activity restarts and resumes.
     */
    @Test
    public void updateAnsweredWhileAwayIsOfferedOnReturn() {
        SERVER.setAppVersion("1.2");
        signIn("13800000001", "张医生");
        launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted());
        MainActivity main = controller.create().start().resume().pause().stop().get();
        waitFor("the answer", () -> offer(main) != null);
        controller.restart().start().resume();
        idle();
        assertTrue(offer(main).getDialog().isShowing());
    }

    @Test
    public void sameAppVersionIsNotOffered() throws Exception {
        MainActivity main = home();
        // With no version set, the test idles for 1.5 s in 20 ms steps so a reply has time to
        // arrive, then checks that no offer was made.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertNull(offer(main));
    }

    private static List<String> rootNames() {
        List<String> names = new ArrayList<>();
        for (Chapter chapter : GuideDatabaseHelper.getInstance().getRootChapters()) names.add(chapter.getName());
        return names;
    }

    @Test
    public void newerGuideIsDownloadedAndReadInPlaceOfBundledOne() throws Exception {
        launch();
        assertTrue(rootNames().contains("概述"));
        // Copies the bundled guide, renames the root whose chapter_keyword is 1, and serves the
        // copy. Calling onUpgrade, here with a null database, must lead to the served guide being
        // read, which the new root name shows.
        File newer = File.createTempFile("guide", ".db");
        Files.copy(new File("src/main/assets/app_data.db").toPath(), newer.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(newer.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update main set chapter_name = '概述（第二版）' where chapter_keyword = 1");
        db.close();
        SERVER.setGuideFile(newer);
        try {
            GuideDatabaseHelper.getInstance().onUpgrade(null, 1, 2);
            waitFor("the newer guide", () -> rootNames().contains("概述（第二版）"));
        } finally {
            SERVER.setGuideFile(new File("src/main/assets/app_data.db"));
        }
    }
}
