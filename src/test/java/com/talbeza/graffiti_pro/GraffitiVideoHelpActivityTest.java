/*
 * Checks the video help screen in two network states. Without an active network it shows a toast
 * and finishes during setup. With one, it shows a titled dialog over a WebView loading a bundled
 * page and exposes itself to page script as "graffiti". It then closes the dialog when the page
 * reports through onLoad.
 */
package com.talbeza.graffiti_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GraffitiVideoHelpActivityTest {
    /** The WebView that the screen puts in its layout. */
    static WebView page(Activity activity) {
        // The WebView must be the first child of the first child of the content frame, or the cast
        // fails.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void withoutNetworkToastsAndCloses() {
        // A null active network means no connection, and the activity reacts to it while setup
        // runs.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        GraffitiVideoHelpActivity activity =
                Robolectric.buildActivity(GraffitiVideoHelpActivity.class).setup().get();
        assertEquals(activity.getString(R.string.graffiti_help_dialog_network_not_available),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNetworkLoadsThePageUnderTheDialogUntilItReports() {
        // Needs no network setup because Robolectric's default connectivity reports an active
        // network.
        GraffitiVideoHelpActivity activity =
                Robolectric.buildActivity(GraffitiVideoHelpActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.graffiti_help_dialog_title),
                shadowOf(dialog).getTitle());
        WebView webView = page(activity);
        assertEquals("file:///android_asset/youtube.html", shadowOf(webView).getLastLoadedUrl());
        // The script interface object is the activity itself, which is why onLoad is called on the
        // activity below as page script would call it.
        assertSame(activity, shadowOf(webView).getJavascriptInterface("graffiti"));
        // Below API 17 page script reaches every public method of the activity by reflection.
        assertTrue(activity.getApplicationInfo().minSdkVersion >= 17);

        // A null report keeps the dialog showing.
        activity.onLoad(null);
        assertTrue(dialog.isShowing());
        // A "no data" report dismisses the dialog and shows the no-data toast.
        activity.onLoad("no data");
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.graffiti_help_dialog_no_data),
                ShadowToast.getTextOfLatestToast());
    }
}
