package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer service connection callback.
 */
public abstract class InnerPrinterCallback {
    /** The service is connected: here is the printer. */
    protected abstract void onConnected(SunmiPrinterService service);

    /** The service is disconnected. */
    protected abstract void onDisconnected();
}
