package com.talbeza.graffiti;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Java wrapper over the native stroke recognizer. Each public method forwards to one native
 * function and returns its result unchanged.
 */
public class GraffitiCore {

    static {
        // Loads libGraffiti when the class is initialized, so the native methods below can resolve
        // before any instance is created.
        System.loadLibrary("Graffiti");
    }

    /**
     * Reads one whole asset into a byte array of the size reported by available(). The result is
     * passed to the native initializer.
     */
    private byte[] loadFileToMemory(Context context,String FileName) {
        AssetManager asset_mgr = context.getResources().getAssets();
        InputStream is;
        byte[] tmp_le = null;
        int file_size = 0;
        ByteBuffer byteBuf;
        try {
            is = asset_mgr.open(FileName);
            file_size  = is.available();
            tmp_le = new byte[file_size];
            is.read(tmp_le);
            is.close();
        } catch(IOException e) {
        }

        byteBuf = ByteBuffer.allocate(file_size);
        byteBuf.order(ByteOrder.LITTLE_ENDIAN); // native order is BIG_ENDIAN. need to be LITTLE_ENDIAN.
        byteBuf.put(tmp_le);
        tmp_le  = byteBuf.array();
        return tmp_le;
    }

    /**
     * Initialize library
     */
    public GraffitiCore(Context context) {
        // Both assets are loaded before alp_stroke_init, which takes the template and the
        // dictionary together.
        byte[] template_dat = loadFileToMemory(context,"data/Data.atpl.2710.bin");
        byte[] dictionary_dat = loadFileToMemory(context,"data/GrfP3TDLE32.dic");
        boolean init_rv = alp_stroke_init(template_dat,dictionary_dat);
        // The init result is only logged. A false result does not stop construction, and later
        // calls still reach the native side.
        Log.i("Graffiti","alp_stroke_init is "+ init_rv );
    }
    
    /**
     * Destroy library
     */
    @Override
      protected void finalize() {
        // Native teardown runs only when the garbage collector finalizes this object, not at any
        // fixed point.
        alp_stroke_fini();
    }
    
    /**
     * Process input data and return recognition result
     * @return Result characters
     * 
     */
    public char[] process() {
        return alp_stroke_process();
    }
    
    /**
     * Mode codes for setMode and getMode. They are passed to and from the native side as plain
     * ints, with no check here.
     */
    public static final int MODE_NORMAL     = 0;
    public static final int MODE_SHIFT      = 1;
    public static final int MODE_CAPS_LOCK  = 2;
    public static final int MODE_PUNCTUATION= 3;
    public static final int MODE_NUMERIC    = 4;
    public static final int MODE_EXTENDED   = 5;
    public static final int MODE_HIRAGANA   = 6;
    public static final int MODE_KATAKANA   = 7;

    /**
     * Reset to initial state
     * @return True if success
     */
    public boolean reset() {
        return alp_stroke_reset();
    }

    /**
     * Get the input mode currently selected.
     * @return Mode
     */
    public int getMode() {
        return alp_stroke_get_mode();
    }

    /**
     * Set the new input mode.
     * @param inputMode New mode to set.
     * @return True if success, false if failed.
     */
    public boolean setMode(int inputMode) {
        return alp_stroke_set_mode(inputMode);
    }
    
    /**
     * Store input point to recognizing queue.
     * @param x X position will be stored.
     * @param y Y position will be stored.
     * @return True if recognizing queue is full.
     */
    public boolean storePoint(int x, int y) {
        return alp_stroke_store_point(x, y);
    }
    
    public short getSplitPos() {
        return alp_stroke_get_split_pos();
    }
    
    public boolean setSplitPos(short splitPos) {
        return alp_stroke_set_split_pos(splitPos);
    }

    private native boolean alp_stroke_init(byte[] dat,byte[] dic);
    private native boolean alp_stroke_fini();
    private native char[] alp_stroke_process();
    private native boolean alp_stroke_reset();
    private native int alp_stroke_get_mode();
    private native boolean alp_stroke_set_mode(int inputMode);
    private native boolean alp_stroke_store_point(int x, int y);
    private native short alp_stroke_get_split_pos();
    private native boolean alp_stroke_set_split_pos(short splitPos);
}
