package bradaria.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradaria.sdkplay.activity.QQLoginActivity;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.util.NetUtil;
import com.bradaria.sdkplay.util.PrefsUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @Before
    public void forgetThirdPart() {
        ThirdPart.saveThirdPartInfo(null, "", false);
    }

    /**
     * Reads the user object out of the latest reply for the given method, which must be a JSON
     * object.
     */
    private static JSONObject user(String method) throws Exception {
        return new JSONObject(Replies.last(method)).getJSONObject("user");
    }

    private static Activity screen() {
        return UnityExample.opened.get(UnityExample.opened.size() - 1);
    }

    @Test
    public void qqLoginTwiceSameAccount() throws Exception {
        Replies.init("qq" + System.nanoTime());
        UnityExample.call("QQLogin");
        JSONObject u = user("QQLogin_succeed");
        assertEquals("qq", u.getString("user_type"));
        assertTrue(ThirdPart.isThirdPartLogin());
        UnityPlayer.messages.clear();
        UnityExample.call("QQLogin");
        assertEquals(u.getString("user_id"), user("QQLogin_succeed").getString("user_id"));
    }

    @Test
    public void wechatLogin() throws Exception {
        Replies.init("qq");
        UnityExample.call("WechatLogin");
        assertEquals(PrefsUtil.getUserId(), user("WechatLogin_succeed").getString("user_id"));
        assertEquals("wechat", user("WechatLogin_succeed").getString("user_type"));
        assertTrue(ThirdPart.isThirdPartLogin());
    }

    @Test
    public void qqLoginWithoutAppIdFails() throws Exception {
        // An empty app id is expected to make the QQ screen finish with the fixed
        // authorisation-failure reply and leave no saved user id.
        Replies.init("");
        UnityExample.call("QQLogin");
        assertTrue(screen() instanceof QQLoginActivity);
        assertTrue(screen().isFinishing());
        assertEquals("-1|授权失败", Replies.last("QQLogin_failed"));
        assertEquals("", PrefsUtil.getUserId());
    }

    @Test
    public void loginScreenQqButton() throws Exception {
        Replies.init("qq" + System.nanoTime());
        UnityExample.call("Login true");
        Activity login = screen();
        login.findViewById(NetUtil.getIdRes(login, "btn_qq_login")).performClick();
        Replies.until(() -> Replies.last("AndroidListener") != null);
        String r = Replies.last("AndroidListener");
        assertTrue(r.startsWith("loginSucceed&"));
        // 13 is the length of "loginSucceed&", so the rest is the JSON user.
        JSONObject u = new JSONObject(r.substring(13));
        assertEquals("qq", u.getString("userType"));
        assertTrue(u.getString("nickName").startsWith("QQ"));
        assertTrue(ThirdPart.isThirdPartLogin());
        assertTrue(login.isFinishing());
        // A later bridge QQLogin must reach the same user that the login screen created.
        UnityExample.call("QQLogin");
        assertEquals(u.getString("userId"), user("QQLogin_succeed").getString("user_id"));
    }
}
