package bradaria.unitysdk;

import static bradaria.unitysdk.Replies.reply;
import static bradaria.unitysdk.Replies.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bradaria.stubs.PayStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    BradariaBridge bridge;
    String uid;

    @Before
    public void login() throws Exception {
        uid = Replies.guest();
        bridge = BradariaBridge.Instance();
    }

    @Test
    public void payByAlipayAndWechatFailUnpaid() throws Exception {
        assertEquals("-2|alipay unpaid", reply(() -> bridge.PayByAlipay(uid, "coin100"), "PayByAlipayFailed"));
        // reply does not clear messages after the call, so last still finds the order-created
        // message of this payment.
        assertEquals("O", Replies.last("PayByAlipayOrderCreated").substring(0, 1));
        assertEquals("-2|wechat unpaid", reply(() -> bridge.PayByWechat(uid, "gem10"), "PayByWechatfailed"));
        assertEquals("O", Replies.last("PayByWechatOrderCreated").substring(0, 1));
    }

    @Test
    public void queryPaidSaysNotPaid() throws Exception {
        reply(() -> bridge.PayByWechat(uid, "sword"), "PayByWechatfailed");
        String order = Replies.last("PayByWechatOrderCreated");
        // QueyPaid and QueryPaid answer on different methods and spell the flag differently:
        // is_paid versus isPaid.
        assertEquals("{\"outtradeno\":\"" + order + "\",\"is_paid\":false}", reply(() -> bridge.QueyPaid(order), "QueryPaidSucceed"));
        assertEquals("{\"outtradeno\":\"" + order + "\",\"isPaid\":false}", reply(() -> bridge.QueryPaid(order), "QueryPaidListener_succeed"));
    }

    @Test
    public void unpaidOrdersAreNotLost() throws Exception {
        reply(() -> bridge.PayByAlipay(uid, "potion"), "PayByAlipayFailed");
        // An unpaid order appears neither in QueryOrders nor among LostOrders.
        assertEquals("{\"orders\":[]}", reply(() -> bridge.QueryOrders(uid), "QueryOrdersSucceed"));
        assertEquals("{\"arraySize\":0}", reply(() -> bridge.LostOrders(), "LostOrderSucceed"));
    }

    @Test
    public void paidOrderIsPaidAndListedOnce() throws Exception {
        PayStandIn.answerPaid(true);
        try {
            String order = reply(() -> bridge.PayByAlipay(uid, "coin600"), "PayByAlipaySucceed");
            assertEquals(order, Replies.last("PayByAlipayOrderCreated"));
            assertEquals("{\"outtradeno\":\"" + order + "\",\"isPaid\":true}", reply(() -> bridge.QueryPaid(order), "QueryPaidListener_succeed"));
            // A paid order shows once in LostOrders, flattened as arraySize and order0, while
            // QueryOrders stays empty.
            assertEquals("{\"arraySize\":1,\"order0\":\"" + order + "\"}", reply(() -> bridge.LostOrders(), "LostOrderSucceed"));
            assertEquals("{\"orders\":[]}", reply(() -> bridge.QueryOrders(uid), "QueryOrdersSucceed"));
        } finally {
            PayStandIn.answerPaid(false);
        }
    }

    String click(String button, String event) throws Exception {
        // Pay opens a window showing the name and the price separated by two spaces, as in Gold
        // 6; each click must close it.
        bridge.Pay("p1", "Gold", "100-gold", "6");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Gold  6", ((TextView) view(d, "tv_pay_product")).getText().toString());
        String text = reply(() -> view(d, button).performClick(), event);
        assertFalse(d.isShowing());
        return text;
    }

    @Test
    public void payWindowButtons() throws Exception {
        assertEquals("{\"code\":\"-2\",\"result\":\"alipay unpaid\"}", click("btn_pay_alipay", "PayFailed"));
        // The first message after the click is orderOnCreate, carrying the new order id.
        assertTrue(UnityPlayer.messages.get(0)[2].startsWith("orderOnCreate&{\"order\":\"O"));
        assertEquals("{\"code\":\"-2\",\"result\":\"wechat unpaid\"}", click("btn_pay_wechat", "PayFailed"));
        // Closing the window gives PayCancel with the code canceled.
        assertEquals("{\"code\":\"canceled\",\"result\":\"pay canceled\"}", click("close", "PayCancel"));
    }

    @Test
    public void unknownOrderAndPropFail() throws Exception {
        // An unknown order gives 1011 from both query methods, and an unknown prop gives 1010.
        assertEquals("1011|order not found", reply(() -> bridge.QueyPaid("nope"), "QueryPaidFailed"));
        assertEquals("1011|order not found", reply(() -> bridge.QueryPaid("nope"), "QueryPaidListener_failed"));
        assertEquals("1010|unknown prop", reply(() -> bridge.PayByAlipay(uid, "nope"), "PayByAlipayFailed"));
    }
}
