package com.torvotec.quicktouch.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void loginScreenStartsFromTheLauncherWithItsViews() {
        LoginActivity login = launch();
        assertNull(next(login));
        assertEquals("登录", login.login.getText().toString());
        assertNotNull(login.phone);
        assertNotNull(login.pass);
        assertNotNull(login.phonell);
    }

    @Test
    public void mainScreenStartsWithASavedLoginWithItsViews() {
        MainActivity main = launchMain();
        assertNotNull(main.webView);
        assertNotNull(main.topLL);
        assertEquals(5, main.times.length);
        assertEquals("收银员小王(设备：robolectric-robolectric)", main.loginuser.getText().toString());
    }
}
