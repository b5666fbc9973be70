/*
 * Handles the login server's reply. On an error or a non-1 Code it shows a toast with the message.
 * On Code 1 it stores the returned user in MyApplication and preferences, records the phone in the
 * saved account list, and opens MainActivity. It reads loginActivity.phoneStr and
 * loginActivity.accounts, so the activity must set phoneStr before sending the request.
 */
package com.torvotec.quicktouch.myapplication;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvotec.quicktouch.myapplication.http.HttpCallback;
import com.torvotec.quicktouch.myapplication.bean.User;
import com.torvotec.quicktouch.myapplication.util.PrefsUtil;
import com.torvotec.quicktouch.myapplication.util.ToastUtil;

/**
 * 登录响应
 */
class LoginResponseCallback extends HttpCallback.StringCallback {
    final LoginActivity loginActivity;

    LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onError(String message) {
        ToastUtil.show(loginActivity, message);
    }

    @Override
    public void onSuccess(String s) {
        Log.i("123","登录返回信息--" + (s == null ? "null" : "length=" + s.length()));
        JSONObject jsonObject = JSON.parseObject(s);
        // The reply must contain Code, because getInteger's Integer result is unboxed into an int
        // here.
        int code = jsonObject.getInteger("Code");
        if (code == 1) {
            JSON data = jsonObject.getJSONObject("Data");
            MyApplication.sMyApplication.user = JSON.parseObject(data.toString(), User.class);
            MyApplication.phone = loginActivity.phoneStr;
            MyApplication.key = MyApplication.sMyApplication.user.getSafeKey();
            //记录用户信息
            PrefsUtil.put("userinfo", "userdata", JSON.toJSONString(MyApplication.sMyApplication.user));
            // These userinfo keys (userdata, isLogin, phone) are the ones
            // MyApplication.getLoginUser reads back at the next start.
            PrefsUtil.put("userinfo", "isLogin", true);
            PrefsUtil.put("userinfo", "phone", loginActivity.phoneStr);
            //记录登录账户
            boolean isExist = false;//是否已存在
            if(loginActivity.accounts.size()>0){
                for(int i=0;i<loginActivity.accounts.size();i++){
                    String phone = loginActivity.accounts.get(i).getTel();
                    // Example: with accounts [A, B] and phoneStr B, the match is at i=1, so B is
                    // removed and saveAccount is called; with phoneStr A the match is at i=0, so
                    // nothing is removed or saved.
                    if(phone.equals(loginActivity.phoneStr)){
                        isExist = true;
                        if(i!=0){
                            loginActivity.accounts.remove(i);
                            loginActivity.saveAccount(MyApplication.sMyApplication.user.getName());
                        }
                        break;
                    }
                }
            }
            // A phone that matches no entry, including when the list is empty, is saved as a new
            // account.
            if (!isExist) {
                loginActivity.saveAccount(MyApplication.sMyApplication.user.getName());
            }
            //跳转
            Intent intent = new Intent(loginActivity, MainActivity.class);
            loginActivity.startActivity(intent);
            // finish() closes the login screen after starting MainActivity, so Back does not
            // return to it.
            loginActivity.finish();
        }else  {
            ToastUtil.show(loginActivity, jsonObject.getString("Msg"));
        }
    }
}
