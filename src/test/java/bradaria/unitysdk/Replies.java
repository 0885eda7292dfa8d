/*
 * Sets up a game the way Unity would and collects what the SDK sends back. UnityPlayer.messages
 * holds each message as an array whose index 1 is the target method and index 2 the text. Tests
 * call init or guest first, then use reply to run a call and wait for its answer.
 */
package bradaria.unitysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.bradaria.sdkplay.util.NetUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: a game set up as Unity sets it up, and the replies that Unity received. */
final class Replies {
    /** Starts the game (UnityExample) and runs GetUGameObject and Init on the bridge. */
    static BradariaBridge init(String qqAppId) {
        UnityExample.startGame();
        // Startup messages are dropped so that later lookups see only replies to the test's own
        // calls.
        UnityPlayer.messages.clear();
        BradariaBridge bridge = BradariaBridge.Instance();
        bridge.GetUGameObject("SDK");
        bridge.Init("game1", "secret", "wx-app", "wx-secret", qqAppId, "qq-secret", true);
        return bridge;
    }

    /** A new game with a new guest logged in; returns the guest's user id. */
    static String guest() throws Exception {
        BradariaBridge bridge = init("qq-app");
        return new JSONObject(reply(bridge::TouristLogin, "TouristLogin_succeed")).getJSONObject("user").getString("user_id");
    }

    /** The text of the newest message sent to method, or null. */
    static String last(String method) {
        // Scanning from the end returns the newest match when one method received several
        // messages.
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            if (UnityPlayer.messages.get(i)[1].equals(method)) {
                return UnityPlayer.messages.get(i)[2];
            }
        }
        return null;
    }

    /** Clears the replies, calls, and waits for the text sent to a Unity method or an AndroidListener event. */
    static String reply(Runnable call, String name) throws InterruptedException {
        UnityPlayer.messages.clear();
        call.run();
        String[] found = new String[1];
        Replies.until(() -> {
            for (String[] m : UnityPlayer.messages) {
                // A message matches when it is sent to name itself, or when its text starts with
                // name& as AndroidListener events do; in that case the prefix is cut off, so
                // loginSucceed&{..} gives {..}. Otherwise the earlier match is kept, so the newest
                // match wins.
                found[0] = m[1].equals(name) ? m[2] : m[2].startsWith(name + "&") ? m[2].substring(name.length() + 1) : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    static View view(Dialog dialog, String id) {
        // The id is resolved by name in the dialog's own package, so tests can use the layout's id
        // names.
        return dialog.findViewById(NetUtil.getIdRes(dialog.getContext(), id));
    }

    /** Idles the main looper until condition holds; fails after 5 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, idles the main looper for 50 ms so posted work runs,
        // then sleeps 10 ms. fail ends the test once 5 seconds have passed.
        for (long end = System.nanoTime() + Duration.ofSeconds(5).toNanos(); !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
