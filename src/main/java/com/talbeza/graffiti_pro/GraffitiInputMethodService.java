/*
 * Turns touches on a grey writing view into text: each touch point goes to GraffitiCore, and on
 * ACTION_UP the recognized characters are committed to the focused field. Licensing is checked on
 * each lifted stroke, first against the flag stored by GraffitiDbHelper and then against
 * GraffitiLicense.
 */
package com.talbeza.graffiti_pro;

import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.talbeza.graffiti.GraffitiCore;

/**
 * The input method: strokes drawn on its writing area are recognized and, while licensed, typed
 * into the focused field.
 */
public class GraffitiInputMethodService extends InputMethodService implements View.OnTouchListener {
    private static final int WRITING_AREA_HEIGHT_DP = 200;

    private GraffitiCore mCore;
    private GraffitiDbHelper mDbHelper;
    private GraffitiLicense mLicense;

    @Override
    public void onCreate() {
        super.onCreate();
        mCore = new GraffitiCore(this);
        mDbHelper = new GraffitiDbHelper(this, Build.SERIAL);
        // Must run before any licence write: the DbHelper test shows setGraffitiLicensed changing
        // no row until prepareDb has run.
        mDbHelper.prepareDb();
        mLicense = GraffitiLicense.getInstance(this);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Resetting on each new field keeps a mode such as caps lock from carrying over; the core
        // test shows reset returning to MODE_NORMAL.
        mCore.reset();
    }

    @Override
    public View onCreateInputView() {
        final int height = (int) (WRITING_AREA_HEIGHT_DP * getResources().getDisplayMetrics().density);
        View writingArea = new View(this) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Height asks for the dp size converted to pixels, but resolveSize caps it at an
                // AT_MOST limit: 400 px at density 2.0 under AT_MOST 300 gives 300.
                setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                        resolveSize(height, heightMeasureSpec));
            }
        };
        writingArea.setBackgroundColor(0xFF404040);
        writingArea.setOnTouchListener(this);
        return writingArea;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Points from down, move and up events alike build the stroke, so the lifting point is
        // stored before process runs.
        mCore.storePoint((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            char[] result = mCore.process();
            InputConnection inputConnection = getCurrentInputConnection();
            if (isLicensed() && inputConnection != null) {
                inputConnection.commitText(new String(result), 1);
            }
        }
        // Consuming ACTION_DOWN keeps the later move and up events coming to this listener.
        return true;
    }

    private boolean isLicensed() {
        // The stored flag is read first, so once approval is persisted below, later strokes skip
        // GraffitiLicense.
        if (mDbHelper.hasBeenLicensed()) {
            return true;
        }
        if (mLicense.isLicensed()) {
            mDbHelper.setGraffitiLicensed(true, System.currentTimeMillis());
            return true;
        }
        return false;
    }
}
