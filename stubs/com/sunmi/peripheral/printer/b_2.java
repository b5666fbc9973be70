package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer service connection callback.
 */
public abstract class b_2 {
    /** The service is connected: here is the printer. */
    protected abstract void a(f printer);

    /** The service is disconnected. */
    protected abstract void a();
}
