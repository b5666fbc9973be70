/*
 * Handles the face-pay SDK's raw-data reply. It shows return_code, return_msg and rawdata on the
 * openWx button, and if the call succeeded it starts the face payment with MainActivity.lastValue.
 */
package com.torvotec.quicktouch.myapplication;

import android.os.RemoteException;
import android.util.Log;

import com.tencent.wxpayface.IWxPayfaceCallback;

import java.util.Map;

class PayRawDataCallback extends IWxPayfaceCallback {
    final MainActivity mainActivity;

    PayRawDataCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void response(Map payParam) throws RemoteException {
        // A null reply is only logged as a stack trace, and nothing else runs.
        if (payParam == null) {
            new RuntimeException("调用返回为空").printStackTrace();
            return;
        }
        String return_code = (String) payParam.get("return_code");
        String return_msg = (String) payParam.get("return_msg");
        Object rawdataValue = payParam.get("rawdata");
        String rawdata = rawdataValue != null ? rawdataValue.toString() : null;
        // The text update goes through runOnUiThread because views must be changed on the main
        // thread.
        mainActivity.runOnUiThread(() -> mainActivity.openWx.setText("code:"+return_code+",msg:"+return_msg+",rawdata:"+rawdata));
        // return_code and rawdata must both be non-null, and return_code must be exactly SUCCESS.
        // Anything else falls through to the logged exception below.
        if (return_code != null && rawdata != null && return_code.equals("SUCCESS")) {
            // 获取成功，发起人脸请求
            Log.i("wx","rawdata："+rawdata);
            mainActivity.requestFacePay(mainActivity.lastValue);
            return;
        }
        new RuntimeException("调用返回非成功信息,return_msg:" + return_msg + "   ").printStackTrace();
    }
}
