/*
 * Shows the bundled youtube.html page full screen as help, after first checking for a network
 * connection. Without a connection it shows a toast and finishes. Otherwise it shows a cancelable
 * progress dialog, loads the page into a WebView with JavaScript enabled, and registers itself so
 * the page script can call onLoad. onLoad dismisses the dialog once the page reports any non-null
 * status, and adds a toast when that status is "no data".
 */
package com.talbeza.graffiti_pro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class GraffitiVideoHelpActivity extends Activity {
    ProgressDialog mDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 0xFF000000 is opaque black, with alpha FF and zero red, green and blue.
        linearLayout.setBackgroundColor(0xFF000000);
        setContentView(linearLayout);
        
        if (isNetworkAvailable(this) == false) {
            Toast.makeText(this, getString(R.string.graffiti_help_dialog_network_not_available),
                    Toast.LENGTH_LONG).show();
            // The activity finishes without ever creating a dialog, so mDialog stays null on this
            // path.
            this.finish();
        } else {
            mDialog = new ProgressDialog(this);
            mDialog.setTitle(getString(R.string.graffiti_help_dialog_title));
            mDialog.setMessage(getString(R.string.graffiti_help_dialog_message));
            mDialog.setIndeterminate(true);
            // Making the dialog cancelable lets the user back out of it if the page never calls
            // onLoad.
            mDialog.setCancelable(true);
            mDialog.show();
            
            WebView webview = new WebView(this);
            webview.getSettings().setJavaScriptEnabled(true);
            // Exposes to page script, under the name "graffiti", only onLoad: the one method marked
            // @JavascriptInterface (minSdkVersion 17 keeps out the platforms that ignore the mark).
            webview.addJavascriptInterface(this, "graffiti");
            webview.loadUrl("file:///android_asset/youtube.html");
            linearLayout.addView(webview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
                    ViewGroup.LayoutParams.FILL_PARENT));
        }
    }
    
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager= (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection; otherwise the result is whether that
        // network is connected, read through a second getActiveNetworkInfo call.
        return ni != null? connectivityManager.getActiveNetworkInfo().isConnected(): false;
    }
    
    /*
     * Java callback to receive JS status of youtube html
     * result:
     *      "successful": loaded ok 
     *      "no data": network connected but no data
     */
    @JavascriptInterface
    public void onLoad(String result) {
        // A null status leaves the dialog showing. Any other status, including strings not listed
        // above, dismisses it, and only "no data" adds a toast.
        if (result != null) {
            if (!result.equals("successful")) {
                if (result.equals("no data")) {
                    Toast.makeText(this, getString(R.string.graffiti_help_dialog_no_data),
                            Toast.LENGTH_LONG).show();
                }
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
