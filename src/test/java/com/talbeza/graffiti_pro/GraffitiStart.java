/*
 * Runs the app's two entry points, looked up through the package manager rather than named: the
 * launcher activity, whose dialog title and loaded page are printed, and the input method service,
 * which is bound to a field, given one downward stroke, and whose resulting text is printed. It
 * reuses the helpers of the video-help and input-method tests, so their layout and event
 * assumptions hold here too.
 */
package com.talbeza.graffiti_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start, not part of the test run: opens the manifest's launcher activity and binds
 * the manifest's input method to a field, as Android does, and prints what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class GraffitiStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, in which case getComponent throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                .setup().get();
        // Assumes the launcher activity nests its WebView the way page expects.
        WebView page = GraffitiVideoHelpActivityTest.page(activity);
        System.out.println("Screen: dialog \"" + shadowOf(ShadowDialog.getLatestDialog()).getTitle()
                + "\" over " + shadowOf(page).getLastLoadedUrl());

        String ime = context.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod").setPackage(context.getPackageName()), 0)
                .get(0).serviceInfo.name;
        InputMethodService service = (InputMethodService) Robolectric.setupService(
                (Class<? extends Service>) Class.forName(ime));
        EditText field = GraffitiInputMethodServiceTest.bind(service);
        GraffitiInputMethodServiceTest.drawDownward(service.onCreateInputView());
        // With no licence flag stored, this prints an empty field, as the service test expects for
        // its first stroke.
        System.out.println("Field after a downward stroke: \"" + field.getText() + "\"");
    }
}
