/*
 * Connects a Unity game to the SDK's login, payment, cloud save, mall, reward, notice, gift-code
 * and ranking calls, and reports each outcome back as a string message. Startup order matters:
 * Instance() captures the Unity activity into static state, GetUGameObject names the receiving
 * Unity object, and Init starts the SDK. Most later calls read one or both of these statics,
 * either when they run or when their callbacks fire. Most requests answer on their own event
 * names, with JSON text on success and code|msg on failure. Pay, Login, LostOrders, getMall,
 * getGoodsProps and requestReward instead hand their callbacks to the static helpers at the end,
 * which wrap code, result or list fields into a JSONObject.
 */
package bradaria.unitysdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.WeakNetworkHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.api.callback.PayCallback;
import com.bradaria.sdkplay.open.usual.ICESDK;
import com.bradaria.sdkplay.open.usual.IIceGiftExchange;
import com.bradaria.sdkplay.open.usual.IIceLogin;
import com.bradaria.sdkplay.open.usual.IIceMall;
import com.bradaria.sdkplay.open.usual.IIceNotice;
import com.bradaria.sdkplay.open.usual.IIceReward;
import com.bradaria.sdkplay.open.usual.callback.BindCallback;
import com.bradaria.sdkplay.open.usual.callback.GiftCallback;
import com.bradaria.sdkplay.open.usual.callback.GoodsCallback;
import com.bradaria.sdkplay.open.usual.callback.ICheckNewReward;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyUserInfo;
import com.bradaria.sdkplay.open.usual.callback.IIceQueryPaid;
import com.bradaria.sdkplay.open.usual.callback.IIceServerTime;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.callback.MallCallback;
import com.bradaria.sdkplay.open.usual.callback.PropCallback;
import com.bradaria.sdkplay.open.usual.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.GoodsInfo;
import com.bradaria.sdkplay.open.usual.info.MallInfo;
import com.bradaria.sdkplay.open.usual.info.OrderInfo;
import com.bradaria.sdkplay.open.usual.info.PropInfo;
import com.bradaria.sdkplay.open.usual.info.RankListInfo;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.open.usual.info.User;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class bridges Unity C# calls to the Bradaria SDK. Each public method starts one SDK request
 * and forwards its outcome to Unity through UnityPlayer.UnitySendMessage, which always carries a
 * single string argument. Instance methods reply to a per-event method on UGameObject. The static
 * helpers reply through the shared AndroidListener method, using the "event&json" format.
 */
public class BradariaBridge {
    /**
     * Name of the Unity method that every static helper targets on UGameObject. Because one method
     * serves all of those helpers, the event name travels inside the string argument instead of in
     * the method name.
     */
    static final String UAndroidListener = "AndroidListener";
    /**
     * Separator between the event name and the JSON in static-helper payloads. For example,
     * PayFailed with code "E1" and result "bad" sends PayFailed&{"code":"E1","result":"bad"}. JSON
     * text may itself contain '&', so the receiver should split at the first one; none of the
     * event names here contain it.
     */
    static final String orSymbol = "&";
    /**
     * Name of the Unity object that receives every message. It is read when each callback fires,
     * not when the request starts, so changing it also redirects replies to requests still
     * pending. GetUGameObject must run before any request whose reply should reach Unity.
     */
    public static String UGameObject = "";
    /**
     * Read only by BLog. setIsDebug forwards its flag to the SDK and does not change this field,
     * because its parameter shadows the name.
     */
    static boolean isDebug = true;
    /**
     * Assigned only inside Instance(), on its first call. Init, QQLogin, PayByAlipay, Pay, Login
     * with a dialog, the reward, notice, gift, bind and nickname windows, and Show all use it, so
     * Instance() must have run before any of them.
     */
    static Activity m_Activity = null;
    static BradariaBridge instance = null;

    /**
     * Lazily creates one shared bridge. The activity is captured only when the instance is first
     * created. Later calls return the same object without refreshing m_Activity, even if
     * UnityPlayer.currentActivity has changed since.
     */
    public static BradariaBridge Instance() {
        if (instance == null) {
            instance = new BradariaBridge();
            m_Activity = UnityPlayer.currentActivity;
        }
        return instance;
    }

    /**
     * Stores the receiver name in the static field, so it applies to every instance and to the
     * static helpers alike.
     */
    public void GetUGameObject(String gameObject) {
        UGameObject = gameObject;
    }

    //初始化
    public void Init(String client_id, String client_secret, String WXappid,String WXappsecret,String QQappid,String QQappsecret,boolean isNet) {
        // getApplication() is called on m_Activity, so this throws NullPointerException if
        // Instance() has not run. The six strings and isNet go to the SDK unchanged and in the
        // same order.
        ICESDK.initsdk(m_Activity.getApplication(), client_id, client_secret,WXappid,WXappsecret,QQappid,QQappsecret,isNet);
    }

