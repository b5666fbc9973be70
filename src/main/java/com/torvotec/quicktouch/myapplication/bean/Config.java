/*
 * Display and print settings held as five int fields and one boolean, each with a getter and
 * setter pair. Bean-based JSON mapping reads and writes them through those accessors.
 */
package com.torvotec.quicktouch.myapplication.bean;

/**
 * 显示与打印设置，以 JSON 存放在 SharedPreferences "config"
 */
public class Config {
    /**
     * The getter is getIsTwoLines, so bean-style mapping names this property isTwoLines, the same
     * as the field. isDetails follows the same pattern.
     */
    private int isTwoLines;
    private int isDetails;
    private int printOne;
    private int openScreen;
    private int keepTime;
    /**
     * Only this setting is a boolean, so its getter uses the is prefix and JSON maps it as
     * openPrint.
     */
    private boolean openPrint;

    public int getIsTwoLines() {
        return isTwoLines;
    }

    public void setIsTwoLines(int isTwoLines) {
        this.isTwoLines = isTwoLines;
    }

    public int getIsDetails() {
        return isDetails;
    }

    public void setIsDetails(int isDetails) {
        this.isDetails = isDetails;
    }

    public int getPrintOne() {
        return printOne;
    }

    public void setPrintOne(int printOne) {
        this.printOne = printOne;
    }

    public int getOpenScreen() {
        return openScreen;
    }

    public void setOpenScreen(int openScreen) {
        this.openScreen = openScreen;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public boolean isOpenPrint() {
        return openPrint;
    }

    public void setOpenPrint(boolean openPrint) {
        this.openPrint = openPrint;
    }
}
