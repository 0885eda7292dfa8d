/*
 * Drives the SDK's reward, gift-code and notice features end to end under Robolectric. It calls
 * either BradariaBridge methods that open dialogs or text commands passed to UnityExample.call,
 * and checks the replies left in UnityPlayer.messages against what the StandInServer backend
 * stores. The helpers work together: ask clears the message list, runs one command and joins the
 * last reply's method and payload, json strips the method name off again, and open waits for a
 * newly shown dialog. Tests that change the static StandInServer.noticeMode put it back to 0 in
 * finally, because every later test reads the same field.
 */
package bradaria.unitysdk;

import static bradaria.unitysdk.Replies.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.stubs.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RewardNoticeGiftTest {
    /**
     * Assumes UnityExample.call has delivered its reply by the time it returns; with no message
     * the get throws IndexOutOfBoundsException. The result is the message's elements 1 and 2
     * joined by a space, e.g. "GainReward_failed 1061|reward already gained".
     */
    private static String ask(String line) throws Exception {
        UnityPlayer.messages.clear();
        UnityExample.call(line);
        String[] m = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        return m[1] + " " + m[2];
    }

    /**
     * Parses everything after the first space; a reply with no space gives indexOf -1, so the
     * whole string is parsed.
     */
    private static JSONObject json(String reply) throws Exception {
        return new JSONObject(reply.substring(reply.indexOf(' ') + 1));
    }

    /**
     * The wait compares dialog identity, so a call that shows again the very dialog that was
     * already latest never ends the wait.
     */
    private static Dialog open(Runnable call) throws Exception {
        Dialog old = ShadowDialog.getLatestDialog();
        call.run();
        Replies.until(() -> ShadowDialog.getLatestDialog() != old);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The \A delimiter makes the whole stream one token, and ISO-8859-1 maps each byte to one
     * char, so binary data such as the APK compares exactly; an empty stream makes next() throw
     * NoSuchElementException.
     */
    private static String all(InputStream in) {
        return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
    }

    @Test
    public void rewardWindowGainsAndCloses_thenNewRewardWindow() throws Exception {
        Replies.guest();
        Dialog d = open(() -> BradariaBridge.Instance().requestReward());
        ViewGroup list = (ViewGroup) view(d, "ll_reward_list");
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        Replies.until(() -> Replies.last("AndroidListener") != null);
        assertTrue(Replies.last("AndroidListener").matches("gainReward&\\{\"code\":\"0\",\"arraySize\":1,\"propId0\":\"\\w+\",\"propCount0\":2}"));
        assertFalse(list.getChildAt(0).isEnabled());
        view(d, "close").performClick();
        assertEquals("requestRewardClosed&{\"code\":\"closed\",\"result\":\"reward window closed\"}", Replies.last("AndroidListener"));
        assertFalse(d.isShowing());

        // With the count-2 reward gained, only the count-1 reward is still new, so the list has
        // one row; once that is gained too, CheckNewReward fails with 1062.
        d = open(() -> BradariaBridge.Instance().CheckNewReward());
        list = (ViewGroup) view(d, "ll_reward_list");
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Replies.until(() -> Replies.last("SDKCheckNewRewardListener_succeed") != null);
        assertTrue(Replies.last("SDKCheckNewRewardListener_succeed").matches("\\[\\{\"id\":\"\\w+\",\"count\":1}]"));
        view(d, "close").performClick();
        assertEquals("窗口关闭", Replies.last("SDKCheckNewRewardListener_cancel"));
        BradariaBridge.Instance().CheckNewReward();
        Replies.until(() -> Replies.last("SDKCheckNewRewardListener_failed") != null);
        assertEquals("1062|no new reward", Replies.last("SDKCheckNewRewardListener_failed"));
    }

    @Test
    public void rewardsWithoutView() throws Exception {
        String u = Replies.guest();
        // r is the first listed reward, which the no-view check is expected to return unchanged
        // because nothing has been gained yet.
        JSONObject r = json(ask("RequestRewardList " + u)).getJSONArray("rewards").getJSONObject(0);
        assertEquals("CheckNewRewardNoView_succeed " + r, ask("CheckNewRewardNoView false " + u));
        JSONObject n = json(ask("CheckNewRewardNoDialog"));
        assertEquals(r.getString("reward_id"), n.getString("reward_id"));
        assertEquals(r.getString("title"), n.getString("title"));
        assertEquals("GainReward_succeed {\"reward_id\":\"" + r.getString("reward_id") + "\",\"props\":" + r.get("props") + "}",
                ask("GainReward " + u + " " + r.getString("reward_id")));
    }

    @Test
    public void rewardGainedOnce_giftCodeUsedOnce_unknownCodeFails() throws Exception {
        String u = Replies.guest();
        String id = null;
        // Each pass takes the first ungained reward and gains it, so after two passes both of the
        // new user's rewards are gained and id holds the second one.
        for (int i = 0; i < 2; i++) {
            id = json(ask("CheckNewRewardNoDialog")).getString("reward_id");
            assertTrue(ask("GainReward " + u + " " + id).startsWith("GainReward_succeed"));
        }
        assertEquals("GainReward_failed 1061|reward already gained", ask("GainReward " + u + " " + id));
        assertEquals("CheckNewRewardNoView_failed 1062|no new reward", ask("CheckNewRewardNoView false " + u));
        assertEquals("SDKCheckNewRewardNoDialogListener_failed 1062|no new reward", ask("CheckNewRewardNoDialog"));
        // The server books a gift code per code and user, so a second use by the same user fails
        // with 1071, while an unknown code fails with 1070.
        assertEquals("GiftExchangeNoView_succeed {\"gift_code\":\"WELCOME\",\"gifts\":[{\"prop_id\":\"coin100\",\"count\":1},{\"prop_id\":\"potion\",\"count\":2}]}",
                ask("GiftExchangeNoView " + u + " WELCOME"));
        assertEquals("GiftExchangeNoView_failed 1071|gift code already used", ask("GiftExchangeNoView " + u + " WELCOME"));
        assertEquals("GiftExchangeNoView_failed 1070|unknown gift code", ask("GiftExchangeNoView " + u + " NOPE"));
    }

    @Test
    public void noticeShowsTitleAndContent() throws Exception {
        Replies.init("qq");
        // noticeMode 0 gives the plain notice, which the server marks with feasibility 0.
        JSONObject n = json(ask("ShowNiticeDialogNoView false"));
        assertEquals(0, n.getInt("feasibility"));
        assertEquals(UnityExample.server.baseUrl() + "update/game.apk", n.getString("update_url"));
        Dialog d = open(() -> BradariaBridge.Instance().ShowNoticeDialog(false));
        assertEquals(n.getString("title"), ((TextView) view(d, "tv_center_title")).getText().toString());
        assertEquals(n.getString("content"), shadowOf((WebView) view(d, "wv_game_notice")).getLastLoadDataWithBaseURL().data);
        view(d, "btn_game_notice_ensure").performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void updateDownloadsTheServedApkAndInstallsIt() throws Exception {
        // Mode 2 makes the notice report feasibility 1 and mandatory 0, an optional update.
        StandInServer.noticeMode = 2;
        try {
            Replies.init("qq");
            Activity game = UnityPlayer.currentActivity;
            Dialog d = open(() -> BradariaBridge.Instance().ShowNoticeDialog(false));
            view(d, "btn_game_notice_update").performClick();
            Replies.until(() -> shadowOf(game).peekNextStartedActivity() != null);
            Intent i = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, i.getAction());
            assertEquals("content://com.bradaria.fileProvider/cacheEx/game.apk", i.getData().toString());
            // Compares the bytes the server serves with the bytes behind the install intent's
            // content URI, so the file handed to the installer must be the full download.
            assertEquals(all(new URL(UnityExample.server.baseUrl() + "update/game.apk").openStream()),
                    all(game.getContentResolver().openInputStream(i.getData())));
        } finally {
            StandInServer.noticeMode = 0;
        }
    }

    @Test
    public void forcedUpdateCancelFinishesTheGame() throws Exception {
        // Mode 1 makes the notice mandatory; cancelling it is expected to finish the game activity
        // as well as close the dialog.
        StandInServer.noticeMode = 1;
        try {
            Replies.init("qq");
            Dialog d = open(() -> BradariaBridge.Instance().ShowNoticeDialog(false));
            view(d, "btn_game_update_cancel").performClick();
            assertFalse(d.isShowing());
            assertTrue(UnityPlayer.currentActivity.isFinishing());
        } finally {
            StandInServer.noticeMode = 0;
        }
    }

    @Test
    public void giftDialogExchangesThenCloses() throws Exception {
        Replies.guest();
        Dialog d = open(() -> BradariaBridge.Instance().GiftExchange());
        ((EditText) view(d, "uet_gift_code")).setText("VIP888");
        view(d, "btn_gift_exchange").performClick();
        Replies.until(() -> Replies.last("GiftExchange_succeed") != null);
        // On the server VIP888 holds gem10:1 and sword:1; the bridge reply names each prop's
        // prop_id as id.
        assertEquals("[{\"id\":\"gem10\",\"count\":1},{\"id\":\"sword\",\"count\":1}]", Replies.last("GiftExchange_succeed"));
        assertFalse(d.isShowing());
        open(() -> BradariaBridge.Instance().GiftExchange());
        // After a fresh init, a new gift dialog must appear, and closing it reports the fixed
        // cancel text.
        Replies.init("qq");
        d = open(() -> BradariaBridge.Instance().GiftExchange());
        view(d, "close").performClick();
        assertEquals("窗口关闭", Replies.last("GiftExchange_cancel"));
    }
}
