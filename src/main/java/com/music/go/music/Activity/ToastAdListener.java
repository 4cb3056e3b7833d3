/*
 * Turns ad load results into short Toasts on the given context: "Ad loaded" on success, or the
 * failure text followed by AdListener's numeric error code.
 */
package com.music.go.music.Activity;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Tells in a Toast what happened to an ad request.
 */
public class ToastAdListener extends AdListener {
    Context context;

    public ToastAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Toast.makeText(context, "Ad failed to load: " + errorCode, Toast.LENGTH_SHORT).show();
    }
}
