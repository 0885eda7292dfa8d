package bradaria.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bradaria.sdkplay.net.Session;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.bradaria.stubs.StandInServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Taking the low nine digits of nanoTime keeps the user names from repeating between tests.
     */
    private final String n = "n" + System.nanoTime() % 1000000000;
    /**
     * For a positive nanoTime the remainder lies in 0..8999999999, and adding 1000000000 gives ten
     * digits. So p is an 11-digit number starting with 1, such as 19876543210.
     */
    private final String p = "1" + (System.nanoTime() % 9000000000L + 1000000000L);

    @Before
    public void init() {
        Replies.init("qq");
    }

    private static String reply(String line, String method) throws Exception {
        // Clearing first means last finds only replies to this command. It reads right after call
        // without waiting, so a reply that is not yet posted gives null.
        UnityPlayer.messages.clear();
        UnityExample.call(line);
        return Replies.last(method);
    }

    private static JSONObject user(String line, String method) throws Exception {
        JSONObject r = new JSONObject(reply(line, method));
        // Success replies either wrap the profile in a user object or are the profile itself; both
        // cases return the profile.
        return r.has("user") ? r.getJSONObject("user") : r;
    }

    private String register() throws Exception {
        // Registers n with the password pw and an email, and returns the new user id for later
        // commands.
        return user("OrdinalRegister " + n + " pw " + n + "@m.com", "OrdinalRegister_succeed").getString("user_id");
    }

    @Test
    public void ordinalRegister() throws Exception {
        JSONObject u = user("OrdinalRegister " + n + " pw " + n + "@m.com", "OrdinalRegister_succeed");
        assertEquals(n, u.getString("user_name"));
        assertEquals(n + "@m.com", u.getString("email"));
    }

    @Test
    public void codeThenPhoneRegister() throws Exception {
        // The verify-code request echoes the phone number back as the credential. PhoneRegister
        // needs that code sent first, as the 1003 failure in serverRulesAnswerFailedWithMessage
        // shows.
        assertEquals(p, new JSONObject(reply("OrdinalRegister_failed 86 " + p, "RequestVerifyCode_succeed")).getString("credential"));
        JSONObject u = user("PhoneRegister " + p + " pw", "PhoneRegister_succeed");
        assertEquals(p, u.getString("phone"));
        // Registering with a phone gives the account a user_type of phone.
        assertEquals("phone", u.getString("user_type"));
    }

    @Test
    public void normalLoginMakesSession() throws Exception {
        String id = register();
        JSONObject r = new JSONObject(reply("NormalLogin " + n + " pw", "NormalLogin_succeed"));
        assertEquals(id, r.getJSONObject("user").getString("user_id"));
        // A login stores the reply's token in Session and saves the user id to preferences.
        assertEquals(r.getString("token"), Session.getToken());
        assertEquals(id, PrefsUtil.getUserId());
    }

    @Test
    public void touristNewEachTimeUniqueTouristSame() throws Exception {
        String a = user("TouristLogin", "TouristLogin_succeed").getString("user_id");
        // Each TouristLogin makes a new guest, while UniqueTouristLogin returns the same id every
        // time and saves it to preferences.
        assertNotEquals(a, user("TouristLogin", "TouristLogin_succeed").getString("user_id"));
        String u = user("UniqueTouristLogin", "UniqueTouristLogin_succeed").getString("user_id");
        assertEquals(u, user("UniqueTouristLogin", "UniqueTouristLogin_succeed").getString("user_id"));
        assertEquals(u, PrefsUtil.getUserId());
    }

    @Test
    public void modifyUserInfoByIdAndForLoggedIn() throws Exception {
        String id = register();
        // Given an id, ModifyUserInfo edits that user and answers on ModifyUserInfo_succeed.
        // Without an id it edits the logged-in user and answers on
        // SDKModifyUserInfoListener_succeed.
        assertEquals("Ann", user("ModifyUserInfo " + id + " Ann cats \"\" \"\"", "ModifyUserInfo_succeed").getString("nickname"));
        reply("NormalLogin " + n + " pw", "NormalLogin_succeed");
        assertNotNull(reply("ModifyUserInfo Bo dogs \"\" \"\"", "SDKModifyUserInfoListener_succeed"));
        // Logging in again reads the stored profile back from the server, which shows the second
        // change was kept.
        JSONObject u = user("NormalLogin " + n + " pw", "NormalLogin_succeed");
        assertEquals("Bo", u.getString("nickname"));
        assertEquals("dogs", u.getString("description"));
    }

    @Test
    public void modifyPasThenLoginWithNew() throws Exception {
        String id = register();
        assertNotNull(reply("ModifyPas " + id + " pw pw2", "ModifyPas_succeed"));
        // After ModifyPas, the new password logs in to the same user id.
        assertEquals(id, user("NormalLogin " + n + " pw2", "NormalLogin_succeed").getString("user_id"));
    }

    @Test
    public void bindPhoneAndEmail() throws Exception {
        String id = register();
        // Binding answers with the updated profile, so the phone and email are checked on the
        // reply itself.
        assertEquals(p, user("BindPhone " + id + " " + p + " pw", "BindPhone_succeed").getString("phone"));
        assertEquals(p + "@b.com", user("BindEmail " + id + " " + p + "@b.com pw", "BindEmail_succeed").getString("email"));
    }

    @Test
    public void resetPhoneAndEmail() throws Exception {
        String id = register();
        reply("BindPhone " + id + " " + p + " pw", "BindPhone_succeed");
        // ResetPhone takes the user name, the phone and a new password, and answers with the
        // account's user id; the phone can then log in with pw2.
        assertEquals(id, user("ResetPhone " + n + " " + p + " pw2", "ResetPhone_succeed").getString("user_id"));
        assertNotNull(reply("NormalLogin " + p + " pw2", "NormalLogin_succeed"));
        // ResetEmail answers with sent set to true for the email given at registration.
        assertTrue(user("ResetEmail " + n + "@m.com", "ResetEmail_succeed").getBoolean("sent"));
        assertEquals("1005|wrong password", reply("NormalLogin " + p + " pw2", "NormalLogin_failed"));
    }

    @Test
    public void pageEventsRecorded() throws Exception {
        // The server keeps its event count in a private int field, which is read by reflection
        // before and after the two calls.
        Field events = StandInServer.class.getDeclaredField("events");
        events.setAccessible(true);
        int before = events.getInt(UnityExample.server);
        UnityExample.call("PageEvent u1 shop Shop");
        UnityExample.call("PageEvetn u1 bag Bag");
        assertEquals(before + 2, events.getInt(UnityExample.server));
    }

    @Test
    public void loginFalseWithNoneThenWithSavedAccount() throws Exception {
        // Login false fails when no account is saved. Login replies go to AndroidListener as
        // event&json text.
        assertTrue(reply("Login false", "AndroidListener").startsWith("loginFailed&"));
        String id = register();
        reply("NormalLogin " + n + " pw", "NormalLogin_succeed");
        String r = reply("Login false", "AndroidListener");
        assertTrue(r.startsWith("loginSucceed&"));
        // loginSucceed& is 13 characters long, so the rest of the text is the JSON; it uses the
        // key userId rather than user_id.
        assertEquals(id, new JSONObject(r.substring(13)).getString("userId"));
    }

    @Test
    public void serverRulesAnswerFailedWithMessage() throws Exception {
        String id = register();
        // Failures come as code|message: registering an existing name gives 1001, a bad password
        // 1005, an unknown name 1002, a wrong old password 1006, and a phone with no code sent
        // 1003.
        assertEquals("1001|name already registered", reply("OrdinalRegister " + n + " pw \"\"", "OrdinalRegister_failed"));
        assertEquals("1005|wrong password", reply("NormalLogin " + n + " bad", "NormalLogin_failed"));
        assertEquals("1002|user not found", reply("NormalLogin x" + n + " pw", "NormalLogin_failed"));
        assertEquals("1006|old password does not match", reply("ModifyPas " + id + " bad pw2", "ModifyPas_failed"));
        assertEquals("1003|no verify code sent to this phone", reply("PhoneRegister " + p + " pw", "PhoneRegister_failed"));
    }
}
