/*
 * Receives the face-pay SDK's answer to a reported payment result and passes it to
 * MainActivity.checkResponse. It reaches the activity through the runnable and the face callback
 * that created it, and does nothing else with the answer.
 */
package com.torvotec.quicktouch.myapplication;

import android.os.RemoteException;

import com.tencent.wxpayface.IWxPayfaceCallback;

import java.util.Map;

class PayResultCallback extends IWxPayfaceCallback {
    final PayRequestRunnable payRequestRunnable;

    PayResultCallback(PayRequestRunnable payRequestRunnable) {
        this.payRequestRunnable = payRequestRunnable;
    }

    @Override
    public void response(Map payResult) throws RemoteException {
        if (!payRequestRunnable.payFaceCallback.mainActivity.checkResponse(payResult)) {
            return;
        }
    }
}
