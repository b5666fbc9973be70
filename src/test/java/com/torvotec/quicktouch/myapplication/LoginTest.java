/*
 * Tests the login screen, and logout and exit from the main screen, by driving the activities'
 * widget fields directly. Results are checked in the "userinfo" preferences, in the saved account
 * list stored there as a JSON array, in toasts, and in the next started activity. A login sends a
 * real HTTP request, so tests that tap Login wait through answered() until either a screen opens
 * or a toast appears. Saved accounts are seeded as JSON before launch because the screen shows
 * them as soon as it opens.
 */
package com.torvotec.quicktouch.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.bean.Account;
import com.torvotec.quicktouch.myapplication.http.HttpClientHolder;
import com.torvotec.quicktouch.myapplication.util.PrefsUtil;

import org.junit.Test;

import java.util.List;

public class LoginTest extends AppTestBase {

    /**
     * Only sets the two fields; nothing is submitted.
     */
    private static void fill(LoginActivity login, String phone, String pass) {
        login.phone.setText(phone);
        login.pass.setText(pass);
    }

    /**
     * Parses the "account" entry of "userinfo" into Account objects, in the order stored; index 0
     * is the top of the list.
     */
    private static List<Account> savedAccounts() {
        return JSON.parseArray(PrefsUtil.getString("userinfo", "account"), Account.class);
    }

    /** Waits for the login answer: an opened screen or a toast. */
    private static void answered(LoginActivity login) throws InterruptedException {
        // Success opens a screen and failure shows a toast, so waiting for either covers both
        // outcomes without a fixed delay.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || toast() != null);
    }

    /** Fills the form, taps Login and waits for the answer. */
    private static void logIn(LoginActivity login, String phone, String pass) throws InterruptedException {
        fill(login, phone, pass);
        click(login.login);
        answered(login);
    }

    @Test
    public void loginWithAKnownAccountSavesItAndOpensTheMainScreen() throws Exception {
        LoginActivity login = launch();
        logIn(login, "13800000001", "123456");

        assertTrue(PrefsUtil.getBoolean("userinfo", "isLogin"));
        assertEquals("13800000001", PrefsUtil.getString("userinfo", "phone"));
        // The user data saved after login holds the server's user record, which includes the
        // display name.
        assertTrue(PrefsUtil.getString("userinfo", "userdata").contains("收银员小王"));
        // The account just used is stored first in the list.
        assertEquals("美味餐厅", savedAccounts().get(0).getName());
        assertTrue(login.isFinishing());
        MainActivity main = (MainActivity) next(login);
        // The label starts with the display name, followed by the device in parentheses.
        assertTrue(main.loginuser.getText().toString().startsWith("收银员小王(设备："));
    }

    @Test
    public void aRepeatedLoginMovesItsAccountToTheTopWithoutADuplicate() throws Exception {
        // The list is seeded with 13800000002 first and 13800000001 second. Logging in as
        // 13800000001 must give [13800000001, 13800000002], and a size of 2 shows the old entry
        // was moved, not copied.
        PrefsUtil.putString("userinfo", "account", "[{\"tel\":\"13800000002\",\"pass\":\"654321\",\"name\":\"老街面馆\"},"
                + "{\"tel\":\"13800000001\",\"pass\":\"123456\",\"name\":\"美味餐厅\"}]");
        LoginActivity login = launch();
        logIn(login, "13800000001", "123456");

        List<Account> accounts = savedAccounts();
        assertEquals(2, accounts.size());
        assertEquals("13800000001", accounts.get(0).getTel());
        assertEquals("13800000002", accounts.get(1).getTel());
    }

