package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer service exception (the service can't be bound or unbound).
 */
public class InnerPrinterException extends Exception {
}
