/*
 * Runs the login screen. Once storage permissions are settled, it either opens MainActivity
 * directly when a stored isLogin flag is true, or restores the last phone number and the saved
 * account list. Submitting trims the phone and password, rejects empty values with a toast, and
 * sends them through HttpHelper with a LoginResponseCallback. The accounts list is shared by the
 * popup's adapter, deleteAccount and saveAccount, and each change is written back as JSON through
 * PrefsUtil under "userinfo"/"account", which loadSavedAccounts reads on the next start.
 */
package com.torvotec.quicktouch.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.net.HttpHelper;
import com.torvotec.quicktouch.myapplication.adapter.LoginAccountAdapter;
import com.torvotec.quicktouch.myapplication.bean.Account;
import com.torvotec.quicktouch.myapplication.util.ActivityUtil;
import com.torvotec.quicktouch.myapplication.util.PrefsUtil;
import com.torvotec.quicktouch.myapplication.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity implements TextView.OnEditorActionListener {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.iv_see)
    ImageView ivSee;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.down)
    ImageView down;
    /**
     * Created together with popupView on the first showPop and null until then.
     */
    ListView listView;
    View popupView;
    @BindView(R.id.linelayout)
    LinearLayout linelayout;
    @BindView(R.id.phonell)
    LinearLayout phonell;
    /**
     * The adapter wraps this list. loadSavedAccounts may replace it with the parsed list before
     * the adapter is built, and later changes modify it in place so the adapter sees them.
     */
    List<Account> accounts = new ArrayList<>();
    LoginAccountAdapter accountAdapter = null;
    /**
     * Built lazily by showPop and set back to null when deleteAccount empties the list, so the
     * next showPop builds it again.
     */
    PopupWindow pop = null;
    String url = "http://www.app-server.example/API/AndriodLogin";          //登录的URL
    /**
     * Requested with request code 0, which onRequestPermissionsResult matches.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    Bitmap bitmap = null;
    /**
     * Set by login and read later by saveAccount, so saveAccount records whatever the last login
     * attempt submitted.
     */
    String phoneStr = "";
    String passStr = "";


    @OnClick(R.id.img_clear)
    public void clearPhone() {
        phone.setText("");
    }

    /**
     * 是否显示密码的布尔型
     */
    private boolean isPwdShow = false;

    @OnClick(R.id.iv_see)
    public void setPassDis() {
        // isPwdShow starts false, so the first tap takes the else branch and reveals the password;
        // each tap swaps the eye icon to match the new state.
        if (isPwdShow) {
            isPwdShow = false;
            ivSee.setImageResource(R.mipmap.ic_login_showpass);
            pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            isPwdShow = true;
            ivSee.setImageResource(R.mipmap.ic_login_dispass);
            pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.down)
    public void showPop() {
        // The popup width comes from phonell when the popup is first built, and getWidth is 0
        // before layout, so phonell must already be laid out; later calls reuse the same popup.
        if (pop == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.view_pop_lv, null, false);
            pop = new PopupWindow(popupView, phonell.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop.setOutsideTouchable(true);
            pop.setTouchable(true);
            listView = popupView.findViewById(R.id.lv);
            listView.setAdapter(accountAdapter);
        }
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        // Drops the popup 3 pixels below phonell, aligned with its left edge.
        pop.showAsDropDown(phonell, 0, 3);
    }

    public void deleteAccount(int position) {
        // position must be a valid index, otherwise List.remove throws IndexOutOfBoundsException.
        accounts.remove(position);
        accountAdapter.notifyDataSetChanged();
        // When the last account is removed, the arrow is hidden and the popup is dismissed and
        // discarded, so a later showPop builds a fresh one.
        if (accounts.size() == 0) {
            down.setVisibility(View.GONE);
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
                pop = null;
            }
        }
        // The whole list is serialized again and stored, replacing what loadSavedAccounts will
        // read next time.
        String string = JSON.toJSONString(accounts);
        Log.i("login", "最新登录list--" + accounts.size());
        PrefsUtil.putString("userinfo", "account", string);


    }

    @OnClick(R.id.login)
    public void login() {
        phoneStr = phone.getText().toString().trim();
        passStr = pass.getText().toString().trim();
        // The parameter map is refilled before the empty check, so it holds the latest values even
        // when no request is sent.
        loginParams.clear();
        loginParams.put("name", phoneStr);
        loginParams.put("password", passStr);

        // Both values are checked after trimming, so input made only of spaces counts as empty.
        if (phoneStr.equals("") || passStr.equals("")) {
            ToastUtil.show(this, "账号和密码不能为空");
            return;
        }
        // Sends name and password as the request parameters to url, and hands the response to
        // LoginResponseCallback.
        HttpHelper.getWithContext(LoginActivity.this, url, loginParams, new LoginResponseCallback(LoginActivity.this));


    }

    Map<String, String> loginParams = new HashMap<>();

    /**
     * Inserts at index 0 so the newest login comes first; an existing entry for the same phone is
     * not removed, so saving the same phone again adds another entry.
     */
    final void saveAccount(String user) {
        Account acc = new Account();
        acc.setTel(phoneStr);
        acc.setPass(passStr);
        acc.setName(user);
        accounts.add(0, acc);
        String string = JSON.toJSONString(accounts);
        Log.i("login", "最新登录list--" + accounts.size());
        PrefsUtil.putString("userinfo", "account", string);

    }

    @BindView(R.id.forgetPass)
    TextView forgetPass;

    protected void loadSavedAccounts() {
        // Restores the stored phone number and places the cursor after its last character.
        phone.setText(PrefsUtil.getString("userinfo", "phone"));          //取本地存储的手机号
        phone.setSelection(phone.length());
        accountsJson = PrefsUtil.getString("userinfo", "account");
        Log.i("login", "登录信息--" + accountsJson.length());
        // Nothing is parsed when the length is 2 or less: an empty string or "[]" keeps the empty
        // list and hides the arrow, while a longer array such as "[{...}]" is parsed into Account
        // objects.
        if (accountsJson.length() > 2) {
            accounts = JSON.parseArray(accountsJson, Account.class);
            Log.i("login", "登录list--" + accounts.size());
            down.setVisibility(View.VISIBLE);
        } else {
            down.setVisibility(View.GONE);
        }
        // Built after parsing because parseArray replaces the accounts reference, and the adapter
        // must wrap the same list that deleteAccount and saveAccount change.
        accountAdapter = new LoginAccountAdapter(this, accounts);
        phone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pass.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Both fields send their editor actions to onEditorAction.
        phone.setOnEditorActionListener(this);
        pass.setOnEditorActionListener(this);
    }

    String accountsJson = "";

    boolean isLoginAuto = false;
    @BindView(R.id.checkBox_password)
    CheckBox checkBoxPassword;
    @BindView(R.id.checkBox_login)
    CheckBox checkBoxLogin;


    private void autoLogin() {
        // When the flag is true the screen closes at once and loadSavedAccounts never runs, so
        // accountAdapter stays null.
        isLoginAuto = PrefsUtil.getBoolean("userinfo", "isLogin");
        if (isLoginAuto) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            loadSavedAccounts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.init(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Runtime permissions start at API 23; on older versions autoLogin runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                autoLogin();
            } else {
                // In this branch autoLogin waits for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 0);
            }
        } else {
            autoLogin();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 continues to autoLogin whether or not grantResults show the permissions
        // as granted.
        switch (requestCode) {
            case 0:
                autoLogin();
                break;
        }
    }

    @Override
    public void onBackPressed() {


        // Back first closes an open account popup; only when none is showing does it call the
        // application's removeAll, kill this package's background processes and finish.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            MyApplication application = (MyApplication) getApplication();
            application.removeAll();
            ActivityManager activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(getPackageName());
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap's pixels and nulls the field, so the bitmap cannot be recycled a
        // second time.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions that arrive without a KeyEvent return false and are left to default
        // handling.
        if (event != null) {
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                // Both the down and up events of Enter are consumed, but login runs only on
                // ACTION_UP, so one key press submits once.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        login();
                        break;
                }
                return true;
            }
        }
        return false;
    }
}