    @Test
    public void theEnterKeyInAFieldLogsIn() throws Exception {
        LoginActivity login = launch();
        fill(login, "13800000001", "123456");
        // A full key press, down and then up, is sent so the test holds whichever half the field
        // reacts to.
        login.pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        login.pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        answered(login);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void aWrongPasswordToastsTheServersMessage() throws Exception {
        LoginActivity login = launch();
        logIn(login, "13800000001", "000000");
        // The toast carries the message from the server's answer.
        assertEquals("账号或密码错误", toast());
        assertNull(next(login));
        // A failed login leaves isLogin unset.
        assertFalse(PrefsUtil.getBoolean("userinfo", "isLogin"));
    }

    @Test
    public void anEmptyFieldToastsAndSendsNoRequest() {
        LoginActivity login = launch();
        fill(login, "13800000001", "");
        click(login.login);
        // No running call right after the click shows the empty password is rejected before any
        // request is made.
        assertEquals(0, HttpClientHolder.getInstance().okHttpClient.dispatcher().runningCallsCount());
        assertEquals("账号和密码不能为空", toast());
    }

    @Test
    public void anUnreachableServerToastsTheError() throws Exception {
        // The server is made unreachable before launch, so the first request fails to connect.
        serverUnreachable();
        LoginActivity login = launch();
        logIn(login, "13800000001", "123456");
        // The actual toast is the assertion message, so a failure shows the text that appeared.
        assertTrue(toast(), toast().startsWith("Failed to connect"));
        assertNull(next(login));
    }

    @Test
    public void aSavedLoginGoesStraightToTheMainScreen() {
        // With a login already saved, the login screen finishes at once and opens the main screen.
        saveLogin(USER);
        LoginActivity login = launch();
        assertTrue(login.isFinishing());
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void savedAccountsFillTheFormAndCanBeDeleted() {
        PrefsUtil.putString("userinfo", "account", "[{\"tel\":\"13800000002\",\"pass\":\"654321\",\"name\":\"老街面馆\"},"
                + "{\"tel\":\"13800000001\",\"pass\":\"123456\",\"name\":\"美味餐厅\"}]");
        LoginActivity login = launch();
        // The arrow that opens the account popup is shown only when accounts are saved.
        assertEquals(View.VISIBLE, login.down.getVisibility());

        click(login.down);
        assertTrue(login.pop.isShowing());
        // Position 1 is the second seeded entry, 13800000001 with password 123456, which fills
        // both fields and closes the popup.
        login.listView.performItemClick(null, 1, 1);
        assertEquals("13800000001", login.phone.getText().toString());
        assertEquals("123456", login.pass.getText().toString());
        assertFalse(login.pop.isShowing());

        click(login.down);
        // Deleting row 0 removes 13800000002 from both the adapter and the stored list; the popup
        // stays open because one account is left.
        deleteRow(login, 0);
        assertEquals(1, login.accountAdapter.getCount());
        assertEquals("13800000001", savedAccounts().get(0).getTel());
        assertEquals(1, savedAccounts().size());
        assertTrue(login.pop.isShowing());
    }

    @Test
    public void deletingTheLastAccountHidesTheArrowAndThePopup() {
        PrefsUtil.putString("userinfo", "account", "[{\"tel\":\"13800000001\",\"pass\":\"123456\",\"name\":\"美味餐厅\"}]");
        LoginActivity login = launch();
        click(login.down);
        deleteRow(login, 0);
        assertEquals(View.GONE, login.down.getVisibility());
        // Once the last account is gone the popup reference is cleared, not just hidden.
        assertNull(login.pop);
        // An empty list is stored as "[]" rather than removed.
        assertEquals("[]", PrefsUtil.getString("userinfo", "account"));
    }

    private static void deleteRow(LoginActivity login, int row) {
        // getView with no view to recycle builds a fresh row for the position; clicking its delete
        // button acts on that row's account.
        click(login.accountAdapter.getView(row, null, login.listView).findViewById(R.id.delete));
    }

    @Test
    public void theIconsClearThePhoneAndShowOrHideThePassword() {
        LoginActivity login = launch();
        fill(login, "13800000001", "123456");
        click(login.imgClear);
        assertEquals("", login.phone.getText().toString());

        // Each click on the eye icon swaps the password field between plain and masked text.
        click(login.ivSee);
        assertTrue(login.pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.ivSee);
        assertTrue(login.pass.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void backClosesThePopupElseQuits() {
        PrefsUtil.putString("userinfo", "account", "[{\"tel\":\"13800000001\",\"pass\":\"123456\",\"name\":\"美味餐厅\"}]");
        LoginActivity login = launch();
        click(login.down);
        // The first back press only closes the open popup; the second finishes the screen.
        login.onBackPressed();
        assertFalse(login.pop.isShowing());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutEndsTheSavedLoginAndKeepsTheAccounts() {
        PrefsUtil.putString("userinfo", "account", "[{\"tel\":\"13800000001\",\"pass\":\"123456\",\"name\":\"美味餐厅\"}]");
        MainActivity main = launchMain();
        click(main.logout);
        // Logout asks for confirmation first, and the result is checked only after the dialog is
        // accepted.
        confirm();

        assertFalse(PrefsUtil.getBoolean("userinfo", "isLogin"));
        // Logout clears the user data and the login flag but leaves the account list, checked
        // below through the prefilled field.
        assertEquals("", PrefsUtil.getString("userinfo", "userdata"));
        assertTrue(main.isFinishing());
        LoginActivity login = (LoginActivity) next(main);
        // Taking it off first means next(login) below sees only what follows the permission
        // answer.
        shadowOf(login).getNextStartedActivity(); // the permission request
        // Both results are 0, which is PackageManager.PERMISSION_GRANTED.
        login.onRequestPermissionsResult(0, STORAGE, new int[]{0, 0});
        assertNull(next(login));
        // The phone field is filled from the top saved account.
        assertEquals("13800000001", login.phone.getText().toString());
        assertEquals(View.VISIBLE, login.down.getVisibility());
        // A fresh launch also stays on the login screen, since isLogin was cleared.
        assertNull(next(launch()));
    }

    @Test
    public void exitFinishesTheMainScreen() {
        MainActivity main = launchMain();
        click(main.out);
        confirm();
        assertTrue(main.isFinishing());
    }
}
