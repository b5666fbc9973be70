package com.torvotec.quicktouch.myapplication;

class TopLayoutToggleTask implements Runnable {
    final MainActivity.JsBridge host;

    TopLayoutToggleTask(MainActivity.JsBridge jsBridge_) {
        this.host = jsBridge_;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.host.mainActivity.topLL.getVisibility() == 8) {
            this.host.mainActivity.topLL.setVisibility(0);
        } else {
            this.host.mainActivity.topLL.setVisibility(8);
        }
    }
}
