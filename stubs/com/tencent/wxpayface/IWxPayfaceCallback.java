package com.tencent.wxpayface;

import android.os.RemoteException;

import java.util.Map;

/**
 * Stand-in for the WeChat face-pay service's answer callback.
 */
public abstract class IWxPayfaceCallback {
    public abstract void response(Map answer) throws RemoteException;
}
