/*
 * Robolectric tests for the install button on the detail screen. Without the storage permission
 * the button waits, disabled, for the permission result; a denial shows a toast and a grant
 * enables it. With the permission granted, a tap copies the first addon from assets/mods to
 * MainAddons on external storage. The app then starts either the game's import link or its store
 * page, depending on whether the game package is installed.
 */
package com.belroza.pvzmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The install button: the storage permission, then the copy out of the assets and the game's import
 * link or its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    @Test
    public void withoutPermissionButtonWaitsForItADenialToastsAndAGrantEnables() throws Exception {
        Activity activity = Launch.app();
        // No permission has been granted yet, so the button starts disabled and a permission
        // request is pending.
        Button install = DetailsTest.open(activity, R.id.addonListRV, 0).findViewById(R.id.mainInstallButton);
        assertFalse(install.isEnabled());
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(install.isEnabled());

        // Leaving and reopening the detail screen must raise a fresh request, which
        // answerPermission reads as the next started activity.
        activity.onBackPressed();
        Launch.idle();
        install = DetailsTest.open(activity, R.id.addonListRV, 0).findViewById(R.id.mainInstallButton);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(install.isEnabled());
    }

    @Test
    public void withTheGameInstalledTheCopyIsOpenedByItsImportLink() throws Exception {
        // Registering a PackageInfo under the game's package name makes the package manager report
        // the game as installed.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        Intent opened = install(game);
        File copy = new File(Environment.getExternalStorageDirectory(), "MainAddons/sunflower_pack.mcaddon");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link is the fixed prefix followed directly by the copy's absolute path, with no
        // encoding.
        assertEquals("minecraft://?=import=" + copy.getAbsolutePath(), opened.getDataString());
    }

    @Test
    public void withoutTheGameItsStorePageOpens() throws Exception {
        // Passing null skips the package install, so the game is absent.
        Intent opened = install(null);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe", opened.getDataString());
    }

    /** Taps install on the first add-on with the permission granted, waits for the copy and checks it. */
    private static Intent install(PackageInfo game) throws Exception {
        Activity activity = Launch.app();
        // Granted before the detail screen opens, so the button is enabled at once and no request
        // is made.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (game != null) {
            shadowOf(activity.getPackageManager()).installPackage(game);
        }
        Button install = DetailsTest.open(activity, R.id.addonListRV, 0).findViewById(R.id.mainInstallButton);
        assertTrue(install.isEnabled());
        install.performClick();
        // The button must turn disabled as soon as it is tapped and stay so until the copy ends.
        assertFalse(install.isEnabled());

        // The copy completes asynchronously. The loop polls for up to ten seconds, sleeping 50 ms
        // and idling the main looper each round so posted results can land. If the button is still
        // disabled after that, the next assertion fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!install.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Launch.idle();
        }
        assertTrue(install.isEnabled());
        assertEquals(activity.getString(R.string.installed_text), install.getText().toString());
        File copy = new File(Environment.getExternalStorageDirectory(), "MainAddons/sunflower_pack.mcaddon");
        // The copy must match the asset byte for byte.
        assertArrayEquals(activity.getAssets().open("mods/sunflower_pack.mcaddon").readAllBytes(), Files.readAllBytes(copy.toPath()));
        // After the copy, the next intent the shadow recorded must be either the import link or
        // the store page.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the permission dialog as the system does, through the activity's result. */
    private static void answerPermission(Activity activity, int result) {
        // The permission request is recorded as a started activity, and its extras carry the
        // requested permission names.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissions);
        // The result goes back as RESULT_OK with matching name and grant arrays, the form the
        // system uses to answer the dialog.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        Launch.idle();
    }
}
