package com.sunmi.peripheral.printer;

import android.os.RemoteException;

/**
 * Stand-in for the Sunmi built-in printer (the bound printer service's interface), a device that
 * is not here. What it is told to print stays as text on its {@link #paper}: text as given, line
 * feeds as new lines and a cut as a line "[cut]". Raw ESC/POS commands, alignment and init change
 * only how a real printer would style the text. The result callbacks are never used (the app
 * passes null).
 */
public class SunmiPrinterService {
    public final StringBuffer paper = new StringBuffer();
    /** 1: ready; 0: the service is unbound. */
    int state = 1;

    /** Sends a raw ESC/POS command. */
    public void sendRAWData(byte[] command, Object callback) throws RemoteException {
    }

    /** Sets the alignment: 0 left, 1 centre, 2 right. */
    public void setAlignment(int alignment, Object callback) throws RemoteException {
    }

    /** Prints text in the given typeface and size. */
    public void printTextWithFont(String text, String typeface, float size, Object callback) throws RemoteException {
        paper.append(text);
    }

    /** Feeds lines. */
    public void lineWrap(int lines, Object callback) throws RemoteException {
        for (int i = 0; i < lines; i++) {
            paper.append('\n');
        }
    }

    /** Cuts the paper. */
    public void cutPaper(Object callback) throws RemoteException {
        paper.append("[cut]\n");
    }

    /** The printer state. */
    public int updatePrinterState() throws RemoteException {
        return state;
    }

    /** Resets the printer's style. */
    public void printerInit(Object callback) throws RemoteException {
    }
}
