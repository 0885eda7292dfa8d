package bradaria.unitysdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradaria.sdkplay.activity.BindActivity;
import com.bradaria.sdkplay.activity.FastRegisterActivity;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.activity.ModifyPasswordActivity;
import com.bradaria.sdkplay.activity.PhoneRegisterActivity;
import com.bradaria.sdkplay.activity.ResetPasswordActivity;
import com.bradaria.sdkplay.dialog.AccountSwitchDialog;
import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.util.NetUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Builds an 11-digit number starting with 1. For a non-negative nanoTime the remainder is 0 to
     * 8999999999, and adding 1000000000 gives ten digits; e.g. 12345678901234 gives remainder
     * 6678901234, then 7678901234, then "17678901234".
     */
    static String phone() {
        return "1" + (System.nanoTime() % 9000000000L + 1000000000L);
    }

    static View v(Activity a, String id) {
        return a.findViewById(NetUtil.getIdRes(a, id));
    }

    static String text(Activity a, String id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    static void type(Activity a, String id, String text) {
        ((TextView) v(a, id)).setText(text);
    }

    /**
     * ShadowToast.reset makes toast() wait for a toast raised by this click rather than an earlier
     * one; the final idle runs what the click posted to the main thread.
     */
    static void click(View view) {
        ShadowToast.reset();
        NetUtil.isFastClick(); // the fake clock restarts each test
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity a, String id) {
        click(v(a, id));
    }

    static void click(Dialog d, String id) {
        click(Replies.view(d, id));
    }

    static void toast(String text) throws Exception {
        Replies.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void until(String method, String part) throws Exception {
        Replies.until(() -> String.valueOf(Replies.last(method)).contains(part));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls check started
     * screens in order; if nothing was started, the intent is null and getComponent throws.
     */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static Activity opened(String call) throws Exception {
        UnityExample.call(call);
        return UnityExample.opened.get(UnityExample.opened.size() - 1);
    }

    static Activity loginScreen() throws Exception {
        Replies.init("qq-app");
        return opened("Login true");
    }

    static String account() throws Exception {
        String name = "n" + System.nanoTime() % 1000000;
        UnityExample.call("OrdinalRegister " + name + " secret12 " + name + "@mail.x");
        return name;
    }

    /**
     * Clearing the messages first makes Replies.last see only this login's reply.
     */
    static void login(String name, String password) throws Exception {
        UnityPlayer.messages.clear();
        UnityExample.call("NormalLogin " + name + " " + password);
        assertTrue(Replies.last("NormalLogin_succeed").contains(name));
    }

    /**
     * modifyPasswordFromUserCentre checks that getInstance gives a different dialog after init is
     * run again.
     */
    static Dialog userCentre() {
        Dialog d = AccountSwitchDialog.getInstance(UnityPlayer.currentActivity);
        d.show();
        return d;
    }

    @Test
    public void loginScreenAnswersLoginSucceed() throws Exception {
        Activity a = loginScreen();
        String name = account();
        type(a, "et_login_account", name);
        type(a, "et_login_password", "secret12");
        click(a, "btn_login");
        until("AndroidListener", name);
        assertTrue(Replies.last("AndroidListener").startsWith("loginSucceed"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneRegisterCountsDownThenRegistersAndLogsIn() throws Exception {
        click(loginScreen(), "tv_phone_register");
        PhoneRegisterActivity a = next(PhoneRegisterActivity.class);
        String phone = phone();
        type(a, "uet_phone_account", phone);
        click(a, "tv_verification_code_timer");
        // Once a code is requested, the timer text counts down: 60 at first, below 31 after 30
        // seconds of looper time, and back to its fixed label after 31 seconds more (61 in all).
        Replies.until(() -> text(a, "tv_verification_code_timer").equals("60"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Integer.parseInt(text(a, "tv_verification_code_timer")) < 31);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(a, "tv_verification_code_timer"));
        click(a, "agreement");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您注册的账号"));
        type(a, "uet_phone_password_ensure", "secret12");
        click(a, "btn_phone_register");
        until("AndroidListener", phone);
        assertTrue(Replies.last("AndroidListener").startsWith("loginSucceed"));
    }

    @Test
    public void fastRegisterThenLogsIn() throws Exception {
        click(loginScreen(), "tv_fast_register");
        Activity a = next(FastRegisterActivity.class);
        String name = "f" + System.nanoTime() % 1000000;
        type(a, "et_fast_account", name);
        type(a, "et_fast_password", "secret12");
        click(a, "btn_fast_register");
        until("AndroidListener", name);
        assertTrue(Replies.last("AndroidListener").startsWith("loginSucceed"));
    }

    @Test
    public void resetByEmailThenByPhone() throws Exception {
        Activity l = loginScreen();
        String name = account();
        // Pulls user_id out of the JSON reply; if the pattern does not match, replaceAll leaves
        // the whole reply, and BindPhone gets that as the id.
        String id = Replies.last("OrdinalRegister_succeed").replaceAll(".*\"user_id\":\"(\\w+)\".*", "$1");
        String phone = phone();
        // Binding gives the account the phone that the phone reset below needs, since the server
        // rejects a reset for an account with no phone.
        UnityExample.call("BindPhone " + id + " " + phone + " secret12");
        click(l, "tv_forget_password");
        Activity a = next(ResetPasswordActivity.class);
        type(a, "et_reset_email", name + "@mail.x");
        // The email reset gives the account a new random password that the test never reads; the
        // phone reset then sets a known one, which the final login proves.
        click(a, "btn_email_reset");
        toast("新密码已发送到邮箱");
        click(a, "tv_reset_switch");
        assertEquals("手机找回", text(a, "tv_reset_switch"));
        type(a, "et_reset_name", name);
        type(a, "et_reset_phone", phone);
        type(a, "et_reset_password", "newpass12");
        click(a, "btn_phone_reset");
        toast("密码已重置");
        login(name, "newpass12");
    }

    @Test
    public void userCentreLinksHidesModifyAfterQqAndLogsOut() throws Exception {
        click(loginScreen(), "btn_qq_login");
        until("AndroidListener", "\"userType\":\"qq\"");
        Dialog d = userCentre();
        // A QQ account hides the password-change row, which the test reads as View.GONE.
        assertEquals(View.GONE, d.findViewById(NetUtil.getIdRes(d.getContext(), "rl_switch_modify")).getVisibility());
        click(d, "rl_switch_checkout");
        assertFalse(d.isShowing());
        Activity l = next(LoginActivity.class);
        String name = account();
        type(l, "et_login_account", name);
        type(l, "et_login_password", "secret12");
        click(l, "btn_login");
        until("AndroidListener", name);
        d = userCentre();
        click(d, "rl_switch_modify");
        next(ModifyPasswordActivity.class);
        click(d, "rl_switch_bind");
        next(BindActivity.class);
        click(d, "close");
        assertFalse(d.isShowing());
        // Closing the dialog this time is expected to leave Session with no user.
        assertNull(Session.getUser());
    }

    @Test
    public void modifyPasswordFromUserCentre() throws Exception {
        Replies.init("qq-app");
        String name = account();
        login(name, "secret12");
        click(userCentre(), "rl_switch_modify");
        Activity a = next(ModifyPasswordActivity.class);
        type(a, "et_old_password", "secret12");
        type(a, "et_new_password", "newpass12");
        click(a, "btn_modify_password");
        toast("修改成功");
        assertTrue(a.isFinishing());
        login(name, "newpass12");
        Dialog centre = userCentre();
        Replies.init("qq-app");
        // A fresh init is expected to make getInstance build a new dialog rather than return the
        // one shown before.
        assertNotSame(centre, userCentre());
    }

    @Test
    public void bindScreenThroughBridge() throws Exception {
        Replies.init("qq-app");
        UnityExample.call("TouristLogin");
        Activity a = opened("DoBind");
        String phone = phone();
        type(a, "et_bind_phone", phone);
        type(a, "et_bind_password", "secret12");
        click(a, "btn_bind");
        until("DoBind_succeed", phone);
        assertTrue(Replies.last("DoBind_succeed").contains("\"userType\":\"phone\""));
        click(opened("DoBind"), "close");
        assertEquals("BindActivity canceled", Replies.last("DoBind_cancel"));
    }

    @Test
    public void loginAndRegisterChecks() throws Exception {
        Activity l = loginScreen();
        // Checks run in order: empty account, then empty password, then the server's answer for an
        // unknown name, which arrives both as the toast and as a loginFailed message.
        click(l, "btn_login");
        toast("账号不能为空");
        type(l, "et_login_account", "nobody");
        click(l, "btn_login");
        toast("密码不能为空");
        type(l, "et_login_password", "secret12");
        click(l, "btn_login");
        toast("user not found");
        until("AndroidListener", "loginFailed");

        click(l, "tv_fast_register");
        Activity f = next(FastRegisterActivity.class);
        click(f, "btn_fast_register");
        toast("账号不能为空");
        // account() has already registered this name, so once the length check passes the server
        // refuses it as already registered.
        type(f, "et_fast_account", account());
        click(f, "btn_fast_register");
        toast("密码长度为7到19位");
        type(f, "et_fast_password", "secret12");
        click(f, "btn_fast_register");
        toast("name already registered");

        click(l, "tv_phone_register");
        Activity p = next(PhoneRegisterActivity.class);
        click(p, "tv_verification_code_timer");
        toast("请输入正确的手机号");
        click(p, "btn_phone_register");
        toast("手机号不能为空");
        // "123" passes the empty check, so the password checks come next. The phone format is
        // checked only once the password is valid, and a well-formed number that never got a code
        // fails on the server.
        type(p, "uet_phone_account", "123");
        click(p, "btn_phone_register");
        toast("密码不能为空");
        type(p, "uet_phone_password_ensure", "short");
        click(p, "btn_phone_register");
        toast("密码长度为7到19位");
        type(p, "uet_phone_password_ensure", "secret12");
        click(p, "btn_phone_register");
        toast("请输入正确的手机号");
        type(p, "uet_phone_account", phone());
        click(p, "btn_phone_register");
        toast("no verify code sent to this phone");
        TextView b = (TextView) v(p, "btn_phone_register");
        // Unticking the agreement makes the button unclickable with the first text colour; ticking
        // it again restores clicks and the second colour.
        click(p, "agreement_checkbox");
        assertFalse(b.isClickable());
        assertEquals(0xFF9E9E9E, b.getCurrentTextColor());
        click(p, "agreement_checkbox");
        assertTrue(b.isClickable());
        assertEquals(0xFF1565C0, b.getCurrentTextColor());

        // Closing the login screen is expected to finish the phone-register screen opened from it
        // as well.
        click(l, "close");
        until("AndroidListener", "loginCancel");
        assertTrue(l.isFinishing() && p.isFinishing());
    }

    @Test
    public void resetModifyAndBindChecks() throws Exception {
        click(loginScreen(), "tv_forget_password");
        Activity r = next(ResetPasswordActivity.class);
        click(r, "btn_email_reset");
        toast("邮箱不能为空");
        click(r, "tv_reset_switch");
        click(r, "btn_phone_reset");
        toast("账号不能为空");
        String name = account();
        type(r, "et_reset_name", name);
        click(r, "btn_phone_reset");
        toast("请输入正确的手机号");
        type(r, "et_reset_phone", phone());
        click(r, "btn_phone_reset");
        toast("密码长度为7到19位");
        type(r, "et_reset_password", "newpass12");
        click(r, "btn_phone_reset");
        // Users made by account() have no phone, so the server answers that the phone does not
        // match.
        toast("phone does not match");

        login(name, "secret12");
        Dialog d = userCentre();
        click(d, "rl_switch_modify");
        Activity m = next(ModifyPasswordActivity.class);
        click(m, "btn_modify_password");
        toast("密码不能为空");
        type(m, "et_old_password", "wrongpass");
        type(m, "et_new_password", "short");
        click(m, "btn_modify_password");
        toast("密码长度为7到19位");
        type(m, "et_new_password", "newpass12");
        click(m, "btn_modify_password");
        // Only after the empty and length checks on the screen pass does the wrong old password
        // reach the server, which rejects it.
        toast("old password does not match");

        click(d, "rl_switch_bind");
        Activity b = next(BindActivity.class);
        // The bind screen checks the phone number before the password.
        click(b, "btn_bind");
        toast("请输入正确的手机号");
        type(b, "et_bind_phone", phone());
        click(b, "btn_bind");
        toast("密码长度为7到19位");
        d.dismiss();
    }
}
