package com.torvotec.quicktouch.myapplication;

import android.os.RemoteException;

import com.tencent.wxpayface.c_2;

import java.util.Map;

class PayResultCallback extends c_2 {
    final PayRequestRunnable payRequestRunnable;

    PayResultCallback(PayRequestRunnable payRequestRunnable) {
        this.payRequestRunnable = payRequestRunnable;
    }

    @Override
    public void a(Map PayResult) throws RemoteException {
        if (!payRequestRunnable.payFaceCallback.mainActivity.checkResponse(PayResult)) {
            return;
        }
    }
}
