// Stand-in for the WeChat app (not on this host, not rebuilt), behind the served WeChat open SDK's
// IWXAPI: it is "installed" and signed in to one WeChat account. A sign-in request is answered
// with an auth code for that account (the OAuth stand-in on the replacement server turns it into a
// token), and a pay request is answered unpaid (the user left the payment). Answers reach the app
// through its wxapi entry activities, as WeChat's do.
package standin.wechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.UUID;

public class WeChatStandIn implements IWXAPI {
    private static final String EXTRA_KIND = "standin_wechat_kind";
    private final Context context;
    private final String account;

    public WeChatStandIn(Context context, String account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }

    @Override public boolean registerApp(String appId) { return true; }

    @Override public boolean registerApp(String appId, long flags) { return true; }

    @Override public void unregisterApp() { }

    @Override public boolean isWXAppInstalled() { return true; }

    @Override public int getWXAppSupportAPI() { return 0x28000000; }

    @Override public boolean openWXApp() { return true; }

    @Override public boolean sendResp(BaseResp resp) { return true; }

    @Override public void detach() { }

    @Override public void setLogImpl(ILog log) { }

    @Override
    public boolean sendReq(BaseReq req) {
        final Intent answer = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wxcode:" + account + ":" + UUID.randomUUID();
            resp.state = ((SendAuth.Req) req).state;
            resp.toBundle(extras);
            extras.putString(EXTRA_KIND, "auth");
            answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
        } else if (req instanceof PayReq) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "用户取消支付";
            resp.prepayId = ((PayReq) req).prepayId;
            resp.toBundle(extras);
            extras.putString(EXTRA_KIND, "pay");
            answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
        } else {
            return false;
        }
        answer.putExtras(extras);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        String kind = extras == null ? null : extras.getString(EXTRA_KIND);
        if ("auth".equals(kind)) {
            handler.onResp(new SendAuth.Resp(extras));
        } else if ("pay".equals(kind)) {
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
        } else {
            return false;
        }
        return true;
    }
}
