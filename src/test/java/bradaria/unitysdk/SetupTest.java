/*
 * Runs init with the app id qq-app, then checks that the debug flag, the app and game ids and a
 * toast from the Show command took effect, and that GetServerTime answers with a millisecond time
 * lying between the two local clock readings around the call.
 */
package bradaria.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void setUpThenServerTime() throws Exception {
        BradariaBridge bridge = Replies.init("qq-app");
        UnityExample.call("setIsDebug true");
        UnityExample.call("Show hello");
        assertEquals("qq-app", App.appId);
        assertEquals("game1", GameConfig.gameId);
        assertTrue(GameConfig.isDebug);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        long before = System.currentTimeMillis();
        bridge.GetServerTime();
        Replies.until(() -> Replies.last("GetServerTime_succeed") != null);
        long time = Long.parseLong(Replies.last("GetServerTime_succeed"));
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }
}
