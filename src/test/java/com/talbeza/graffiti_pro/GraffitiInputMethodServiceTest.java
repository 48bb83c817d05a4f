/*
 * Drives the input method as Android would, binding it to an EditText and feeding touch events to
 * its input view, and checks that text arrives only once a licence flag is stored under the serial
 * the service uses.
 */
package com.talbeza.graffiti_pro;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraffitiInputMethodServiceTest {
    /** Binds the input method to a new field, as Android does when the field gets focus. */
    static EditText bind(InputMethodService ime) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo editorInfo = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface())
                .startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        return field;
    }

    /** Draws a downward stroke on the input view. */
    static void drawDownward(View inputView) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Sends points at x 50 and y 10, 100, 190 through dispatchTouchEvent, so the listener
            // set in onCreateInputView receives them and ACTION_UP ends the stroke.
            inputView.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 50, 10 + 90 * i, 0));
        }
    }

    @Test
    public void strokesBecomeTextOnlyWhileLicensed() {
        InputMethodService ime = Robolectric.setupService(GraffitiInputMethodService.class);
        EditText field = bind(ime);
        View inputView = ime.onCreateInputView();

        drawDownward(inputView);
        // With no stored flag and a LicenseChecker that answers dontAllow, nothing is committed.
        assertEquals("", field.getText().toString());

        // Uses the same Build.SERIAL key as the service's own helper, so its isLicensed finds the
        // flag on the next stroke.
        new GraffitiDbHelper(ime, Build.SERIAL).setGraffitiLicensed(true, System.currentTimeMillis());
        drawDownward(inputView);
        // Only the second stroke's "i" appears: the first stroke's result was dropped, not held
        // back.
        assertEquals("i", field.getText().toString());
    }
}
