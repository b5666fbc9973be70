package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Sunmi built-in printer service manager. No printer service runs here: binding
 * hands the callback a new stand-in printer {@link SunmiPrinterService} on the main thread;
 * unbinding disconnects it.
 */
public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private SunmiPrinterService printer;

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /** Binds the printer service. */
    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        printer = new SunmiPrinterService();
        SunmiPrinterService bound = printer;
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(bound));
        return true;
    }

    /** Unbinds the printer service: the bound printer reports itself disconnected. */
    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (printer != null) {
            printer.state = 0;
            printer = null;
        }
    }
}
