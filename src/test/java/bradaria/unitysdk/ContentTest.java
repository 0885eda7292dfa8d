/*
 * Checks cloud saves, mall and goods lists, the almanac, leaderboards and the nickname window by
 * calling BradariaBridge methods and waiting for the Unity replies. Every test starts with a new
 * game and a new guest, whose id uid is passed to the calls that need a user. Replies.reply runs
 * each call and idles the main looper until the named reply arrives, so answers posted later are
 * still awaited.
 */
package bradaria.unitysdk;

import static bradaria.unitysdk.Replies.reply;
import static bradaria.unitysdk.Replies.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    BradariaBridge bridge;
    String uid;

    @Before
    public void login() throws Exception {
        uid = Replies.guest();
        bridge = BradariaBridge.Instance();
    }

    @Test
    public void cloudKeepsLastArchive() throws Exception {
        reply(() -> bridge.createIceCloud(uid, "level1"), "SDKCreateIceCloudListener_succeed");
        // A second save replaces the first. getIceCloud returns only the last data plus its save
        // time, joined with |.
        String time = reply(() -> bridge.createIceCloud(uid, "level2|gold"), "SDKCreateIceCloudListener_succeed");
        // The save time has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("level2|gold|" + time, reply(() -> bridge.getIceCloud(uid), "SDKgetIceCloudListener_succeed"));
    }

    @Test
    public void mallGoodsAndProps() throws Exception {
        // getMall flattens the list into one JSON object holding arraySize plus fields suffixed by
        // index: mallId0, mallIcon0 and so on.
        assertTrue(reply(() -> bridge.getMall(), "getMallSucceed").startsWith(
                "{\"code\":\"0\",\"arraySize\":3,\"mallId0\":\"m1\",\"mallIcon0\":\"m1.png\",\"mallName0\":\"Coin Shop\""));
        JSONObject goods = new JSONObject(reply(() -> bridge.getGoods("m1"), "SDKGetGoodsListener_succeed"));
        assertEquals("Coin chest", goods.getJSONArray("goods").getJSONObject(1).getString("goods_name"));
        // GetGoods answers with a JSON array using short keys such as id and name, while getGoods
        // wraps the raw goods objects in a goods array.
        assertTrue(reply(() -> bridge.GetGoods("m2"), "SDKGetGoodsListener_succeed").startsWith(
                "[{\"id\":\"g3\",\"desc\":\"A sword and a shield\",\"name\":\"Knight set\",\"icon\":\"g3.png\",\"price\":\"30\",\"discount\":\"0.9\"},"));
        // Goods g2 holds two props, coin600 and gem10, with a count of 1 each.
        assertEquals("{\"code\":\"0\",\"arraySize\":2,\"propId0\":\"coin600\",\"propCount0\":1,\"propId1\":\"gem10\",\"propCount1\":1}",
                reply(() -> bridge.getGoodsProps("g2"), "getGoodsPropsSucceed"));
    }

    @Test
    public void almanacForTheDate() throws Exception {
        JSONObject day = new JSONObject(reply(() -> bridge.QueryAlmanac("2024-02-29"), "QueryAlmanac_succeed"));
        assertEquals("Thursday", day.getString("weekday"));
        // The leap-day input gives day_of_year 60: 31 days of January plus 29 of February.
        assertEquals(60, day.getInt("day_of_year"));
        assertEquals(3, day.getJSONArray("suitable").length());
    }

    @Test
    public void ranksKeepBestScoreHighFirst() throws Exception {
        // A fresh board name keeps scores from other tests off this board.
        String board = "b" + System.nanoTime();
        reply(() -> bridge.commitUserScore(uid, board, 50f), "SDKCommitUserScoreListener_succeed");
        reply(() -> bridge.commitUserScore("x1", board, 80.5f), "SDKCommitUserScoreListener_succeed");
        reply(() -> bridge.commitUserScore("x2", board, 20f), "SDKCommitUserScoreListener_succeed");
        // Committing 30 after 50 leaves best_score at 50, so only each user's best score counts.
        assertEquals(50, new JSONObject(reply(() -> bridge.commitUserScore(uid, board, 30f),
                "SDKCommitUserScoreListener_succeed")).getInt("best_score"));
        String list = reply(() -> bridge.getRankList(board, 1, 3), "SDKGetRankListListener_succeed");
        // The list must order x1, uid and x2 by score, 80.5 then 50 then 20, highest first.
        assertTrue(list, list.matches(".*\"x1\".*80.5.*\"" + uid + "\".*50.*\"x2\".*20.*"));
        JSONObject mine = new JSONObject(reply(() -> bridge.getUserRanke(uid, board), "SDKGetUserRankListener_succeed"));
        // uid ranks second, behind x1. A guest's nickname is guest followed by its id without the
        // first character.
        assertEquals(2, mine.getInt("rank"));
        assertEquals("guest" + uid.substring(1), mine.getString("nickname"));
    }

    Dialog nicknameWindow() {
        // ModifyNickname opens a dialog, which Robolectric's ShadowDialog returns as the latest
        // one.
        bridge.ModifyNickname();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nicknameWindowSavesTypedName() throws Exception {
        Dialog d = nicknameWindow();
        String name = "nick" + System.nanoTime() % 100000;
        ((TextView) view(d, "uet_nickname")).setText(name);
        // The OK button saves the typed text, replies with 修改成功 and closes the window.
        assertEquals("修改成功", reply(() -> view(d, "btn_nickname_ok").performClick(), "ModifyNickname_succeed"));
        assertFalse(d.isShowing());
        // Empty values leave the profile unchanged, so the reply still shows the nickname saved
        // from the window.
        String user = reply(() -> bridge.ModifyUserInfo(uid, "", "", "", ""), "ModifyUserInfo_succeed");
        assertEquals(name, new JSONObject(user).getString("nickname"));
        Dialog again = nicknameWindow();
        // The close button answers ModifyNickname_cancel with 窗口关闭 and dismisses the window.
        assertEquals("窗口关闭", reply(() -> view(again, "close").performClick(), "ModifyNickname_cancel"));
        assertFalse(again.isShowing());
    }

    @Test
    public void contentErrors() throws Exception {
        // Errors come as code|message, except getGoodsProps, which sends a JSON object with code
        // and result. An impossible day gives 1040, and a board with no score for the user gives
        // 1050.
        assertEquals("1020|no archive", reply(() -> bridge.getIceCloud(uid), "SDKgetIceCloudListener_failed"));
        assertEquals("1030|unknown mall", reply(() -> bridge.GetGoods("m9"), "SDKGetGoodsListener_failed"));
        assertEquals("{\"code\":\"1031\",\"result\":\"unknown goods\"}", reply(() -> bridge.getGoodsProps("g9"), "getGoodsPropsFailed"));
        assertEquals("1040|bad date", reply(() -> bridge.QueryAlmanac("2025-02-30"), "QueryAlmanac_failed"));
        assertEquals("1050|no score", reply(() -> bridge.getUserRanke(uid, "none"), "SDKGetUserRankListener_failed"));
    }
}
