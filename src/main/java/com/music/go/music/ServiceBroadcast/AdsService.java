/*
 * Polls a remote endpoint every ten seconds for a list of advertised apps and stores the new ones
 * in the local Database. onCreate starts the timer, and each tick posts only while the
 * "downloadcomplete" user default is empty. AppInstallNotifyReceiver sets that value once a stored
 * app is installed, which ends both the polling and the restart in onDestroy. Responses are parsed
 * with Gson into AdsData, and each entry is checked against the Database by package name before it
 * is inserted.
 */
package com.music.go.music.ServiceBroadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.music.go.music.FiveStar.Database;
import com.music.go.music.Object.AdsData;
import com.music.go.music.Object.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdsService extends Service {

    Timer time;
    Context mcontext;
    // the system property ads.url points it at another server, such as the stand-in in stubs/
    String url = System.getProperty("ads.url", "http://ads.example/adsremover/index.php/adsremover/get_app_data");
    AdsData adsData;

    public AdsService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
        if (time == null) {
            time = new Timer();
            // The first tick runs after 500 ms, then one every 10000 ms; because the rate is
            // fixed, ticks held up by a slow request run back to back afterward.
            time.scheduleAtFixedRate(new Timertask(), 500, 10000);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The timer is cancelled before any restart, so the onCreate of the new instance starts
        // the only running timer.
        time.cancel();
        // restart until a promoted app has been installed
        if (Utils.getFromUserDefaults(AdsService.this, "downloadcomplete").equals("")) {
            this.startService(new Intent(getApplicationContext(), AdsService.class));
        }
    }

    public class Timertask extends TimerTask {
        @Override
        public void run() {
            if (Utils.getFromUserDefaults(AdsService.this, "downloadcomplete").equals("")) {

                getAppData();
                Log.e("service running", "true");

            }
        }
    }

    public void getAppData() {
        RequestParams params = new RequestParams();
        params.add("app_id", "YOUR_APP_ID");
        Log.e("request params", "" + params.toString());
        // Runs the request on the timer's own thread, which has no looper, and returns when it ends
        AsyncHttpClient client = new SyncHttpClient();
        // A single request can hold the one timer thread for up to 60000 ms, which delays every
        // later tick.
        client.setTimeout(60000);
        client.post(url, params, new AppDataResponseHandler());
    }

    public class AppDataResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String myresult = new String(responseBody);
            Log.e("AppData", "" + myresult);
            final Database database = new Database(mcontext);

            adsData = new Gson().fromJson(new String(responseBody), AdsData.class);

            // store every advertised app that is not yet in the database
            for (int i = 0; i < adsData.adsList.size(); i++) {
                database.open();
                // Any row for this package name means the app is already stored and is skipped;
                // for example, two ticks that return the same list insert each app only once.
                Cursor c = database.getUniqueRecord(adsData.adsList.get(i).app_package_name);
                Log.e("cursour count", "" + c.getCount());
                if (c.getCount() > 0) {
                    database.close();
                } else {
                    // A new row gets the id, package, name and icon from the response, plus three
                    // "0" values.
                    database.insertAdsData(adsData.adsList.get(i).app_id, adsData.adsList.get(i).app_package_name, adsData.adsList.get(i).app_name, adsData.adsList.get(i).app_icon, "0", "0", "0");
                }
                c.close();
                database.close();

            }

        }

        /**
         * Failures are ignored; the next tick simply posts again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }


}
