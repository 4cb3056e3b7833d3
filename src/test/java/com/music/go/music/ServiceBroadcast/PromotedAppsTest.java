/*
 * Covers the promoted-apps flow. AdsService fetches a list from the URL in the ads.url system
 * property and stores new apps in the Database, and AppInstallNotifyReceiver marks a stored app as
 * downloaded when it is installed and reports it. stored() reads a row back as
 * "app_name/is_download", or null if there is none. The first test runs a local AdsServer on a
 * free port, and the second fakes installs through the package manager shadow.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.music.go.music.Activity.MusicPlayerActivity;
import com.music.go.music.DeviceTest;
import com.music.go.music.FiveStar.Database;
import com.music.go.music.Object.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import adsserver.AdsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PromotedAppsTest extends DeviceTest {

    private String stored(String packageName) {
        Database database = new Database(app).open();
        Cursor cursor = database.getUniqueRecord(packageName);
        // moveToFirst is false when no row matches, which gives null so that callers can poll
        // until the row appears.
        String row = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("app_name")) + "/"
                + cursor.getString(cursor.getColumnIndex("is_download")) : null;
        database.close();
        return row;
    }

    @Test
    public void serviceStoresEachNewPromotedAppOnce() throws Exception {
        File apps = music.newFile("apps.json");
        // The server offers two apps, but com.promo.two is stored beforehand as "Two before" with
        // is_download 1.
        Files.write(apps.toPath(), ("{\"adsList\":[{\"app_id\":\"1\",\"app_package_name\":\"com.promo.one\",\"app_name\":\"One\",\"app_icon\":\"one.png\"},"
                + "{\"app_id\":\"2\",\"app_package_name\":\"com.promo.two\",\"app_name\":\"Two\",\"app_icon\":\"two.png\"}]}").getBytes());
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = AdsServer.start(0, apps.getPath());
        // The property is set before AdsService is built, so the service's fetch reaches this
        // server.
        System.setProperty("ads.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/get_app_data");
        new Database(app).open().insertAdsData("2", "com.promo.two", "Two before", "", "0", "0", "1");
        try {
            ServiceController<AdsService> service = Robolectric.buildService(AdsService.class).create();
            // The fetch does not finish inside create, so the test polls up to 100 times every 100
            // ms, about 10 s, for com.promo.one's row.
            for (int i = 0; i < 100 && stored("com.promo.one") == null; i++) {
                Thread.sleep(100);
            }
            // Cancelling the service's timer stops its own schedule; one Timertask tick then runs
            // on a plain thread and must end within 5 s.
            service.get().time.cancel();
            Thread tick = new Thread(service.get().new Timertask());
            tick.start();
            tick.join(5000);
            assertFalse("a tick returns, so that the next one runs", tick.isAlive());
            // One is stored once with is_download 0, and Two keeps its earlier name and
            // is_download 1, so a row already stored is not overwritten.
            assertEquals("One/0", stored("com.promo.one"));
            assertEquals("Two before/1", stored("com.promo.two"));
            service.destroy();
            // Destroying the service leads to AdsService being started again.
            assertEquals(AdsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            server.stop(0);
            System.clearProperty("ads.url");
        }
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Promo One";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Robolectric leaves a manifest filter's data scheme out, so the system's delivery is done here
        new AppInstallNotifyReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installingAStoredAppMarksItAndToldToMainScreen() {
        Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MusicPlayerActivity.class);
        // The task list reports MusicPlayerActivity on top while the installs arrive.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        new Database(app).open().insertAdsData("1", "com.promo.one", "One", "", "0", "0", "0");

        // A package missing from the Database leaves downloadcomplete empty and shows no toast.
        install("com.promo.other");
        assertEquals("", Utils.getFromUserDefaults(app, "downloadcomplete"));
        assertNull(ShadowToast.getLatestToast());

        // Installing a stored app flips is_download from 0 to 1, sets downloadcomplete to "1" and
        // toasts the label given in install().
        install("com.promo.one");
        assertEquals("One/1", stored("com.promo.one"));
        assertEquals("1", Utils.getFromUserDefaults(app, "downloadcomplete"));
        assertEquals("Promo One installed", ShadowToast.getTextOfLatestToast());
    }
}
