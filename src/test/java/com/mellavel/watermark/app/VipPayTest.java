/*
 * Robolectric tests of the VIP page hosted in FragmentContainerActivity: its goods, benefits and
 * banner, the pay-channel switch, paying while signed out, an unpaid answer and a paid one.
 * WechatUtil's API factory is global, so one test installs PaidWeChat and tearDown puts a
 * WeChatStandIn factory back after every test. Robolectric only records the activities that get
 * started, so answerFromWeChat launches the recorded WXPayEntryActivity intent itself to deliver
 * WeChat's answer. For a paid order, PaidWeChat first marks the order and user in the server's
 * state, so the server's later confirmation sees the payment.
 */
package com.mellavel.watermark.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellavel.watermark.app.module.mine.vip.VipFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.AccountManager;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.wechatloginpay.WechatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import server.WatermarkServer;
import standin.wechat.WeChatStandIn;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private WatermarkServer server;
    private FragmentContainerActivity activity;
    private VipFragment vip;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs after every test so the PaidWeChat factory does not leak into later tests.
        WechatUtil.INSTANCE.setApiFactory((context, id) -> new WeChatStandIn(context, "wechat-user"));
    }

    /**
     * Opens the page and waits until all three goods are listed.
     */
    private void openVip() {
        Bundle args = new Bundle();
        args.putBoolean("from_guide", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, VipFragment.class.getName())
                .putExtra(FragmentContainerActivity.EXTRA_ARGS, args);
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // The container holds a single fragment, the VipFragment named in the intent.
        vip = (VipFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("goods", () -> vip.getBinding().recycleView.getAdapter().getItemCount() == 3);
        advance(100);
    }

    /**
     * The list is not laid out in a test, so measure and layout are forced by hand to create its
     * view holders; without them findViewHolderForAdapterPosition returns null. measure(0, 0)
     * passes UNSPECIFIED specs.
     */
    private String goodName(int position) {
        RecyclerView rv = vip.getBinding().recycleView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        return ((android.widget.TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_good_name)).getText().toString();
    }

    @Test
    public void pageShowsBenefitsBannerAndShownGoodsInOrderAndSwitchesPayChannel() {
        openVip();
        assertEquals(12, vip.getBinding().recyclerEquityView.getAdapter().getItemCount());
        assertEquals(4, vip.getBinding().banner.getViewPager2().getAdapter().getItemCount());
        assertEquals("年度会员", goodName(0));
        assertEquals("月度会员", goodName(1));
        assertEquals("永久会员", goodName(2));
        ImageView ali = vip.getBinding().ivAli;
        // Selecting Alipay swaps the check images: Alipay gets the ticked drawable and WeChat the
        // plain one.
        vip.getBinding().layoutAliPay.performClick();
        advance(10);
        // getCreatedFromResId gives the resource a drawable was loaded from, which is how the two
        // icons are told apart.
        assertEquals(R.drawable.icon_pay_gouxuan, shadowOf(ali.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_pay_nor, shadowOf(vip.getBinding().ivWechat.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void payingSignedOutOpensLoginAndSignedInIsAnsweredUnpaidByEitherChannel() {
        openVip();
        // Signed out, unlock only shows a toast and starts WeChat login; no payment is attempted.
        vip.getBinding().tvUnlock.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(WeChatLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn();
        vip.getBinding().tvUnlock.performClick();
        // Here nothing marks the order paid, so whatever WeChat answers, the server leaves the
        // user without VIP and the page shows the unpaid toast.
        answerFromWeChat();
        waitFor("unpaid", () -> "支付未完成，会员未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.INSTANCE.isVip(activity));

        ShadowToast.reset();
        // The Alipay path shows its result without going through WXPayEntryActivity, so only the
        // toast is awaited.
        vip.getBinding().layoutAliPay.performClick();
        vip.getBinding().tvUnlock.performClick();
        waitFor("unpaid by Alipay", () -> "支付未完成，会员未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.INSTANCE.isVip(activity));
    }

    /** WeChat's answer reaches the app through its pay entry activity. */
    private void answerFromWeChat() {
        // Each poll takes one started intent off the queue, so intents for other activities are
        // thrown away until one for WXPayEntryActivity turns up.
        final Intent[] answer = new Intent[1];
        waitFor("WeChat's answer", () -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && answer[0].getComponent().getClassName().endsWith("WXPayEntryActivity"));
        // Starting the entry activity with that intent is what makes the app handle WeChat's
        // answer.
        Robolectric.buildActivity(com.mellavel.watermark.app.wxapi.WXPayEntryActivity.class, answer[0]).setup();
    }

    @Test
    public void aPaymentThatWeChatPaysAndTheServerConfirmsMakesTheUserAMember() {
        AppTestSupport.signIn();
        // The factory is set before init and before the page opens, so the payment goes through
        // PaidWeChat.
        WechatUtil.INSTANCE.setApiFactory((context, id) -> new PaidWeChat(context, server));
        WechatUtil.INSTANCE.init(RuntimeEnvironment.getApplication(), "wx", "secret");
        openVip();
        vip.getBinding().tvUnlock.performClick();
        answerFromWeChat();
        waitFor("paid", () -> ShadowToast.showedToast("开通成功"));
        assertTrue(AccountManager.INSTANCE.isVip(activity));
        // After a confirmed payment the page finishes its host activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * The pay provider's notice, which the server takes from no caller: the test marks the order paid
     * and its user a member in the running server's state.
     */
    @SuppressWarnings("unchecked")
    private static void markPaid(WatermarkServer server, String no) {
        try {
            // The fields are private, so they are read by reflection; the name strings must match
            // the server's field names exactly.
            Field orders = WatermarkServer.class.getDeclaredField("orders");
            Field users = WatermarkServer.class.getDeclaredField("usersByOpenId");
            orders.setAccessible(true);
            users.setAccessible(true);
            // The server's monitor is held while both maps are changed, so the order and the
            // user's VIP flag are updated together.
            synchronized (server) {
                // The order is looked up by the number the app sent as prepayId; an unknown number
                // gives null and the next line throws.
                JsonObject order = ((Map<String, JsonObject>) orders.get(server)).get(no);
                order.addProperty("paid", true);
                ((Map<String, JsonObject>) users.get(server)).get(order.get("openId").getAsString()).addProperty("vipStatus", true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A WeChat that pays, and whose payment reaches the app's server as WeChat Pay's notice would. */
    private static final class PaidWeChat implements IWXAPI {
        /**
         * Every request except a payment is passed on to this object.
         */
        private final WeChatStandIn standIn;
        private final WatermarkServer server;

        PaidWeChat(Context context, WatermarkServer server) {
            this.standIn = new WeChatStandIn(context, "wechat-user");
            this.server = server;
        }

        /**
         * A PayReq is answered at once with success; any other request goes to the WeChatStandIn.
         */
        @Override public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) {
                // The server is marked paid before the answer goes out, so the app's server check
                // after the answer finds the order paid.
                markPaid(server, ((PayReq) req).prepayId);
                Bundle extras = new Bundle();
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.prepayId = ((PayReq) req).prepayId;
                // toBundle writes the response fields into the extras; the extra with value "pay"
                // is added next to them.
                resp.toBundle(extras);
                extras.putString("standin_wechat_kind", "pay");
                Context app = RuntimeEnvironment.getApplication();
                // The answer is started from the application context, which is not an Activity, so
                // Android requires FLAG_ACTIVITY_NEW_TASK.
                Intent answer = new Intent().setClassName(app, "com.mellavel.watermark.app.wxapi.WXPayEntryActivity").putExtras(extras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(answer);
                return true;
            }
            return standIn.sendReq(req);
        }

        /**
         * The entry activity's handleIntent call reads the answer through the WeChatStandIn, which
         * turns the extras back into a response.
         */
        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return standIn.handleIntent(intent, handler); }
        /**
         * Registration, install checks and opening the app all report success, and the other calls
         * do nothing, so the app's payment checks pass.
         */
        @Override public boolean registerApp(String appId) { return true; }
        @Override public boolean registerApp(String appId, long flags) { return true; }
        @Override public void unregisterApp() { }
        @Override public boolean isWXAppInstalled() { return true; }
        @Override public int getWXAppSupportAPI() { return 0; }
        @Override public boolean openWXApp() { return true; }
        @Override public boolean sendResp(BaseResp resp) { return true; }
        @Override public void detach() { }
        @Override public void setLogImpl(ILog log) { }
    }
}
