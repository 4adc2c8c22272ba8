/*
 * Hosts a Unity game activity and connects it to WeChat sharing, Alipay payment, Umeng analytics
 * and a home-screen shortcut. The public bridge methods umengShare, umengInvite and showTiantian
 * only post messages to the main handler, so the WeChat requests and the dialog are built on the
 * thread that created the activity, whichever thread calls them. onCreate must run first, because
 * it builds the WeChat API object and the Alipay helper that those methods and alipay use. Payment
 * results return through alipayHandler, which logs an analytics event and passes a small JSON
 * state string to a Unity object. Shortcut creation is guarded by a boolean kept in private shared
 * preferences.
 */
package com.priteza.game.fbo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.priteza.alipay.v6.AlipayResult;
import com.priteza.alipay.v6.AlipayTrade;
import com.priteza.alipay.v6.PritezaAlipay;
import com.priteza.game.fbo.tiantian.TiantianDialog;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class Main extends UnityPlayerActivity implements IWXAPIEventHandler {
    private static final String TAG = "Main";

    /**
     * MODE and PREF_NAME select the private preferences file that holds the shortcut flag read by
     * hasShortcut and written by setHasShortCut.
     */
    private static final int MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "main";
    private static final String HAS_SHORT_CUT = "has_short_cut";
    private static final String CHANNEL = "channel";
    /**
     * Codes put in Message.what and matched by the main handler's switch, so each must stay
     * distinct.
     */
    private static final int SHARE = 100;
    private static final int INVITE = 200;
    private static final int TIANTIAN = 300;

    /**
     * Umeng event ids: one is logged when a payment starts and one for each possible outcome in
     * alipayHandler.
     */
    private static final String ALIPAY_START = "alipay_start";
    private static final String ALIPAY_SUCCESS = "alipay_success";
    private static final String ALIPAY_CANCEL = "alipay_cancel";
    private static final String ALIPAY_FAILED = "alipay_failed";

    private static final String wxAppId = "YOUR_WECHAT_APP_ID";


    /**
     * Returns the activity itself so the anonymous handlers and listeners can pass it as a
     * Context.
     */
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    private IWXAPI wxApi;
    private PritezaAlipay pritezaAlipay;

    /**
     * Runs on the looper of the thread that constructed the activity, so every WeChat request and
     * the dialog are created there; codes not listed in the switch are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIANTIAN:
                    TiantianDialog tiantianDialog = new TiantianDialog(getContext());
                    tiantianDialog.show();
                    break;
                case SHARE:
                    try {
                        // umengShare always stores a String path in obj, so this cast matches
                        // messages posted through it.
                        String path = (String) msg.obj;
                        Log.i(TAG, "分享,path:" + path);

                        WXImageObject imgObj = new WXImageObject();
                        File file = new File(path);
                        // The break here leaves the switch, so a missing image shows a toast and
                        // sends nothing to WeChat.
                        if (!file.exists()) {
                            Toast.makeText(getContext(), "图片不存在：" + path, Toast.LENGTH_LONG).show();
                            break;
                        }
                        imgObj.setImagePath(path);

                        WXMediaMessage msg1 = new WXMediaMessage();
                        msg1.mediaObject = imgObj;
                        msg1.title = "我过管子啦";
                        msg1.description = "看看我得了多少分";

                        // The thumbnail is decoded from assets on every share, and
                        // Util.bmpToByteArray turns it into the bytes WeChat shows as the preview.
                        InputStream thumbStream = getAssets().open("wechat_thumb.png");
                        Bitmap thumb = BitmapFactory.decodeStream(thumbStream);
                        thumbStream.close();
                        msg1.thumbData = Util.bmpToByteArray(thumb, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg1;
                        // Targets the timeline scene, while the invite branch below targets a
                        // single chat session.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        wxApi.sendReq(req);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case INVITE:
                    try {
                        // obj is the WechatShareInfo built by umengInvite; it carries the link,
                        // title and description for the web-page message.
                        WechatShareInfo wechatShareInfo = (WechatShareInfo) msg.obj;
                        String url = wechatShareInfo.getUrl();
                        String title = wechatShareInfo.getTitle();
                        String desc = wechatShareInfo.getDesc();

                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg2Friend = new WXMediaMessage();
                        msg2Friend.title = title;
                        msg2Friend.description = desc;
                        msg2Friend.mediaObject = webpage;

                        InputStream thumb2FriendStream = getAssets().open("wechat_thumb.png");
                        Bitmap thumb2Friend = BitmapFactory.decodeStream(thumb2FriendStream);
                        thumb2FriendStream.close();
                        msg2Friend.thumbData = Util.bmpToByteArray(thumb2Friend, true);

                        SendMessageToWX.Req req2Friend = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction id, so
                        // separate invites normally get distinct ids.
                        req2Friend.transaction = String.valueOf(System.currentTimeMillis());
                        req2Friend.message = msg2Friend;
                        req2Friend.scene = SendMessageToWX.Req.WXSceneSession; // 0（默认
                        wxApi.sendReq(req2Friend);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Passed to PritezaAlipay in onCreate; only PAY_RESULT messages are acted on, and they carry
     * an AlipayResult in obj.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PritezaAlipay.PAY_RESULT:
                    AlipayResult result = (AlipayResult) msg.obj;
                    Log.i(TAG, result.toString());
                    String stateStr = result.getResultStatus();

                    // State codes sent to Unity are 1 for success, 2 for a cancel, and 3 for any
                    // other result status.
                    int state = 3;
                    HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put(CHANNEL, getUmengChannel());

                    if (stateStr.equals(AlipayResult.OPERATION_SUCCESS)) {
                        state = 1;
                        // Analytics is wrapped so that an exception while reading the trade or
                        // logging still lets the result reach Unity below.
                        try {
                            eventMap.put("totalFee", result.getTrade().getTotalFee());
                            MobclickAgent.onEvent(getContext(), ALIPAY_SUCCESS, eventMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (stateStr.equals(AlipayResult.PAY_CANCELED)) {
                        state = 2;
                        try {
                            MobclickAgent.onEvent(getContext(), ALIPAY_CANCEL, eventMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        MobclickAgent.onEvent(getContext(), ALIPAY_FAILED, eventMap);
                    }


                    // The outTradeNo is added on isPaySuccess, not on the state value. For
                    // example, a cancel yields {"state":2}, and a successful trade "A1" yields
                    // {"state":1,"outTradeNo":"A1"}.
                    StringBuilder sb = new StringBuilder();
                    sb.append("{")
                            .append("\"state\":")
                            .append(state);
                    if (result.isPaySuccess()) {
                        sb.append(",")
                                .append("\"outTradeNo\":\"")
                                .append(result.getTrade().getOutTradeNo())
                                .append("\"");
                    }
                    sb.append("}");
                    // Delivers the JSON to the Unity object AndroidReceiver through its
                    // AlipayPayResult method.
                    UnityHelper.sendMessage2Unity("AndroidReceiver", "AlipayPayResult", sb.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allows the Umeng update check on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        MobclickAgent.onError(this);
        // The registration result is only logged. handleIntent hands the launch intent to the SDK,
        // which reports any WeChat callback through onReq and onResp.
        wxApi = WXAPIFactory.createWXAPI(getContext(), wxAppId, false);
        boolean registerSuccess = wxApi.registerApp(wxAppId);
        Log.i(TAG, "注册到微信" + (registerSuccess ? "成功" : "失败"));
        wxApi.handleIntent(getIntent(), this);
        // The partner id and RSA key come from string resources and are given to the Alipay helper
        // together with alipayHandler, which receives its results.
        String partnerId = getResources().getString(R.string.alipay_id);
        String rsaPrivateKey = getResources().getString(R.string.alipay_rsa_private_key);
        pritezaAlipay = new PritezaAlipay(getActivity(), alipayHandler, partnerId, partnerId, rsaPrivateKey);

        // Runs on every creation, but the preference flag makes it broadcast only once.
        installShortCut();
    }

    /**
     * Replaces the Unity view with a test layout whose buttons call each bridge method with fixed
     * sample arguments.
     */
    public void setTestUI() {
        setContentView(R.layout.main);
        Button shareBtn = (Button) this.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengShare("/storage/emulated/0/test.jpg");
            }
        });
        Button inviteBtn = (Button) this.findViewById(R.id.invite_btn);
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umengInvite("title", "desc", "http://www.baidu.com");
            }
        });
        Button dicBtn = (Button) this.findViewById(R.id.storage_directory_btn);
        dicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = Environment.getExternalStorageDirectory();
                new AlertDialog.Builder(getContext()).setTitle("External Storage Directory Path")
                        .setMessage(file.getAbsolutePath())
                        .show();
            }
        });
        Button qianqianBtn = (Button) this.findViewById(R.id.qianqian_btn);
        qianqianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTiantian();
            }
        });
        Button alipayBtn = (Button) this.findViewById(R.id.alipay_btn);
        alipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding the current time to the trade number gives each test payment a distinct
                // outTradeNo.
                alipay("subject", "body", "0.01", "outTradeNo" + System.currentTimeMillis(), "http://www.baidu.com");
            }
        });
        Button addShortCutBtn = (Button) this.findViewById(R.id.add_shortcut_btn);
        addShortCutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installShortCut();
            }
        });
    }

    /**
     * onResume and onPause are paired so Umeng can measure session time.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * data is parsed as a JSON map. An empty map logs the event without attributes, and a parse
     * error is only printed, so no event is sent.
     */
    public void umengEvent(String eventId, String data) {
        try {
            HashMap<String, String> eventMap = JsonUtil.parseMap(data);
            if (eventMap.size() > 0) {
                MobclickAgent.onEvent(getContext(), eventId, eventMap);
            } else {
                MobclickAgent.onEvent(getContext(), eventId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Safe to call from the Unity side: it only queues a SHARE message, and the handler does the
     * WeChat work.
     */
    public void umengShare(String path) {
        Message message = handler.obtainMessage();
        message.what = SHARE;
        message.obj = path;
        handler.sendMessage(message);
    }

    /**
     * Packs the three fields into one object because a Message carries a single obj.
     */
    public void umengInvite(String title, String desc, String url) {
        WechatShareInfo wechatShareInfo = new WechatShareInfo(title, desc, url);
        Message message = handler.obtainMessage();
        message.what = INVITE;
        message.obj = wechatShareInfo;
        handler.sendMessage(message);
    }

    /**
     * Logs the start event with channel and fee before starting payment. The outcome arrives later
     * and asynchronously through alipayHandler.
     */
    public void alipay(String subject, String body, String totalFee, String outTradeNo, String notifyUrl) {
        AlipayTrade trade = new AlipayTrade(subject, body, totalFee, outTradeNo, notifyUrl);
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put(CHANNEL, getUmengChannel());
        eventMap.put("totalFee", totalFee);
        MobclickAgent.onEvent(getContext(), ALIPAY_START, eventMap);
        pritezaAlipay.pay(trade);
    }

    /**
     * Posts rather than showing directly, so the dialog is built on the handler's thread.
     */
    public void showTiantian() {
        handler.sendEmptyMessage(TIANTIAN);
    }

    /**
     * The flag is set right after the broadcast, whether or not the launcher creates the shortcut,
     * so later calls always skip it. The launch intent reopens Main with NEW_TASK and CLEAR_TOP.
     */
    public void installShortCut() {
        if (hasShortcut()) {
            Log.i(TAG, "已经创建了桌面快捷方式");
        } else {
            Intent shortcut = new Intent(getContext(),
                    Main.class);
            shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent shortcutintent = new Intent();
            shortcutintent
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
            shortcutintent
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                    getContext(), R.drawable.icon);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    icon);
            // This is the launcher broadcast action that asks for a shortcut built from the name,
            // icon and intent extras set above.
            shortcutintent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(shortcutintent);
            setHasShortCut(true);
        }
    }

    /**
     * commit writes the flag synchronously before returning.
     */
    public void setHasShortCut(boolean hasShortCut) {
        SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HAS_SHORT_CUT, hasShortCut);
        editor.commit();
    }

    /**
     * Returns false until setHasShortCut has stored a value.
     */
    public boolean hasShortcut() {
        SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE);
        return sp.getBoolean(HAS_SHORT_CUT, false);
    }

    /**
     * Reads UMENG_CHANNEL from the application meta-data. Any exception leaves the default "no
     * channel", and a missing key makes getString return null.
     */
    private String getUmengChannel() {
        String channelId = "no channel";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelId = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * Both WeChat callbacks only log; share and invite results are not passed on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onResp");
    }

    /**
     * Holds the invite fields from umengInvite until the handler builds the web-page message.
     */
    private class WechatShareInfo {
        private String title;
        private String desc;
        private String url;

        private WechatShareInfo(String title, String desc, String url) {
            this.title = title;
            this.desc = desc;
            this.url = url;
        }

        private String getTitle() {
            return title;
        }

        private String getDesc() {
            return desc;
        }

        private String getUrl() {
            return url;
        }
    }
}
