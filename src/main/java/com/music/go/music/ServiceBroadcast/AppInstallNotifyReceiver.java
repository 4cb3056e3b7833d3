/*
 * Reacts to package broadcasts: a removal is only logged, and an install is looked up by package
 * name in the ads Database. If AdsService stored that package, the receiver marks it downloaded
 * and sets the "downloadcomplete" user default, which stops AdsService. When this app's task is on
 * top, it also sends a local "sendAppInstalled" broadcast carrying the package name and label.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.music.go.music.FiveStar.Database;
import com.music.go.music.Object.Utils;

import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver {

    Context context;

    @Override
    public void onReceive(Context mContext, Intent intent) {
        context = mContext;
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

            Log.e("package installed", "no");

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String appname = null;
            Uri packageUri = intent.getData();
            // For a package: URI, the scheme-specific part is the bare package name.
            String installedPackageName = packageUri.getEncodedSchemeSpecificPart();   //the package name of the newly installed package

            try {

                // If this lookup fails, the exception is printed and appname stays null, and that
                // null is still sent as the "appname" extra.
                ApplicationInfo applicationInformation = context.getPackageManager().getApplicationInfo(installedPackageName, 0);

                context.getPackageManager().getApplicationIcon(applicationInformation);

                appname = (String)context.getPackageManager().getApplicationLabel(applicationInformation);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Database database = new Database(context);
            database.open();
            // Rows here mean AdsService stored this package; installing any other app changes
            // nothing.
            Cursor c = database.getUniqueRecord(installedPackageName);

            if (c.getCount() > 0) {
                database.open();
                database.updateDownload(installedPackageName,"1");
                database.close();

                Utils.saveToUserDefaults(context, "downloadcomplete", "1");


                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                // Asks for only the most recent task, so index 0 is the task in front.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                Log.d("current task :", "CURRENT Activity ::"
                        + taskInfo.get(0).topActivity.getClass().getSimpleName());

                ComponentName componentInfo = taskInfo.get(0).topActivity;
                // notify only while this app is in the foreground
                if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    sendAppInstalled(installedPackageName, appname);
                }


            }

            c.close();
            database.close();
        }
    }

    private void sendAppInstalled(String packagename, String appname) {
        Intent intent = new Intent("sendAppInstalled");
        sendAppInstalledBroadcast(intent, packagename, appname);
    }

    private void sendAppInstalledBroadcast(Intent intent, String message, String appname) {

        intent.putExtra("message", message);
        intent.putExtra("appname", appname);
        // The local broadcast stays inside this process, so only receivers registered with
        // LocalBroadcastManager in this app get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}
