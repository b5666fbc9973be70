/*
 * Holds process-wide login state in static fields and in the application singleton. onCreate
 * restores that state from preferences and, on first launch, creates and stores a device id.
 * sMyApplication is set in onCreate, so it is null before the Application starts. After a login,
 * other classes write user, phone and key here.
 */
package com.torvotec.quicktouch.myapplication;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.bean.User;
import com.torvotec.quicktouch.myapplication.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyApplication extends Application{
	public final static String BASE_URL = "http://www.service.example";
	public static String phone = "";
	public static String key = "";
	public static MyApplication sMyApplication;
	public User user = new User();
	public static boolean isLogin = false;
	private List<Activity> activityStack = new ArrayList<>();
	public static String UNIQUE_ID = "";
	@Override
	public void onCreate() {
		super.onCreate();
		sMyApplication = this;
		initModules();
		getLoginUser();
		UNIQUE_ID = PrefsUtil.getString("deviceConfig", "uuid");
		Log.i("123","uuid="+UNIQUE_ID);
		// An empty stored value means no id has been saved yet. The new id is a random UUID with
		// its hyphens removed, 32 hex characters, and it is saved so later launches reuse it.
		if(UNIQUE_ID.equals("")){
			Log.i("123","没有保存uuid");
			UNIQUE_ID = UUID.randomUUID().toString().replaceAll("-", "");
			Log.i("123","new uuid="+UNIQUE_ID);
			PrefsUtil.put("deviceConfig","uuid",UNIQUE_ID);
		}
	}

	public void add(Activity activity) {
		if (activityStack == null) {
			activityStack = new ArrayList<>();
		}
		activityStack.add(activity);
	}

	/**
	 * Calls finish on each activity registered through add, in the order they were added.
	 */
	public void removeAll() {
		if (activityStack != null && activityStack.size() > 0) {
			for (Activity activity : activityStack) {
				activity.finish();
			}
		}
	}

	void initModules() {
	}

	public void getLoginUser() {
		phone = PrefsUtil.getString("userinfo","phone");
		isLogin = PrefsUtil.getBoolean("userinfo","isLogin");
		String json = PrefsUtil.getString("userinfo", "userdata");
		Log.i("LoginUser","上次登录账户信息--"+ (json.equals("") ? "none" : "saved"));
		// When nothing is saved, user keeps its default new User() and key stays as it was.
		if (!json.equals("")) {
			user = JSON.parseObject(json, User.class);
			key= user.getSafeKey();
		}
	}

}