    /**
     * Only the SDK's debug flag changes here; the isDebug field that gates BLog keeps its value.
     */
    public void setIsDebug(boolean isDebug) {
        ICESDK.setIsDebug(isDebug);
    }

    //  普通注册(用户名密码注册)
    public void OrdinalRegister(String name, String pas, String email) {
        // Success sends the SDK's JSON object as compact text from toString(), and the Unity side
        // must parse it. Most Callback-based requests below use this same pass-through shape,
        // while createIceCloud and getIceCloud pick out single fields instead.
        LoginPayHelper.ordinalRegister(name, pas, email, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "OrdinalRegister_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                // Failure payloads are the SDK code and message joined by '|'. For example, code =
                // "E1" and msg = "bad" give "E1|bad". A null part appears as the text "null". This
                // format repeats in every instance-method failed callback below.
                UnityPlayer.UnitySendMessage(UGameObject, "OrdinalRegister_failed", code + "|" + msg);
            }
        });
    }

    //请求验证码
    public void OrdinalRegister_failed(String countryCode, String number) {
        // Asks the SDK for a verification code for the given country code and number. Replies go
        // to RequestVerifyCode_succeed and RequestVerifyCode_failed, so Unity listens under those
        // names and not under this method's name.
        LoginPayHelper.requestVerifyCode(countryCode, number, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "RequestVerifyCode_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "RequestVerifyCode_failed", code + "|" + msg);
            }
        });
    }

    //手机注册
    public void PhoneRegister(String phone, String pas) {
        // Phone registration takes only the phone and the password; no verification code is passed
        // in this call.
        LoginPayHelper.phoneRegister(phone, pas, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "PhoneRegister_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "PhoneRegister_failed", code + "|" + msg);
            }
        });
    }

    //  普通登录
    public void NormalLogin(String name, String pas) {
        // Account login that replies to NormalLogin_succeed or NormalLogin_failed with the SDK's
        // raw JSON. Login(), by contrast, reshapes the User into its own JSON and reports through
        // AndroidListener.
        LoginPayHelper.login(name, pas, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "NormalLogin_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "NormalLogin_failed", code + "|" + msg);
            }
        });
    }

    //  游客登录
    public void TouristLogin() {
        // Each login variant has its own event pair, so Unity can tell which kind of login
        // produced a result.
        LoginPayHelper.touristLogin(new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "TouristLogin_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "TouristLogin_failed", code + "|" + msg);
            }
        });
    }

    //  唯一游客登录
    public void UniqueTouristLogin() {
        // Uses its own event pair, separate from TouristLogin's, even though both take no
        // arguments.
        LoginPayHelper.uniqueTouristLogin(new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "UniqueTouristLogin_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "UniqueTouristLogin_failed", code + "|" + msg);
            }
        });
    }

    //  微信登录
    public void WechatLogin() {
        // No activity is passed for this login, unlike QQLogin, which hands the SDK m_Activity.
        LoginPayHelper.wechatLogin(new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "WechatLogin_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "WechatLogin_failed", code + "|" + msg);
            }
        });
    }

    //  QQ登陆
    public void QQLogin() {
        LoginPayHelper.qqLogin(m_Activity, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "QQLogin_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "QQLogin_failed", code + "|" + msg);
            }
        });
    }

    //  修改用户资料
    public void ModifyUserInfo(String userId, String nickname, String description, String phone, String mail) {
        // The five-argument overload, routed through LoginPayHelper with an explicit userId. The
        // four-argument ModifyUserInfo further down goes through IIceLogin without a userId and
        // replies on different event names. The caller's argument count decides which of the two
        // runs.
        LoginPayHelper.modifyUserInfo(userId, nickname, description, phone, mail, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyUserInfo_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyUserInfo_failed", code + "|" + msg);
            }
        });
    }

    //  修改密码
    public void ModifyPas(String userId, String oldPas, String newPas) {
        // Both the old and the new password go to the SDK; no check or comparison happens on this
        // side.
        LoginPayHelper.modifyPas(userId, oldPas, newPas, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyPas_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyPas_failed", code + "|" + msg);
            }
        });
    }

    //  绑定手机
    public void BindPhone(String userId, String phone, String pas) {
        LoginPayHelper.bindPhone(userId, phone, pas, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "BindPhone_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "BindPhone_failed", code + "|" + msg);
            }
        });
    }

    //  绑定邮箱
    public void BindEmail(String userId, String email, String pas) {
        LoginPayHelper.bindEmail(userId, email, pas, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "BindEmail_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "BindEmail_failed", code + "|" + msg);
            }
        });
    }

    //  重设手机
    public void ResetPhone(String name, String phone, String pas) {
        // Takes a name rather than a userId as its first argument, unlike BindPhone, and forwards
        // the three values unchanged.
        LoginPayHelper.resetPhone(name, phone, pas, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "ResetPhone_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "ResetPhone_failed", code + "|" + msg);
            }
        });
    }

    //  重设邮箱
    public void ResetEmail(String email) {
        LoginPayHelper.resetEmail(email, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "ResetEmail_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "ResetEmail_failed", code + "|" + msg);
            }
        });
    }

    //  支付宝支付
    public void PayByAlipay(String userId, String propId) {
        // The payment callback reports three kinds of event. orderCreated and succeed send the
        // SDK's order string as is, not as JSON, while failure uses the usual code|msg form. These
        // event names join the method name and the outcome without an underscore.
        LoginPayHelper.payByAlipay(m_Activity, userId, propId, new PayCallback() {
            @Override
            public void orderCreated(String order) {
                UnityPlayer.UnitySendMessage(UGameObject, "PayByAlipayOrderCreated", order);
            }

            @Override
            public void succeed(String order) {
                UnityPlayer.UnitySendMessage(UGameObject, "PayByAlipaySucceed", order);
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "PayByAlipayFailed", code + "|" + msg);
            }
        });
    }

    //  微信支付
    public void PayByWechat(String userId, String propId) {
        // Unlike Alipay, no activity is passed. The failure event is named PayByWechatfailed with
        // a lowercase f, so the Unity method must match that spelling exactly.
        LoginPayHelper.payByWechat(userId, propId, new PayCallback() {
            @Override
            public void orderCreated(String order) {
                UnityPlayer.UnitySendMessage(UGameObject, "PayByWechatOrderCreated", order);
            }

            @Override
            public void succeed(String order) {
                UnityPlayer.UnitySendMessage(UGameObject, "PayByWechatSucceed", order);
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "PayByWechatfailed", code + "|" + msg);
            }
        });
    }

    //  查单
    public void QueyPaid(String orderId) {
        // Replies on QueryPaidSucceed and QueryPaidFailed with the SDK's raw JSON. QueryPaid below
        // is a different method: it queries through ICESDK and replies on QueryPaidListener_* with
        // only two fields.
        LoginPayHelper.queryPaid(orderId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryPaidSucceed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryPaidFailed", code + "|" + msg);
            }
        });
    }

    //  查漏单
    public void QueryOrders(String userId) {
        // Takes a userId and passes back the SDK's raw JSON. LostOrders, by contrast, queries
        // without a user and flattens the order list through LostOrderSucceed.
        LoginPayHelper.queryOrders(userId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryOrdersSucceed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryOrdersFailed", code + "|" + msg);
            }
        });
    }

    //  统计
    public void PageEvent(String userId, String eventId, String eventName) {
        // Fire-and-forget: there is no callback, so nothing is sent back to Unity whether or not
        // the event is recorded.
        LoginPayHelper.pageEvent(userId, eventId, eventName);
    }

    //费用点或者支付
    public void Pay(String productId, String productName, String productInfo, String productPrice) {
        // The callback type is fully qualified because the imported PayCallback is the
        // LoginPayHelper variant. This one has four outcomes, and each is handed to a static
        // helper that reports through AndroidListener.
        ICESDK.doPay(m_Activity, productId, productName, productInfo, productPrice, new com.bradaria.sdkplay.open.usual.callback.PayCallback() {
            @Override
            public void orderCreated(String order) {

                orderOnCreate(order);
            }

            @Override
            public void succeed(String code, String result) {

                PaySucceed(code, result);
            }

            @Override
            public void failed(String code, String result) {

                PayFailed(code, result);
            }

            @Override
            public void canceled(String code, String result) {

                PayCancel(code, result);
            }
        });
    }

    //登陆
    public void Login(boolean showDialog) {
        // Both branches share the same three outcome handlers, so Unity receives loginSucceed,
        // loginFailed or loginCancel whether or not the SDK shows its dialog. Only the dialog path
        // needs m_Activity.
        if (showDialog) {
            ICESDK.doLogin(m_Activity, new LoginCallback() {
                @Override
                public void succeed(String code, User user) {

                    loginSucceed(code, user);
                }

                @Override
                public void failed(String code, String result) {

                    loginFailed(code, result);
                }

                @Override
                public void canceled(String code, String result) {
                    loginCancel(code, result);
                }
            });
        } else {
            ICESDK.doLoginNoDialog(new LoginCallback() {
                @Override
                public void succeed(String code, User user) {

                    loginSucceed(code, user);
                }

                @Override
                public void failed(String code, String result) {

                    loginFailed(code, result);
                }

                @Override
                public void canceled(String code, String result) {
                    loginCancel(code, result);
                }
            });
        }
    }

    //漏单
    public void LostOrders() {
        // The SDK delivers lost orders as a list of strings, and LostOrderSucceed turns them into
        // numbered keys.
        ICESDK.queryOrders(new QueryOrderCallback() {
            @Override
            public void succeed(ArrayList<String> arrayList) {
                LostOrderSucceed(arrayList);
            }

            @Override
            public void failed(String code, String result) {
                LostOrderFailed(code, result);
            }
        });
    }

    public void createIceCloud(String userId, String dataPacket) {
        // On success, only the createtime value is forwarded, as plain text rather than the whole
        // response.
        WeakNetworkHelper.createCloudArchive(userId, dataPacket, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                try {
                    // If the response lacks createtime, getString throws and Unity gets the
                    // failed message.
                    String createTime = jsonObject.getString("createtime");
                    UnityPlayer.UnitySendMessage(UGameObject, "SDKCreateIceCloudListener_succeed", createTime);
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                    UnityPlayer.UnitySendMessage(UGameObject, "SDKCreateIceCloudListener_failed", "-1|" + e.getMessage());
                }
            }

            @Override
            public void failed(String code, String msg) {

                UnityPlayer.UnitySendMessage(UGameObject, "SDKCreateIceCloudListener_failed", code + "|" + msg);
            }
        });
    }

    public void getIceCloud(String userId) {
        WeakNetworkHelper.getCloudArchive(userId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                try {
                    String dataPacket = jsonObject.getString("data_packet");
                    String createTime = jsonObject.getString("createtime");
                    // The payload is dataPacket, then '|', then createtime. The archive text is
                    // sent unescaped and may itself contain '|', so the receiver should split at
                    // the last '|'. A missing key throws and Unity gets the failed message.
                    UnityPlayer.UnitySendMessage(UGameObject, "SDKgetIceCloudListener_succeed", dataPacket + "|" + createTime);

                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                    UnityPlayer.UnitySendMessage(UGameObject, "SDKgetIceCloudListener_failed", "-1|" + e.getMessage());
                }
            }

            @Override
            public void failed(String code, String msg) {

                UnityPlayer.UnitySendMessage(UGameObject, "SDKgetIceCloudListener_failed", code + "|" + msg);
            }
        });
    }

    //获取商城列表
    public void getMall() {
        // getMallSucceed flattens the mall list into numbered keys and sends it through
        // AndroidListener, not to a per-event method.
        IIceMall.getMalls(new MallCallback() {
            @Override
            public void succeed(String code, ArrayList<MallInfo> arrayList) {
                getMallSucceed(code, arrayList);
            }

            @Override
            public void failed(String code, String result) {
                getMallFailed(code, result);
            }
        });
    }

    //获取商品道具
    public void getGoodsProps(String propId) {
        // The propId selects which goods' props to fetch, and getGoodsPropsSucceed flattens the
        // result.
        IIceMall.getGoodsProps(propId, new PropCallback() {
            @Override
            public void succeed(String code, ArrayList<PropInfo> arrayList) {
                getGoodsPropsSucceed(code, arrayList);
            }

            @Override
            public void failed(String code, String result) {
                getGoodsPropsFailed(code, result);
            }
        });
    }


    //  获取商品
    public void getGoods(String mallId) {
        // Sends to SDKGetGoodsListener_succeed, the same event GetGoods uses. Here the payload is
        // the SDK's JSON object, while GetGoods sends a JSON array of goods, so the receiver must
        // accept both shapes.
        WeakNetworkHelper.getGoods(mallId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetGoodsListener_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetGoodsListener_failed", code + "|" + msg);
            }
        });
    }

    //专属窗 领取奖励
    public void requestReward() {
        // Opens the SDK's reward window. Its three outcomes go to gainReward, requestRewardClosed
        // and requestRewardFailed, all of which report through AndroidListener.
        IIceReward.requestRewardList(m_Activity, new RewardCallback() {
            @Override
            public void gainReward(String code, ArrayList<PropInfo> arrayList) {
                // This call must stay qualified with BradariaBridge. Unqualified, the name
                // resolves to this anonymous callback's own gainReward(String, ArrayList), which
                // would recurse forever instead of reaching the static helper.
                BradariaBridge.gainReward(code, arrayList);
            }

            @Override
            public void closed(String code, String result) {
                requestRewardClosed(code, result);
            }

            @Override
            public void failed(String code, String result) {
                requestRewardFailed(code, result);
            }
        });
    }

    public void CheckNewReward() {
        // Uses the same RewardCallback type as requestReward, but replies directly on
        // SDKCheckNewRewardListener_* events and sends a JSON array instead of numbered keys.
        IIceReward.checkNewReward(m_Activity, new RewardCallback() {
            @Override
            public void gainReward(String code, ArrayList<PropInfo> arrayList) {

                // Each prop becomes {"id":...,"count":...}, so two props give a two-element array.
                // If a put throws, the loop stops and the array built so far is still sent. The
                // callback's code argument is not included.
                JSONArray ja = new JSONArray();
                try {
                    for (PropInfo temp : arrayList) {
                        JSONObject JO = new JSONObject();
                        JO.put("id", temp.getPropId())
                                .put("count", temp.getPropCount());
                        ja.put(JO);
                    }
                } catch (org.json.JSONException e) {
                    Log.e("JSONException", e.toString());
                }
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCheckNewRewardListener_succeed", ja.toString());
            }

            @Override
            public void closed(String code, String msg) {
                // A fixed text replaces the SDK's code and msg, which are dropped.
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCheckNewRewardListener_cancel", "窗口关闭");
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCheckNewRewardListener_failed", code + "|" + msg);
            }
        });
    }

    //  从接口查询奖励列表
    public void RequestRewardList(String userId) {
        // Queries the reward list by userId without opening a window, and passes back the raw
        // JSON.
        WeakNetworkHelper.requestRewardList(userId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "RequestRewardList_succeed", jsonObject.toString());

            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "RequestRewardList_failed", code + "|" + msg);
            }
        });
    }

    //  领取奖励
    public void GainReward(String userId, String rewardId) {
        WeakNetworkHelper.gainReward(userId, rewardId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "GainReward_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "GainReward_failed", code + "|" + msg);
            }
        });
    }

    //  接口查询新的奖励
    public void CheckNewRewardNoView(boolean isChange, String userId) {
        // isChange and userId go to the SDK unchanged, and the result arrives as raw JSON on
        // CheckNewRewardNoView_*.
        WeakNetworkHelper.checkNewReward(isChange, userId, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "CheckNewRewardNoView_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "CheckNewRewardNoView_failed", code + "|" + msg);
            }
        });
    }

    //  查询日历
    public void QueryAlmanac(String date) {
        // The date string is passed as given; no format is checked here.
        WeakNetworkHelper.queryAlmanac(date, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryAlmanac_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryAlmanac_failed", code + "|" + msg);
            }
        });
    }

    //  页面事件
    public void PageEvetn(String userId, String eventId, String eventName) {
        // Makes the same LoginPayHelper.pageEvent call as PageEvent with the same three arguments,
        // so either entry point records the event and neither replies to Unity.
        LoginPayHelper.pageEvent(userId, eventId, eventName);
    }

    //  获取服务器时间
    public void GetServerTime() {
        IIceLogin.getServerTime(new IIceServerTime() {
            @Override
            public void succeed(long time) {
                // The long time is sent as its decimal text, so 12345 arrives as "12345", and the
                // receiver parses it back into a number.
                UnityPlayer.UnitySendMessage(UGameObject, "GetServerTime_succeed", String.valueOf(time));
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "GetServerTime_failed", code + "|" + msg);
            }
        });
    }

    //  展现公告
    public void ShowNoticeDialog(boolean isViolenceShow) {
        // No callback is taken, so Unity gets no message about how the notice dialog ends.
        IIceNotice.showNoticeDialog(m_Activity, isViolenceShow);
    }

    //  礼包码
    public void GiftExchange() {
        IIceGiftExchange.giftExchange(m_Activity, new GiftCallback() {
            @Override
            public void succeed(List<PropInfo> list) {
                // Same {id,count} array shape as CheckNewReward. An empty list sends []. A null
                // list throws NullPointerException, which the JSONException catch does not handle.
                JSONArray ja = new JSONArray();
                try {
                    for (PropInfo temp : list) {
                        JSONObject JO = new JSONObject();
                        JO.put("id", temp.getPropId())
                                .put("count", temp.getPropCount());
                        ja.put(JO);
                    }
                } catch (org.json.JSONException e) {
                    Log.e("JSONException", e.toString());
                }
                UnityPlayer.UnitySendMessage(UGameObject, "GiftExchange_succeed", ja.toString());
            }

            @Override
            public void closed() {
                // The SDK reports closing with no arguments, so the fixed text is the whole
                // payload.
                UnityPlayer.UnitySendMessage(UGameObject, "GiftExchange_cancel", "窗口关闭");
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "GiftExchange_failed", code + "|" + msg);
            }
        });
    }

    //礼包码  不显示界面
    public void GiftExchangeNoView(String userId, String giftCode) {
        // Redeems the gift code for the userId without opening a window, and passes the SDK's JSON
        // back as is.
        WeakNetworkHelper.giftExchange(userId, giftCode, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "GiftExchangeNoView_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "GiftExchangeNoView_failed", code + "|" + msg);
            }
        });
    }

    //  获取公告内容  不显示界面
    public void ShowNiticeDialogNoView(boolean isViolenceShow) {
        // Fetches the notice content rather than showing it. isViolenceShow is forwarded
        // unchanged, and the JSON reply goes to ShowNiticeDialogNoView_*.
        WeakNetworkHelper.getNoticeContent(isViolenceShow, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "ShowNiticeDialogNoView_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "ShowNiticeDialogNoView_failed", code + "|" + msg);
            }
        });
    }

    //  获取排行榜列表
    public void getRankList(String gtid, int start, int end) {
        // start and end go to the SDK as given, along with a fixed "true" fourth argument. The raw
        // JSON reply is sent as is, not reshaped by getRankListSucceed.
        WeakNetworkHelper.getRankList(gtid, start, end, "true", new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetRankListListener_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetRankListListener_failed", code + "|" + msg);
            }
        });
    }

    //获取当前用户排名
    public void getUserRanke(String userId, String gtid) {
        // Uses the same fixed "true" argument as getRankList, and the reply is the SDK's raw JSON.
        WeakNetworkHelper.getUserRank(userId, gtid, "true", new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetUserRankListener_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetUserRankListener_failed", code + "|" + msg);
            }
        });
    }

    //提交积分
    public void commitUserScore(String userId, String gtid, float score) {
        // The float score is passed straight to the SDK; no rounding or range check happens here.
        WeakNetworkHelper.submitUserScore(userId, gtid, score, new Callback() {
            @Override
            public void succeed(JSONObject jsonObject) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCommitUserScoreListener_succeed", jsonObject.toString());
            }

            @Override
            public void failed(String code, String msg) {
                // A toast shows code and msg joined by two spaces, and then Unity is told as well.
                // Show posts its work to the UI thread, so the message to Unity may be sent before
                // the toast appears.
                Show(code + "  " + msg);
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCommitUserScoreListener_failed", code + "|" + msg);
            }
        });
    }
    
    //查看订单状态  普通查单
    public void QueryPaid(String orderId) {
        // The override must keep the name secceed to match the SDK interface, or @Override fails
        // to compile.
        ICESDK.queryPaid(orderId, new IIceQueryPaid() {
            @Override
            public void secceed(OrderInfo orderInfo) {
                JSONObject jb = new JSONObject();
                try {
                    // Only two fields are sent, for example {"outtradeno":"A1","isPaid":true}. If
                    // getOuttradeno returns null, that key is left out, since put with a null
                    // value removes the mapping.
                    jb.put("outtradeno", orderInfo.getOuttradeno())
                            .put("isPaid", orderInfo.isPaid());
                } catch (org.json.JSONException e) {
                    Log.e("JSONException", e.toString());
                }
                UnityPlayer.UnitySendMessage(UGameObject, "QueryPaidListener_succeed", jb.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "QueryPaidListener_failed", code + "|" + msg);
            }
        });
    }

    //  修改用户信息
    public void ModifyUserInfo(String nickname, String description, String phone, String mail) {
        // Four-argument overload with no userId. The SDK's success callback carries no data, so a
        // fixed text is sent in its place.
        IIceLogin.modifyUserInfo(nickname, description, phone, mail, new IIceModifyUserInfo() {
            @Override
            public void succeed() {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKModifyUserInfoListener_succeed", "修改成功！");
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKModifyUserInfoListener_failed", code + "|" + msg);
            }
        });
    }

    //  打开绑定界面
    public void DoBind() {
        // Opens the SDK's bind window. The bound User is rebuilt into JSON here rather than passed
        // through loginSucceed.
        ICESDK.doBind(m_Activity, new BindCallback() {
            @Override
            public void succeed(String code, User user) {
                JSONObject userInfo = new JSONObject();
                try {
                    // Keys differ from loginSucceed's: avatorUrl instead of avatarUrl, description
                    // instead of desc, and no code, sex or lastLoginTime. mail is always the empty
                    // string. Any getter that returns null drops its key.
                    userInfo.put("userId", user.getUserId())
                            .put("nickName", user.getNickname())
                            .put("phone", user.getPhone())
                            .put("avatorUrl", user.getAvatarUrl())
                            .put("description", user.getDescription())
                            .put("userType", user.getUserType())
                            .put("userName", user.getUserName())
                            .put("mail", "");
                } catch (org.json.JSONException e) {
                    Log.e("JSONException", e.toString());
                }
                UnityPlayer.UnitySendMessage(UGameObject, "DoBind_succeed", userInfo.toString());
            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "DoBind_failed", code + "|" + msg);
            }

            @Override
            public void canceled(String code, String msg) {
                // Only msg is sent on cancel; the code is dropped.
                UnityPlayer.UnitySendMessage(UGameObject, "DoBind_cancel", msg);
            }
        });

    }

    //  打开修改昵称
    public void ModifyNickname() {
        // Opens the SDK's nickname window. closed and succeed carry no data, so fixed texts are
        // sent; only failure carries the SDK's code and msg.
        IIceLogin.modifyNickname(m_Activity, new IIceModifyNickname() {
            @Override
            public void closed() {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyNickname_cancel", "窗口关闭");

            }

            @Override
            public void succeed() {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyNickname_succeed", "修改成功");

            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "ModifyNickname_failed", code + "|" + msg);

            }
        });

    }

    //  检查新奖励（不弹窗）
    public void CheckNewRewardNoDialog() {
        // Each success carries one RewardInfo, which is packed into a single JSON object rather
        // than an array.
        IIceReward.checkNewRewardNoDialog(new ICheckNewReward() {
            @Override
            public void succeed(RewardInfo rewardInfo) {
                JSONObject jo = new JSONObject();
                try {
                    // The getters' values are stored under the keys reward_id, title, content,
                    // icon and createtime. If rewardInfo is null, the JSONException handler does
                    // not catch the resulting NullPointerException.
                    jo.put("reward_id", rewardInfo.getRewardId())
                            .put("title", rewardInfo.getRewardTitle())
                            .put("content", rewardInfo.getRewardContent())
                            .put("icon", rewardInfo.getRewardIcon())
                            .put("createtime", rewardInfo.getRewardTime());
                } catch (org.json.JSONException e) {
                    Log.e("JSONException", e.toString());
                }
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCheckNewRewardNoDialogListener_succeed", jo.toString());

            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKCheckNewRewardNoDialogListener_failed", code + "|" + msg);

            }
        });

    }

    //  获取二级商城列表
    public void GetGoods(String mallId) {

        // Uses the same event names as getGoods, but here the SDK returns GoodsInfo objects. They
        // are turned into an array of {id,desc,name,icon,price,discount} objects.
        IIceMall.getGoods(mallId, new GoodsCallback() {
            @Override
            public void succeed(String code, ArrayList<GoodsInfo> arrayList) {
                JSONArray ja = new JSONArray();
                try {
                    for (GoodsInfo temp : arrayList) {
                        JSONObject JO = new JSONObject();
                        JO.put("id", temp.getGoodsId())
                                .put("desc", temp.getGoodsDesc())
                                .put("name", temp.getGoodsName())
                                .put("icon", temp.getGoodsIcon())
                                .put("price", temp.getGoodsPrice())
                                .put("discount", temp.getGoodsDiscount());
                        ja.put(JO);
                    }
                } catch (org.json.JSONException e) {
                    Log.e("JSONException", e.toString());
                }
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetGoodsListener_succeed", ja.toString());

            }

            @Override
            public void failed(String code, String msg) {
                UnityPlayer.UnitySendMessage(UGameObject, "SDKGetGoodsListener_failed", code + "|" + msg);

            }
        });

    }

    //向程序返回信息
    public static void orderOnCreate(String order) {
        // Wraps the order string as {"order":...} and sends orderOnCreate&{...}. If order is null,
        // put removes the key and the payload becomes orderOnCreate&{}.
        JSONObject js = new JSONObject();
        try {
            js.put("order", order);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "orderOnCreate" + orSymbol + js.toString());
    }

    /**
     * code and result become two keys: for example, code "0" and result "ok" give
     * PaySucceed&{"code":"0","result":"ok"}. PayFailed, PayCancel and the other code/result
     * helpers below build the same shape under their own event names.
     */
    public static void PaySucceed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "PaySucceed" + orSymbol + js.toString());
    }

    public static void PayFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "PayFailed" + orSymbol + js.toString());
    }

    public static void PayCancel(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "PayCancel" + orSymbol + js.toString());
    }

    /**
     * Flattens the list into numbered keys: ["A","B"] gives
     * {"arraySize":2,"order0":"A","order1":"B"}. arraySize tells the receiver how many orderN keys
     * to read, and an empty list sends only arraySize 0. A null list throws NullPointerException,
     * which is not caught.
     */
    public static void LostOrderSucceed(ArrayList<String> arrayList) {

        JSONObject js = new JSONObject();
        try {
            js.put("arraySize", arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                js.put("order" + i, arrayList.get(i));
            }
        } catch (JSONException e) {
            // Here the exception goes to printStackTrace rather than Log.e, and the message is
            // still sent with whatever keys were added before the failure.
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "LostOrderSucceed" + orSymbol + js.toString());

    }

    public static void LostOrderFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "LostOrderFailed" + orSymbol + js.toString());
    }

    /**
     * Flattens the User together with the SDK code into one object, with the keys code, userId,
     * nickName, phone, avatarUrl, desc, userType, userName, sex and lastLoginTime. A null user
     * throws NullPointerException before any message is sent; null field values drop their keys.
     */
    public static void loginSucceed(String code, User user) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("userId", user.getUserId()).put("nickName", user.getNickname()).put("phone", user.getPhone()).put("avatarUrl", user.getAvatarUrl()).put("desc", user.getDescription()).put("userType", user.getUserType()).put("userName", user.getUserName()).put("sex", user.getSex()).put("lastLoginTime", user.getLastLoginTime());
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "loginSucceed" + orSymbol + js.toString());

    }

    public static void loginFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "loginFailed" + orSymbol + js.toString());
    }

    public static void loginCancel(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "loginCancel" + orSymbol + js.toString());
    }

    /**
     * Sends createIceCloudSucceed&{"code":...,"result":...}, the same two-key shape as PaySucceed.
     */
    public static void createIceCloudSucceed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "createIceCloudSucceed" + orSymbol + js.toString());
    }

    public static void createIceCloudFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "createIceCloudFailed" + orSymbol + js.toString());
    }

    public static void getIceCloudSucceed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getIceCloudSucceed" + orSymbol + js.toString());
    }

    public static void getIceCloudFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getIceCloudFailed" + orSymbol + js.toString());
    }

    /**
     * Called from requestReward's window callback. Two props give the keys code, arraySize 2,
     * propId0, propCount0, propId1 and propCount1. If a put throws partway, the keys added so far
     * are still sent.
     */
    public static void gainReward(String code, ArrayList<PropInfo> arrayList) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("arraySize", arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                js.put("propId" + i, arrayList.get(i).getPropId()).put("propCount" + i, arrayList.get(i).getPropCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "gainReward" + orSymbol + js.toString());

    }

    public static void requestRewardClosed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "requestRewardClosed" + orSymbol + js.toString());
    }

    public static void requestRewardFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "requestRewardFailed" + orSymbol + js.toString());
    }

    /**
     * Each mall contributes four numbered keys, so with two malls the receiver reads mallId0
     * through mallDesc1, guided by arraySize.
     */
    public static void getMallSucceed(String code, ArrayList<MallInfo> arrayList) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("arraySize", arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                js.put("mallId" + i, arrayList.get(i).getMallId()).put("mallIcon" + i, arrayList.get(i).getMallIcon()).put("mallName" + i, arrayList.get(i).getMallName()).put("mallDesc" + i, arrayList.get(i).getMallDesc());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getMallSucceed" + orSymbol + js.toString());

    }

    public static void getMallFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getMallFailed" + orSymbol + js.toString());
    }

    /**
     * Uses the same propIdN and propCountN keys as gainReward, so only the event name tells the
     * two apart.
     */
    public static void getGoodsPropsSucceed(String code, ArrayList<PropInfo> arrayList) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("arraySize", arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                js.put("propId" + i, arrayList.get(i).getPropId()).put("propCount" + i, arrayList.get(i).getPropCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getGoodsPropsSucceed" + orSymbol + js.toString());

    }

    public static void getGoodsPropsFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getGoodsPropsFailed" + orSymbol + js.toString());
    }

    /**
     * Each entry adds avatarUrlN, nickNameN, rankN, scoreN and userIdN, and arraySize gives the
     * number of entries.
     */
    public static void getRankListSucceed(String code, ArrayList<RankListInfo> arrayList) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("arraySize", arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                js.put("avatarUrl" + i, arrayList.get(i).getAvatarUrl()).put("nickName" + i, arrayList.get(i).getNickname()).put("rank" + i, arrayList.get(i).getRank()).put("score" + i, arrayList.get(i).getScore()).put("userId" + i, arrayList.get(i).getUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getRankListSucceed" + orSymbol + js.toString());

    }

    public static void getRankListFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getRankListFailed" + orSymbol + js.toString());
    }

    /**
     * Takes a single RankListInfo and sends its five fields with no code key and no numbered
     * suffixes.
     */
    public static void getUserRankeSucceed(RankListInfo rankListInfo) {

        JSONObject js = new JSONObject();
        try {
            js.put("avatarUrl", rankListInfo.getAvatarUrl()).put("nickName", rankListInfo.getNickname()).put("rank", rankListInfo.getRank()).put("score", rankListInfo.getScore()).put("userId", rankListInfo.getUserId());
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getUserRankeSucceed" + orSymbol + js.toString());
    }

    public static void getUserRankeFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "getUserRankeFailed" + orSymbol + js.toString());
    }

    /**
     * Same two-key shape as PaySucceed, under the commitUserScoreSucceed event.
     */
    public static void commitUserScoreSucceed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "commitUserScoreSucceed" + orSymbol + js.toString());
    }

    public static void commitUserScoreFailed(String code, String result) {

        JSONObject js = new JSONObject();
        try {
            js.put("code", code).put("result", result);
        } catch (org.json.JSONException e) {
            Log.e("JSONException", e.toString());
        }
        UnityPlayer.UnitySendMessage(UGameObject, UAndroidListener, "commitUserScoreFailed" + orSymbol + js.toString());
    }

    /**
     * Posting through runOnUiThread lets Show be called from any thread, since a Toast must be
     * created on a thread with a Looper. msg is declared final so the anonymous Runnable can read
     * it. Show uses m_Activity, so Instance() must have run first.
     */
    public void Show(final String msg) {
        m_Activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(m_Activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Logs at debug level under the BradariaBridge tag only while the static isDebug flag is true;
     * setIsDebug does not change that flag.
     */
    public void BLog(String msg) {
        if (isDebug)
            Log.d("BradariaBridge", msg);
    }
}
