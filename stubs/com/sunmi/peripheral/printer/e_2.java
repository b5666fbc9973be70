package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Sunmi built-in printer service manager. No printer service runs here: binding
 * hands the callback a new stand-in printer {@link f} on the main thread; unbinding disconnects it.
 */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private f printer;

    public static e_2 a() {
        return INSTANCE;
    }

    /** Binds the printer service. */
    public boolean a(Context context, b_2 callback) throws c_2 {
        printer = new f();
        f bound = printer;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(bound));
        return true;
    }

    /** Unbinds the printer service: the bound printer reports itself disconnected. */
    public void b(Context context, b_2 callback) throws c_2 {
        if (printer != null) {
            printer.state = 0;
            printer = null;
        }
    }
}
