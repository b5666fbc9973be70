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
    public void response(Map AuthResult) throws RemoteException {
        if (!mainActivity.checkResponse(AuthResult)) {
            return;
        }
        // 回调成功后在主线程上报结果
        try {
            String return_code = (String) AuthResult.get("return_code");
            String return_msg = (String) AuthResult.get("return_msg");
            String face_code = AuthResult.get("face_code").toString();
            String openid = AuthResult.get("openid").toString();
            mainActivity.runOnUiThread(new PayRequestRunnable(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
