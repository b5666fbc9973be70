/*
 * Receives the face-pay SDK's authentication result. If MainActivity.checkResponse accepts it, a
 * PayRequestRunnable is posted to the UI thread to report the payment result. If face_code or
 * openid is missing, get(...).toString() throws; the exception is caught and printed, and no
 * report is sent.
 */
package com.torvotec.quicktouch.myapplication;

import android.os.RemoteException;

import com.tencent.wxpayface.IWxPayfaceCallback;

import java.util.Map;

class PayFaceCallback extends IWxPayfaceCallback {
    final MainActivity mainActivity;

    PayFaceCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void response(Map authResult) throws RemoteException {
        if (!mainActivity.checkResponse(authResult)) {
            return;
        }
        // 回调成功后在主线程上报结果
        try {
            String face_code = authResult.get("face_code").toString();
            String openid = authResult.get("openid").toString();
            mainActivity.runOnUiThread(new PayRequestRunnable(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
