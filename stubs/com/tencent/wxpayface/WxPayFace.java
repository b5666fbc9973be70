package com.tencent.wxpayface;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WeChat face-pay service client. No payment service runs here: each call answers
 * a failure (return_code "FAIL") unless a test's own call has set that call's answer, on a thread of
 * its own as the service answers on its binder thread; the request maps it is given are kept in
 * {@link #requests}.
 */
public class WxPayFace {
    private static final WxPayFace INSTANCE = new WxPayFace();

    public Map<String, Object> rawDataAnswer;
    public Map<String, Object> faceCodeAnswer;
    public Map<String, Object> payResultAnswer;
    public final List<Map> requests = Collections.synchronizedList(new ArrayList<>());

    public static WxPayFace getInstance() {
        return INSTANCE;
    }

    /** Releases the service: the kept requests are dropped. */
    public void releaseWxpayface(Context context) {
        requests.clear();
    }

    /** Asks for the raw data that face pay starts from. */
    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        answer(rawDataAnswer, callback);
    }

    /** Asks for the face code. */
    public void getWxpayfaceCode(Map request, IWxPayfaceCallback callback) {
        requests.add(request);
        answer(faceCodeAnswer, callback);
    }

    /** Reports the pay result. */
    public void updateWxpayfacePayResult(Map request, IWxPayfaceCallback callback) {
        requests.add(request);
        answer(payResultAnswer, callback);
    }

    private static void answer(Map<String, Object> answer, IWxPayfaceCallback callback) {
        if (answer == null) {
            answer = new HashMap<>();
            answer.put("return_code", "FAIL");
            answer.put("return_msg", "no face-pay service");
        }
        Map<String, Object> given = answer;
        new Thread(() -> {
            try {
                callback.response(given);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
