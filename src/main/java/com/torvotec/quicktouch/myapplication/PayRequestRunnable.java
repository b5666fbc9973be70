/*
 * Runs on the UI thread to report a payment result to the face-pay SDK. It builds a request map
 * with the app, merchant and store ids, MainActivity.lastValue as authinfo, and payresult set to
 * SUCCESS. PayResultCallback receives the reply.
 */
package com.torvotec.quicktouch.myapplication;

import com.tencent.wxpayface.WxPayFace;

import java.util.HashMap;

/**
 * 发送请求
 */
class PayRequestRunnable implements Runnable {
    final PayFaceCallback payFaceCallback;

    PayRequestRunnable(PayFaceCallback payFaceCallback) {
        this.payFaceCallback = payFaceCallback;
    }

    @Override
    public void run() {
        HashMap payReq = new HashMap<>();
        payReq.put("appid", "YOUR_WX_APP_ID");
        payReq.put("mch_id", "YOUR_MCH_ID");
        payReq.put("store_id", "YOUR_STORE_ID");
        payReq.put("authinfo", payFaceCallback.mainActivity.lastValue);
        payReq.put("payresult", "SUCCESS");
        WxPayFace.getInstance().updateWxpayfacePayResult(payReq, new PayResultCallback(this));
    }
}
