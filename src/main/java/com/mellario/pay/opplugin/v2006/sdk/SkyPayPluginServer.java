/*
 * Runs one SMS-billed payment session on a host Activity. It reads the order JSON, adjusts the
 * host's views, obtains a billing channel, handles the confirm and cancel buttons, and reports the
 * outcome through a caller-supplied Handler. The expected call order is init() to register the
 * result Handler, then pay() to start a session, then the lifecycle hooks, and finally onDestroy()
 * to tear down; both init() and pay() refuse while mPayStatus is not 0. Channel data comes from
 * the network through SmsChannelManager and a broadcast, or, when offline, from a local XML
 * configuration read by ConfigLoader. The button handlers, timers and background tasks consult the
 * shared fields mPayStatus, mPendingConfirm and mChannelFetching to decide whether to pay now,
 * wait, or open network settings.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.model.PaySession;
import com.mellario.pay.opplugin.v2006.common.model.PhoneInfo;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.util.PluginResourcesHelper;
import com.mellario.pay.opplugin.v2006.common.util.CryptoHolder;
import com.mellario.pay.opplugin.v2006.common.util.DebugLogger;
import com.mellario.pay.opplugin.v2006.common.util.DoInBackground;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.LocalDataDecrptyImp;
import com.mellario.pay.opplugin.v2006.common.util.NetworkChecker;
import com.mellario.pay.opplugin.v2006.common.util.NetworkUtil;
import com.mellario.pay.opplugin.v2006.common.util.PhoneUtil;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.pay.opplugin.v2006.sms.ConfigLoader;
import com.mellario.pay.opplugin.v2006.services.SkyPayRemoteAPKService;
import com.mellario.pay.opplugin.v2006.sms.core.SmsChannelManager;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;
import com.mellario.payment.android.model.auth.QueryAuthInfoResponse;
import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.common.TerminalInfo;
import com.mellario.payment.android.model.rdo.RdoPayInfo;
import com.mellario.payment.android.model.sms.ChannelTable;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;
import com.mellario.payment.android.model.wo.WoStorePayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * One instance holds one session at a time; a full onDestroy nulls its Activity, Context, views
 * and client so the same instance can accept a new pay() call.
 */
public class SkyPayPluginServer {

    Context mContext; // 上下文对象

    /**
     * Host Activity set by pay(); onDestroy returns at once while it is null and nulls it at the
     * end of a full teardown.
     */
    Activity mActivity;

    /**
     * Replaced by init() only when a non-null value is passed. While it is non-null, pay()
     * installs a ServerHandler on PaySession, which makes initPayView queue a confirm and start
     * polling instead of showing the description.
     */
    Handler mMainHandler = null;

    Integer mLock = 0;

    /**
     * 接收支付结果消息
     */
    private Handler mCallbackHandler;

    /**
     * Set by postToCallback. If it is already true at teardown, onDestroy skips posting its own
     * cancel result, so the caller does not receive a second result from there.
     */
    private boolean mHasPendingMessage;

    /**
     * Created on the Activity's main looper for each pay() call and registered with PaySession;
     * onDestroy drops it.
     */
    private ServerHandler mChannelHandler = null;

    /**
     * Raw order JSON string; dealCancelBtnOnClick uploads it unchanged when no operator channel
     * info exists.
     */
    String mOrderInfo;
    Button mConfirmButton;
    TextView mCancelButton;
    Button mAuthButton;
    TextView mDescriptionView;

    int mStatusCode;

    /**
     * Screen width in pixels captured in pay(); getMain_sm_skyPay_FrameView divides it to size the
     * button row padding.
     */
    int mScreenWidth;

    int mScreenHeight;

    /**
     * 正在后台查询认证信息
     */
    boolean isQueryingAuth = false;

    /**
     * 等候提示的计时次数
     */
    int uiTimerCount;

    View mRootView = null;

    /**
     * Client built from the application Context in each pay() call; fetchAuthInfo sends through it
     * and onDestroy nulls it.
     */
    RequestClient mRequestClient = null;

    /**
     * 在Activity向前或向后时维持状态用
     */
    private boolean mIsPaused;

    /**
     * Taken from the order's payMethod key; ResUtil.init picks resources with it, and
     * fetchAuthInfo passes it when building terminal info.
     */
    String mPayMethod = null;

    /**
     * 是否是竖屏模式
     */
    boolean mVerticalScreen = false;
    /**
     * Key/value pairs parsed from the order JSON in pay(). The price, payPointNum, appId and
     * gameType lookups in the channel and description steps all read from it, so it must be set
     * before they run.
     */
    private Map<String, String> mOrderParams = null;

    /**
     * 支付状态
     */
    int mPayStatus;

    /**
     * 认证信息返回后提示框显示的内容
     */
    String mAuthHint;

    /**
     * Phone icon and number shown by showAuthInfo; both are created hidden in
     * getMain_sm_skyPay_FrameView.
     */
    private ImageView mPhoneIcon = null;
    private TextView mPhoneView = null;

    /**
     * Remote payment service. While it is null, confirm binds it through RemotePayTask and cancel
     * settles the result locally; once it is set, both buttons hand their work to background
     * threads.
     */
    SkyPayRemoteAPKService mRemoteService;

    /**
     * Kept so that onDestroy unbinds the same connection that startRemotePay bound.
     */
    private RemoteServiceConnection mRemoteConnection;

    /**
     * Obtained in pay() only when the network is unavailable, to run the connectivity check.
     */
    private NetworkChecker mNetworkChecker;

    /**
     * Connectivity receiver registered at most once by pay() and unregistered in onDestroy.
     */
    private NetworkChangeReceiver mNetworkReceiver;

    /**
     * Receiver for the internal channel-result broadcast; startChannelFetch registers it once and
     * onDestroy unregisters it.
     */
    private PayBroadcastReceiver mSmsChannelReceiver;

    /**
     * Set at the start of onDestroy and reset to false only at the end of a full teardown.
     */
    boolean mDestroying;

    boolean mFinished;

    /**
     * 已点击确定，等待计费通道就绪后继续支付
     */
    boolean mPendingConfirm = false;

    int mLastPayStatus = 0;

    /**
     * 正在获取计费通道信息
     */
    boolean mChannelFetching = false;

    /**
     * Sync record that buildSmsSynData assembles from the operator channel info and persists
     * through SynDataStore.
     */
    private SmsSynDataInfo mSynDataInfo = null;

    /**
     * SMS billing entries of the current channel, used when the pay method is neither 1035 nor
     * 1008.
     */
    private List<PaySmsInfo> mPaySmsInfos = null;

    /**
     * RDO计费点信息
     */
    private List<RdoPayInfo> mRdoPayInfos = null;

    /**
     * 联通沃支付计费点信息
     */
    private List<WoStorePayInfo> mWoStorePayInfos = null;

    /**
     * One SmsStaInfo per billing entry, built in the order of the source list.
     */
    private List<SmsStaInfo> mSmsStaInfos = null;

    /**
     * Operator channel info cached from ChannelInfo. prepareChannelInfo fills it from local
     * configuration, and buildSmsSynData reloads it each time it runs.
     */
    private OperatorChannelInfo mOperatorChannelInfo = null;

    /**
     * First entry of mSmsStaInfos; buildSmsSynData marks it with status 3 and fail code 503 before
     * saving.
     */
    private SmsStaInfo mCurrentSmsInfo = null;

    /**
     * Progress bar looked up from the host layout in initPayView.
     */
    ProgressBar mProgressBar = null;
    /**
     * Callback bound to this instance. It shows prompts and returns results, and it is registered
     * with the remote service, so onDestroy unregisters it.
     */
    PayCallback mDialogCallback = new ServerCallback(this);
    /**
     * Main-looper handler created in pay(); sendToPayHandler routes messages to it with what set
     * to 100.
     */
    UiUpdateHandler mPayHandler;

    /**
     * 初始化支付界面控件并显示计费点描述
     */
    private void initPayView(Activity activity) {
        // payMethod has to be read before ResUtil.init, which selects resources by it.
        if (mOrderParams != null) {
            mPayMethod = mOrderParams.get("payMethod");
        }
        // 初始化选用的资源文件
        ResUtil.init(activity, mPayMethod);
        // The auth button comes from the host layout here and stays hidden until auth info
        // arrives.
        mAuthButton = (Button) mActivity.findViewById(ResUtil.getResId(mActivity, "R.id.auth_btn"));
        mAuthButton.setVisibility(View.GONE);

        // 短信提醒信息
        mHintView = (TextView) mActivity.findViewById(ResUtil.getResId(mActivity, "R.id.tv_hint"));
        mProgressBar = (ProgressBar) mActivity.findViewById(ResUtil.getResId(mActivity, "R.id.pay_progressBar"));

        String description = null;
        // With no PaySession handler (init received no mainThreadHandler), the description is
        // shown and the user must press confirm. Otherwise a confirm is marked pending and the
        // one-second poll starts, so the session proceeds without showing the description.
        if (PaySession.getHandler() == null) {
            // When the local XML loads, ConfigLoader.introduces holds "key#value" lines, and the
            // value of the first key equal to sPayPointNum replaces orderDesc. The loop stops at
            // the first null entry.
            if (ConfigLoader.loadConfig(mContext, "SkyPayInfo.xml", "09101347")) {
                description = mOrderParams.get("orderDesc");
                String introKeys[] = new String[64];
                int payPointNum = Integer.parseInt(mOrderParams.get("payPointNum"));
                for (int j = 0; ConfigLoader.introduces[j] != null; j++) {
                    introKeys[payPointNum] = ConfigLoader.introduces[j].substring(0, ConfigLoader.introduces[j].indexOf("#"));
                    if (introKeys[payPointNum].equals(sPayPointNum)) {
                        description = ConfigLoader.introduces[j].substring(ConfigLoader.introduces[j].indexOf("#") + 1);
                        break;
                    }
                }
            } else {
                description = mOrderParams.get("orderDesc");
            }

            // The price is in fen: "600" becomes 6.0 and then the string "6.0", which replaces
            // N.NN in the description. parseDouble throws if the price is missing or not numeric.
            String price = mOrderParams.get("price");
            Double priceDouble = Double.valueOf(Double.parseDouble(price));
            priceDouble = priceDouble / 100;
            price = Double.toString(priceDouble.doubleValue());

            if (description != null) {
                // 用价格代替N.NN
                description = description.replace("N.NN", price);
                mDescriptionView.setText(description);
            } else {
                // When neither the configuration nor the order supplies a description, the view is
                // hidden.
                mDescriptionView.setVisibility(View.GONE);
            }

            if (mHintView != null) {
                mHintView.setText("信息费由合作伙伴代为收取，收费成功后运营商会发送短信到您的收件箱。客服热线: 0571-12345678");
            }
        } else {
            mPendingConfirm = true;
            startPolling();
        }
    }

    /**
     * Helper method, posts message to callback. Also marks as needs not to send
     * failure message on exit.
     * 
     * @param msg
     */
    private void postToCallback(Message msg) {

        // The flag is set even when no callback handler exists, so onDestroy treats the result as
        // already delivered.
        mHasPendingMessage = true;
        if (mCallbackHandler != null) {
            mCallbackHandler.sendMessage(msg);
        }
    }

    private void showAuthInfo(UserAuthInfo info) {

        // The null check lets clearAuthButton turn this method into a no-op. Otherwise the auth
        // button is hidden and the authenticated phone number is shown in its place.
        if (mAuthButton != null) {
            mAuthButton.setVisibility(View.GONE);
            mPhoneIcon.setVisibility(View.VISIBLE);
            mPhoneView.setVisibility(View.VISIBLE);
            mPhoneView.setText(info.getUserUUID().getPhoneNum());
        }
    }

    /**
     * 以终端信息请求用户认证信息
     */
    static ResponseInfo fetchAuthInfo(SkyPayPluginServer server) {
        // The request runs on the calling thread. If auth info is already saved, its user UUID is
        // attached to the terminal info before the info is serialised to JSON and sent through
        // mRequestClient; otherwise the terminal info is sent without it.
        TerminalInfo terminalInfo = PhoneInfo.getTerminalInfo(server.mContext, server.mPayMethod);
        UserAuthInfo authInfo = UserAuthUtil.getUserAuthInfo(server.mContext, true);
        if (authInfo != null) {
            terminalInfo.setUserUUID(authInfo.getUserUUID());
        }
        String json = JsonUtil.toJson(terminalInfo);
        return server.mRequestClient.queryAuthInfo(json);
    }

    /**
     * Sets status 12. Because the value is not 0, init() and pay() refuse until the status returns
     * to 0.
     */
    static void markSmsInfoReceived(SkyPayPluginServer server) {
        server.mPayStatus = 12;
    }

    static void sendToPayHandler(SkyPayPluginServer server, Message msg) {
        // The message is dropped when pay() has not yet created mPayHandler, and what is
        // overwritten to 100 whatever the sender set.
        if (server.mPayHandler != null) {
            msg.what = 100;
            server.mPayHandler.sendMessage(msg);
        }
    }

    /**
     * 保存返回的认证信息并在界面上显示
     */
    static void onAuthInfoQueried(SkyPayPluginServer server, QueryAuthInfoResponse response) {
        // Skipped once onDestroy has nulled mContext. The auth info is saved first, then a
        // force-auth prompt built from mAuthHint is shown, and finally the view update is posted
        // to the UI thread, because Android views may only be changed there.
        if (server.mContext != null) {
            UserAuthInfo userAuthInfo = response.getUserAuthInfo();
            UserAuthUtil.saveUserAuthInfo(server.mContext, userAuthInfo);
            if (ChannelConfig.isForceAuth()) {
                server.mDialogCallback.showPayMessage(server.mAuthHint,
                        ResUtil.getString(server.mContext, "R.string.STRING_HINT_CONFIRM"),
                        ResUtil.getString(server.mContext, "R.string.STRING_HINT_CANCEL"), null, 3);
            }
            server.mActivity.runOnUiThread(new AuthSuccessTask(server, userAuthInfo));
        }
    }

    /**
     * These static bridges give package-level access to private members and methods of a given
     * instance.
     */
    static void applyAuthInfo(SkyPayPluginServer server, UserAuthInfo info) {
        server.showAuthInfo(info);
    }

    static void postResult(SkyPayPluginServer server, Message msg) {
        server.postToCallback(msg);
    }

    static void clearChannelFetching(SkyPayPluginServer server) {
        server.mChannelFetching = false;
    }

    static void clearPendingConfirm(SkyPayPluginServer server) {
        server.mPendingConfirm = false;
    }

    static void startBackgroundTask(SkyPayPluginServer server) {
        // Each call starts a new thread running AuthQueryTask.
        new Thread(new AuthQueryTask(server)).start();
    }

    static void clearAuthButton(SkyPayPluginServer server) {
        // After this, showAuthInfo does nothing, because it checks mAuthButton for null.
        server.mAuthButton = null;
    }

    static DebugLogger logger = new DebugLogger();

    /**
     * Static, so it is shared by all instances. prepareChannelInfo sets it true only for the local
     * channel when the operator code is 46001, and the other channel paths set it false.
     */
    public static boolean channelReady = false;

    /**
     * Copied from the order in pay(); being static, the values from the latest order are visible
     * to all instances.
     */
    public static String sAppId = null;
    public static String sPayPointNum = null; // 记录计费点编号

    /**
     * Fee hint view from the host layout; resumePollingIfVisible restarts polling only while this
     * view exists and is not GONE.
     */
    TextView mHintView;

    /*
     * 轮询定时器
     */
    Timer mPollTimer;

    /**
     * Task that startPolling schedules every 1000 ms, starting immediately.
     */
    UiTimerTask mPollTask;

    /**
     * Guards mPollTimer and mPollTask inside cancelPollTimer.
     */
    final Object mPollLock = new Object();

    /**
     * 停止轮询
     *
     */
    final void cancelPollTimer() {
        // A cancelled Timer cannot be scheduled again, so the reference is dropped and
        // startPolling creates a fresh one. Under the lock so that no tick of it posts afterwards.
        synchronized (mPollLock) {
            if (mPollTimer != null) {
                mPollTimer.cancel();
                mPollTimer = null;
            }
            mPollTask = null;
        }
    }

    /**
     * 每秒执行一次轮询任务
     */
    private void startPolling() {
        // The previous timer is cancelled before the field is replaced, so the old one stops
        // ticking.
        if (mPollTimer != null) {
            cancelPollTimer();
        }
        mPollTimer = new Timer();
        mPollTask = new UiTimerTask(this);
        mPollTimer.schedule(mPollTask, 0, 1000);
    }

    /*
     * 网络检测超时定时器
     */
    private Timer mGrsTimer;

    /**
     * One-shot task that pay() schedules 15 seconds after it starts a network check.
     */
    private PayTimeoutTask mGrsTimeoutTask;

    /**
     * 停止网络检测超时定时器
     *
     */
    final void cancelGrsTimer() {
        // Both fields are cleared together, so pay() can arm a fresh timer and task next time.
        if (mGrsTimer != null) {
            mGrsTimer.cancel();
            mGrsTimer = null;
            mGrsTimeoutTask = null;
        }
    }

    /**
     * 从本地配置文件中读取计费通道信息
     * 
     */
    final void prepareChannelInfo() {
        // The local branch needs the config value to be the string "true" and
        // ConfigLoader.xmlConfig already loaded; otherwise the server channel table is checked.
        String strIsLocal = UserAuthUtil.readConfig(mContext, "SYSTEM_CHANNEL_INFO_FILE_NAME");
        if (strIsLocal != null && ConfigLoader.xmlConfig != null && strIsLocal.equals("true")) {
            int i, j;

            // gameType "0" builds a local Wo store channel; any other value only clears the status
            // and replays a pending confirm. ConfigLoader.gameType must be non-null here, or
            // equals throws.
            ConfigLoader.gameType = mOrderParams.get("gameType");
            if (ConfigLoader.gameType.equals("0")) {
                ConfigLoader.payPoint = mOrderParams.get("payPointNum");
                ConfigLoader.payPrice = mOrderParams.get("price");

                // The cached channel info is reused, or an empty one is started; either way its Wo
                // store list is replaced below.
                if (mOperatorChannelInfo == null) {
                    mOperatorChannelInfo = ChannelInfo.getOperatorChannelInfo();
                }

                if (mOperatorChannelInfo == null) {
                    mOperatorChannelInfo = new OperatorChannelInfo();
                }

                // A single entry is created up front and filled in further down; the list is set
                // on the channel info now and set again after filling.
                List<WoStorePayInfo> woStorePayInfos = new ArrayList<WoStorePayInfo>();
                WoStorePayInfo woStorePayInfo = new WoStorePayInfo();
                woStorePayInfos.add(woStorePayInfo);

                mOperatorChannelInfo.setWoStorePayInfos(woStorePayInfos);

                if (ConfigLoader.xmlConfig == null)
                    ConfigLoader.loadConfig(mContext, "SkyPayInfo.xml", "09101347");
                String payPointName = null;
                String payCode = null;
                String payCodeKeys[] = new String[64];
                String payPointKeys[] = new String[64];
                // ConfigLoader.payPoints entries have the form "key#value", and the first key equal to the
                // pay point wins. payPointName stays null when there is no match, which triggers
                // the failure branch below.
                for (i = 0; ConfigLoader.payPoints[i] != null; i++) {
                    payPointKeys[i] = ConfigLoader.payPoints[i].substring(0,
                            ConfigLoader.payPoints[i].indexOf("#"));
                    if (payPointKeys[i].equals(ConfigLoader.payPoint)) {
                        payPointName = ConfigLoader.payPoints[i]
                                .substring(ConfigLoader.payPoints[i].indexOf("#") + 1);
                        break;
                    }
                }

                // This is the same "key#value" lookup, here against ConfigLoader.payCodeUni, giving the pay
                // code for the pay point.
                for (j = 0; ConfigLoader.payCodeUni[j] != null; j++) {
                    String payCodeLine = ConfigLoader.payCodeUni[j];
                    payCodeKeys[j] = payCodeLine.substring(0, payCodeLine.indexOf("#"));
                    if (payCodeKeys[j].equals(ConfigLoader.payPoint)) {
                        payCode = payCodeLine.substring(payCodeLine.indexOf("#") + 1);
                        break;
                    }
                }

                // A missing IMSI, a missing config value, or a pay point without a name or code
                // aborts with the no-network prompt and status 1. dealConfirmBtnOnClick then opens
                // network settings instead of paying.
                String IMSI = NetworkUtil.getImsi(mContext);

                if (IMSI == null
                        || ConfigLoader.appIdUni == null || ConfigLoader.cpCodeUni == null || ConfigLoader.cpIdUni == null || ConfigLoader.cpName == null
                        || ConfigLoader.customerService == null || ConfigLoader.appName == null || ConfigLoader.channelIdUni == null || payPointName == null || payCode == null) {

                    mDialogCallback.showPayMessage("当前无网络连接，若您需要付费，请设置网络！", "设置网络", "取消", null, 3);
                    mPayStatus = 1;
                    return;
                }

                // Maps the IMSI prefix to NetworkUtil.operatorCode, with 46000 and 46002 both
                // mapping to 46002. A prefix that matches none of these leaves the previous static
                // value in place.
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                    NetworkUtil.operatorCode = 46002;
                } else if (IMSI.startsWith("46001")) { // 中国联通
                    NetworkUtil.operatorCode = 46001;
                } else if (IMSI.startsWith("46003")) {
                    NetworkUtil.operatorCode = 46003;
                }
                woStorePayInfo.setWoAppId(ConfigLoader.appIdUni);
                woStorePayInfo.setWoCpCode(ConfigLoader.cpCodeUni);
                woStorePayInfo.setWoCpId(ConfigLoader.cpIdUni);
                woStorePayInfo.setWoCpName(ConfigLoader.cpName);
                woStorePayInfo.setWoCutomerServ(ConfigLoader.customerService);
                woStorePayInfo.setWoAppName(ConfigLoader.appName);
                woStorePayInfo.setWoUserId(ConfigLoader.userIdUni);
                woStorePayInfo.setWoChannelId(ConfigLoader.channelIdUni);

                // payPrice is in fen and must parse as an int, or parseInt throws.
                woStorePayInfo.setPrice(Integer.parseInt(ConfigLoader.payPrice));
                woStorePayInfo.setWoToolName(payPointName);
                woStorePayInfo.setWoPayCode(payCode);

                woStorePayInfo.setSpCode("309");
                woStorePayInfo.setFeeCode("111");
                // Three random digits become the SMS id, giving 0 to 999; for example, "042"
                // parses to 42.
                woStorePayInfo.setSmsId(Integer.parseInt(getRandom(3)));

                // The price line uses integer division of the fen value, so 600 is shown as 6.
                woStorePayInfo.setHintInfo("您即将购买：" + woStorePayInfo.getWoToolName() + "\n"
                        + "需支付话费：" + woStorePayInfo.getPrice() / 100 + "元" + "\n" + "游戏名称：" + woStorePayInfo.getWoAppName() + "\n"
                        + "客服电话：" + woStorePayInfo.getWoCutomerServ() + "\n" + "请点击确定发送短信购买"
                        + "(不含通信费)");
                woStorePayInfo.setPayChannelId("0000");
                mOperatorChannelInfo.setWoStorePayInfos(woStorePayInfos);
                mOperatorChannelInfo.setDispChanInfo(true);
                mOperatorChannelInfo.setPayId("");
                // 设置并保存到本地
                ChannelInfo.setOperatorChannelInfo(mOperatorChannelInfo);
                ChannelInfo.saveOperatorChannelInfo();

                // Only operator 46001 gets pay method 1035 and a ready channel, and only in that
                // case is a pending confirm replayed. For other operators mPayStatus is left
                // unchanged and channelReady is false.
                if (46001 == NetworkUtil.operatorCode) {
                    channelReady = true;
                    mOperatorChannelInfo.setPayMethod(1035);
                    mPayStatus = 0;
                    if (mPendingConfirm) {
                        mPendingConfirm = false;
                        dealConfirmBtnOnClick();
                    }
                }
                else
                {
                    channelReady = false;
                }
                return;
            } else {
                // For any other gameType no local channel is built; the status is cleared and a
                // waiting confirm is replayed.
                mPayStatus = 0;
                channelReady = false;
                if (mPendingConfirm) {
                    mPendingConfirm = false;
                    dealConfirmBtnOnClick();
                }
            }

        } else {
            // The price must parse as an int in fen, else no table accepts it. The channel table
            // has to accept this price and appId.
            ChannelTable channelTable = SmsChannelManager.getChannelTable(mContext);
            int inputPriceFens = 0;
            try {
                inputPriceFens = Integer.parseInt(mOrderParams.get("price"));
            } catch (NumberFormatException e) {
                channelTable = null;
            }
            String appId = mOrderParams.get("appId");
            if (channelTable == null
                    || !SmsChannelManager.checkChannel(mContext, channelTable, inputPriceFens, appId)) {
                mDialogCallback.showPayMessage("当前无网络连接，若您需要付费，请设置网络！", "设置网络", "取消", null, 3);
                mPayStatus = 1;
            } else {
                // With an accepted table, the session becomes payable only if ChannelInfo already
                // holds operator channel info; otherwise the status and pending confirm stay as
                // they were.
                if (ChannelInfo.getOperatorChannelInfo() != null) {
                    mPayStatus = 0;
                    channelReady = false;
                    if (mPendingConfirm) {
                        mPendingConfirm = false;
                        dealConfirmBtnOnClick();
                    }
                }
            }
        }
    }

    /*
     * 网络恢复倒计时定时器
     */
    private Timer mCountdownTimer;
    /**
     * Task that onResume runs every second after a one-second delay while offline; mCountdown
     * starts at 5.
     */
    private PayCountdownTask mCountdownTask;
    int mCountdown;

    /**
     * Polling restarts only while the hint view exists and is not GONE.
     */
    private void resumePollingIfVisible() {
        if (mHintView != null && mHintView.getVisibility() != View.GONE) {
            startPolling();
        }
    }

    private void buildSmsSynData() {
        // A null value makes getPayMethod throw, so both callers check
        // ChannelInfo.getOperatorChannelInfo() before calling this.
        mOperatorChannelInfo = ChannelInfo.getOperatorChannelInfo();

        // 同一个orderId有多条待发送的短信，需要按条数把信息复制，包装成mSmsStaInfos
        if (1035 == mOperatorChannelInfo.getPayMethod()) {
            mWoStorePayInfos = mOperatorChannelInfo.getWoStorePayInfos();
            // 重发SmsId在原基础上自加
            for (WoStorePayInfo wo : new ArrayList<WoStorePayInfo>(mWoStorePayInfos)) {

                // Iterating over a copy lets entries be appended to the list itself without a
                // ConcurrentModificationException. Each entry's smsId is incremented and the entry
                // is appended again, so the list ends twice as long.
                int id = wo.getSmsId() + 1;
                wo.setSmsId(id);
                mWoStorePayInfos.add(wo);
            }

            mSynDataInfo = new SmsSynDataInfo();
            mSmsStaInfos = new ArrayList<SmsStaInfo>();
            mSynDataInfo.setPayId(mOperatorChannelInfo.getPayId());
            // One SmsStaInfo is built per list entry, in list order, carrying the entry's id,
            // price, codes and pay type.
            for (int index = 0; index < mWoStorePayInfos.size(); index++) {

                SmsStaInfo smsInfo = new SmsStaInfo();
                WoStorePayInfo payInfo = mWoStorePayInfos.get(index);
                smsInfo.setSmsId(payInfo.getSmsId());
                smsInfo.setPrice(payInfo.getPrice());
                smsInfo.setFeeCode(payInfo.getFeeCode());
                smsInfo.setSpCode(payInfo.getSpCode());
                smsInfo.setPayType(payInfo.getPayType());
                mSmsStaInfos.add(smsInfo);
            }

        } else if (1008 == mOperatorChannelInfo.getPayMethod()) {
            mRdoPayInfos = mOperatorChannelInfo.getRdoPayInfos();
            // 重发SmsId在原基础上自加
            for (RdoPayInfo rdo : new ArrayList<RdoPayInfo>(mRdoPayInfos)) {

                // The same doubling is applied to the RDO list; the records built from RDO entries
                // get no pay type.
                int id = rdo.getSmsId() + 1;
                rdo.setSmsId(id);
                mRdoPayInfos.add(rdo);
            }

            mSynDataInfo = new SmsSynDataInfo();
            mSmsStaInfos = new ArrayList<SmsStaInfo>();
            mSynDataInfo.setPayId(mOperatorChannelInfo.getPayId());
            for (int index = 0; index < mRdoPayInfos.size(); index++) {

                SmsStaInfo smsInfo = new SmsStaInfo();
                RdoPayInfo payInfo = mRdoPayInfos.get(index);
                smsInfo.setSmsId(payInfo.getSmsId());
                smsInfo.setPrice(payInfo.getPrice());
                smsInfo.setFeeCode(payInfo.getFeeCode());
                smsInfo.setSpCode(payInfo.getSpCode());
                mSmsStaInfos.add(smsInfo);
            }

        } else {
            mPaySmsInfos = mOperatorChannelInfo.getPaySmsInfos();
            // 同一个orderId有多条待发送的短信，需要按条数把信息复制，包装成mSmsStaInfos
            for (PaySmsInfo pay : new ArrayList<PaySmsInfo>(mPaySmsInfos)) {

                // Only entries with a positive resend count are appended again, and their smsId is
                // raised by index + 1.
                int time = pay.getResendTimes();
                if (time > 0) {
                    for (int index = 0; index < time; index++) {

                        time = 0; // 表示都转换成mSynDataInfo.mSmsStaInfos里的单条信息
                        pay.setResendTimes(time);
                        int id = pay.getSmsId() + index + 1;
                        pay.setSmsId(id);
                        mPaySmsInfos.add(pay);
                    }
                }
            }

            mSynDataInfo = new SmsSynDataInfo();
            mSmsStaInfos = new ArrayList<SmsStaInfo>();
            mSynDataInfo.setPayId(mOperatorChannelInfo.getPayId());
            for (int index = 0; index < mPaySmsInfos.size(); index++) {

                SmsStaInfo smsInfo = new SmsStaInfo();
                PaySmsInfo payInfo = mPaySmsInfos.get(index);
                smsInfo.setSmsId(payInfo.getSmsId());
                smsInfo.setPrice(payInfo.getPrice());
                // Only this branch copies the revert content into the record.
                smsInfo.setRevertContent(payInfo.getRetRevertContent());
                smsInfo.setFeeCode(payInfo.getFeeCode());
                smsInfo.setSpCode(payInfo.getSpCode());
                smsInfo.setPayType(payInfo.getPayType());
                mSmsStaInfos.add(smsInfo);
            }
        }

        mSynDataInfo.setServerTime(mOperatorChannelInfo.getServerTime());
        mSynDataInfo.setSmsStaInfos(mSmsStaInfos);
        mSynDataInfo.setSystemId(mOperatorChannelInfo.getSystemId());
        // get(0) throws IndexOutOfBoundsException when the channel has no billing entries. The
        // first record is marked with status 3 and fail code 503 before saving.
        mCurrentSmsInfo = mSmsStaInfos.get(0);
        mCurrentSmsInfo.setSmsStatus(3);
        mCurrentSmsInfo.setSmsFailCode(503);
        mSynDataInfo.setRealPrice(0);
        mSynDataInfo.setIs182User(PhoneUtil.is182User(mContext));

        // 存入计费通道信息
        if (SynDataStore.saveSynData(mContext, mSynDataInfo)) {
            SynDataStore.setSynStatus(mContext, 0);
        }
    }

    /**
     * 生成由n位随机数字组成的字符串，n不大于0时按1位处理
     * 
     * @param n 位数
     */
    public static String getRandom(int n)
    {
        if (n <= 0)
        {
            n = 1;
        }
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();

        for (int i = 0; i < n; i++)
        {
            // Each digit is drawn independently from 0 to 9, so leading zeros such as "007" occur.
            sb.append(rand.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 异步调用发送短信的Service
     * 
     */
    private void startSynService() {
        // buildSmsSynData saves the record first; the service is then started by class name inside
        // this app's own package.
        buildSmsSynData();
        Intent intent = new Intent();
        intent.setClassName(mContext.getPackageName(),
                "com.mellario.pay.sms.service.SynService");
        mContext.startService(intent);
    }

    /**
     * 停止倒计时
     * 
     */
    final void cancelCountdown() {
        // Only the timer field is nulled; mCountdownTask keeps its old reference until onResume
        // replaces it.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

    }

    final void onChannelFetched() {
        // Status 0 lets dealConfirmBtnOnClick go ahead. With a pending confirm the click is
        // replayed; otherwise a new channel fetch starts.
        mPayStatus = 0;
        if (mPendingConfirm) {
            mPendingConfirm = false;
            dealConfirmBtnOnClick();
        } else {
            startChannelFetch();
        }
    }

    /**
     * 启动计费通道的获取
     * 
     */
    private void startChannelFetch() {

        // Registered only once; later calls reuse the same receiver.
        if (mSmsChannelReceiver == null) {
            IntentFilter smsFilter = new IntentFilter();
            smsFilter.addAction("get_sms_channel_action_internal");
            mSmsChannelReceiver = new PayBroadcastReceiver(this);
            mContext.registerReceiver(mSmsChannelReceiver, smsFilter);
        }

        // Set before the fetch starts, so a confirm pressed in the meantime only waits and does
        // not start a payment.
        mChannelFetching = true;
        DoInBackground.startBackgroundTask(mActivity, mOrderParams);
        DoInBackground.startReport(mActivity);
        SmsChannelManager.fetchChannel(mContext);
    }

    /**
     * 构建支付安全认证界面
     */
    public View getMain_sm_secutity_certificate_View(String paySmsPort,
            String phoneNumber, String content) {
        // Builds the view tree in code: a vertical root holding a background box with a header
        // row, a scrollable notice, two buttons and a fee notice.
        LinearLayout mainLL = new LinearLayout(mActivity);
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout cornerboxLl = new LinearLayout(mActivity);
        cornerboxLl.setOrientation(LinearLayout.VERTICAL);
        cornerboxLl.setGravity(Gravity.CENTER_VERTICAL);
        cornerboxLl.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_bg"));
        mainLL.addView(cornerboxLl, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // 头部logo + user icon
        RelativeLayout headRl = new RelativeLayout(mActivity);
        headRl.setGravity(Gravity.CENTER_HORIZONTAL);
        headRl.setPadding(JsonUtil.dpToPx(mActivity, 15), JsonUtil.dpToPx(mActivity, 10),
                JsonUtil.dpToPx(mActivity, 15), JsonUtil.dpToPx(mActivity, 5));
        cornerboxLl.addView(headRl, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView userImageView = new ImageView(mActivity);
        userImageView.setImageResource(ResUtil.getResId(mActivity, "R.drawable.sm_main_menu_user_icon"));
        userImageView.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams userImageLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        userImageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        headRl.addView(userImageView, userImageLp);

        // 头部一次认证安全快捷
        TextView csTextView = new TextView(mActivity);
        // Portrait uses a two-line, left-aligned title at 18 sp; landscape uses one centred line
        // at 20 sp.
        if (mVerticalScreen) {
            csTextView.setText("一次认证，安全支付，\n先行赔付");
            csTextView.setGravity(Gravity.LEFT);
            csTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        else {
            csTextView.setText("一次认证，安全支付，先行赔付");
            csTextView.setGravity(Gravity.CENTER);
            csTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        csTextView.getPaint().setFakeBoldText(true);
        csTextView.setTextColor(0xffda3d08);

        RelativeLayout.LayoutParams csTextViewLayoutParams;
        if (mVerticalScreen) {
            // Both orientations use a 400 dp wide title pinned to the right; portrait adds a left
            // margin and landscape a top margin.
            csTextViewLayoutParams = new RelativeLayout.LayoutParams(JsonUtil.dpToPx(mActivity, 400), LayoutParams.WRAP_CONTENT);
            csTextViewLayoutParams.leftMargin = JsonUtil.dpToPx(mActivity, 50);
        } else {
            csTextViewLayoutParams = new RelativeLayout.LayoutParams(JsonUtil.dpToPx(mActivity, 400), LayoutParams.WRAP_CONTENT);
            csTextViewLayoutParams.topMargin = JsonUtil.dpToPx(mActivity, 10);
        }
        csTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headRl.addView(csTextView, csTextViewLayoutParams);

        // 底部为必读
        LinearLayout readingNoticeFl = new LinearLayout(mActivity);
        readingNoticeFl.setOrientation(LinearLayout.VERTICAL);
        readingNoticeFl.setPadding(0, 0, 0, JsonUtil.dpToPx(mActivity, 10));
        LinearLayout.LayoutParams readingNoticeFlLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        readingNoticeFlLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cornerboxLl.addView(readingNoticeFl, readingNoticeFlLayoutParams);

        ScrollView scrollView = new ScrollView(mActivity);
        readingNoticeFl.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        LinearLayout subReadingLL = new LinearLayout(mActivity);
        subReadingLL.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(subReadingLL, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        TextView dectypeTV = new TextView(mActivity);
        dectypeTV.setGravity(Gravity.CENTER_HORIZONTAL);
        dectypeTV.setText("为了您的资金安全，请进行支付安全认证");
        dectypeTV.setTextColor(0xff5b6e7c);
        dectypeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.7f);

        LinearLayout.LayoutParams dectypeTVLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        if (mVerticalScreen)
            dectypeTVLayoutParams.setMargins(JsonUtil.dpToPx(mActivity, 1), JsonUtil.dpToPx(mActivity, 10), JsonUtil.dpToPx(mActivity, 1), 0);
        else
            dectypeTVLayoutParams.setMargins(JsonUtil.dpToPx(mActivity, 50), JsonUtil.dpToPx(mActivity, 2), JsonUtil.dpToPx(mActivity, 50), 0);
        subReadingLL.addView(dectypeTV, dectypeTVLayoutParams);

        RelativeLayout buttonRl = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRl.setGravity(Gravity.CENTER_HORIZONTAL);
        if (mVerticalScreen)
            buttonRl.setPadding(JsonUtil.dpToPx(mActivity, 15), JsonUtil.dpToPx(mActivity, 20), JsonUtil.dpToPx(mActivity, 15), JsonUtil.dpToPx(mActivity, 8));
        else
            buttonRl.setPadding(JsonUtil.dpToPx(mActivity, 85), JsonUtil.dpToPx(mActivity, 20), JsonUtil.dpToPx(mActivity, 85), JsonUtil.dpToPx(mActivity, 8));
        readingNoticeFl.addView(buttonRl, rl);

        // 立即认证按钮
        Button secAuthButton = new Button(mActivity);
        secAuthButton.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_pay_comfirm_button"));
        secAuthButton.setText("立即认证");
        secAuthButton.setTextColor(0xffc15e00);
        secAuthButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The confirm listener receives the SMS port, the phone number and the content.
        secAuthButton.setOnClickListener(new SecurityCertClickListener(this, paySmsPort, phoneNumber, content));
        rl = new RelativeLayout.LayoutParams(JsonUtil.dpToPx(mActivity, 110), JsonUtil.dpToPx(mActivity, 40));
        rl.bottomMargin = JsonUtil.dpToPx(mActivity, 18);
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addRule(RelativeLayout.ALIGN_BOTTOM);
        buttonRl.addView(secAuthButton, rl);

        // cancel button
        Button canCelButton = new Button(mActivity);
        canCelButton.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_pay_cancel_button"));

        // Under force-auth the cancel button gets the no-argument listener; otherwise it gets the
        // listener that takes the SMS port.
        if (ChannelConfig.isForceAuth()) {
            canCelButton.setText("不付啦");
            canCelButton.setOnClickListener(new SecurityCertClickListener(this));
        } else {
            canCelButton.setText("下次再说");
            canCelButton.setOnClickListener(new SecurityCertClickListener(this, paySmsPort));
        }

        canCelButton.setTextColor(0xff447fa7);
        RelativeLayout.LayoutParams canCelButtonLayoutParams = new RelativeLayout.LayoutParams(
                JsonUtil.dpToPx(mActivity, 88), JsonUtil.dpToPx(mActivity, 30));
        canCelButtonLayoutParams.topMargin = JsonUtil.dpToPx(mActivity, 10);
        canCelButtonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        canCelButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        buttonRl.addView(canCelButton, canCelButtonLayoutParams);

        // 添加最底层的提示信息
        TextView tvFinalNotice = new TextView(mActivity);
        tvFinalNotice.setGravity(Gravity.LEFT);
        // Linkify.ALL makes the phone number in the notice tappable.
        tvFinalNotice.setAutoLinkMask(Linkify.ALL);
        tvFinalNotice.setText("认证过程需发送一条短信，通信费0.1元，运营商收取。客服电话： 0571-12345678");
        tvFinalNotice.setTextColor(0xffc86300);
        tvFinalNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.7f);

        LinearLayout.LayoutParams tvFinalNoticeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        if (mVerticalScreen)
            tvFinalNoticeLayoutParams.setMargins(JsonUtil.dpToPx(mActivity, 5), JsonUtil.dpToPx(mActivity, 15), JsonUtil.dpToPx(mActivity, 1), JsonUtil.dpToPx(mActivity, 8));
        else
            tvFinalNoticeLayoutParams.setMargins(JsonUtil.dpToPx(mActivity, 50), JsonUtil.dpToPx(mActivity, 15), JsonUtil.dpToPx(mActivity, 50), JsonUtil.dpToPx(mActivity, 8));
        readingNoticeFl.addView(tvFinalNotice, tvFinalNoticeLayoutParams);
        return mainLL;
    }

    /**
     * 处理点击取消时放弃的行为操作
     */
    public void dealCancelBtnOnClick() {
        // Without a remote service, the cancel is settled here and the 503 result is returned at
        // once; with one, the cancel runs on a new thread.
        if (mRemoteService == null) {
            // When online with channel info the sync service is started; when online without it,
            // only the cancelled order is uploaded.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                if (ChannelInfo.getOperatorChannelInfo() != null) {
                    startSynService();
                } else {
                    DoInBackground.upLoadCanclePayInfo(mContext, mOrderInfo);
                }
            } else {
                // When offline, the record is built and stored, as a revert record for a local
                // channel or as sync data with status 2 otherwise. Nothing is stored when there is
                // no channel info.
                if (ChannelInfo.getOperatorChannelInfo() != null) {
                    buildSmsSynData();
                    if (ChannelInfo.isUseLocalChannel()) {
                        SynDataStore.saveSynDataRevert(mContext, mSynDataInfo);

                    } else {
                        SynDataStore.saveSynData(mContext, mSynDataInfo);
                        SynDataStore.setSynStatus(mContext, 2);
                    }
                }
            }
            mDialogCallback.returnPayResult("msg_code=101&error_code=503", true);
        } else
            // 通知远程服务取消支付
            new Thread(new CancelClickTask(this)).start();

    }

    /**
     * 处理点击确认后安全支付的行为操作
     */
    public void dealConfirmBtnOnClick() {
        // Status 15 ends the session with error 211 instead of paying.
        if (mPayStatus == 15) {
            mDialogCallback.returnPayResult("msg_code=101&error_code=211", true);
        } else {
            // mPendingConfirm is set on every remaining path, so onChannelFetched,
            // prepareChannelInfo or onResume can replay this click once a channel is ready.
            mPendingConfirm = true;
            // While a channel fetch is running, the click only waits for it to finish.
            if (mChannelFetching) {
                resumePollingIfVisible();

            } else if (mPayStatus == 1) {
                NetworkChecker.openNetworkSettings(mContext);
                resumePollingIfVisible();
            } else {
                resumePollingIfVisible();
                if (mPayStatus == 14) {
                    // 正在检测网络，等待检测结果
                    return;
                }
                else
                {
                    // The first confirm binds the remote service through RemotePayTask, and later
                    // ones use ConfirmClickTask; both run on new threads.
                    if (mRemoteService == null) {
                        // 连接远程服务
                        new Thread(new RemotePayTask(this)).start();
                    }
                    else
                    {
                        new Thread(new ConfirmClickTask(this)).start();
                    }
                }
            }
        }

    }

    /**
     * Builds the main pay panel in code and stores its description, confirm, cancel and auth
     * button, phone icon and phone view in the fields the other methods use.
     */
    public View getMain_sm_skyPay_FrameView() {
        LinearLayout mainLL = new LinearLayout(mActivity);
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setGravity(Gravity.CENTER_VERTICAL);

        RelativeLayout layoutTopRl = new RelativeLayout(mActivity);

        layoutTopRl.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_input_top"));
        mainLL.addView(layoutTopRl, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, JsonUtil.dpToPx(mActivity, 44)));

        ImageView layoutTopIntroIV = new ImageView(mActivity);
        layoutTopIntroIV.setImageResource(ResUtil.getResId(mActivity, "R.drawable.sm_logo_txt"));
        layoutTopIntroIV.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams tII_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tII_lp.setMargins(JsonUtil.dpToPx(mActivity, 5), 0, 0, 0);
        tII_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutTopRl.addView(layoutTopIntroIV, tII_lp);

        mPhoneIcon = new ImageView(mActivity);
        mPhoneIcon.setImageBitmap(PluginResourcesHelper.getBitmap(mActivity, "sm_phone.png"));
        mPhoneIcon.setScaleType(ImageView.ScaleType.CENTER);
        mPhoneIcon.setVisibility(View.GONE);

        RelativeLayout.LayoutParams phoneIconLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneIconLp.setMargins(0, JsonUtil.dpToPx(mActivity, 5), JsonUtil.dpToPx(mActivity, 102), 0);
        phoneIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTopRl.addView(mPhoneIcon, phoneIconLp);

        mPhoneView = new TextView(mActivity);
        mPhoneView.setTextColor(0xff086dba);
        mPhoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.3f);
        mPhoneView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams phoneViewLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneViewLp.setMargins(0, JsonUtil.dpToPx(mActivity, 5), JsonUtil.dpToPx(mActivity, 5), 0);
        phoneViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTopRl.addView(mPhoneView, phoneViewLp);

        mAuthButton = new Button(mActivity);
        mAuthButton.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_pay_cancel_button"));
        mAuthButton.setText("安全认证");
        mAuthButton.setTextColor(0xff4796e6);

        RelativeLayout.LayoutParams authButtonLp = new RelativeLayout.LayoutParams(JsonUtil.dpToPx(mActivity, 84), JsonUtil.dpToPx(mActivity, 30));
        authButtonLp.topMargin = JsonUtil.dpToPx(mActivity, 2);
        authButtonLp.rightMargin = JsonUtil.dpToPx(mActivity, 5);
        authButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTopRl.addView(mAuthButton, authButtonLp);

        // 下面是一个整体的边框
        LinearLayout outSideLl = new LinearLayout(mActivity);
        outSideLl.setOrientation(LinearLayout.VERTICAL);
        outSideLl.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_input_bg"));

        LinearLayout.LayoutParams outSideLl_lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        outSideLl_lp.gravity = Gravity.CENTER_HORIZONTAL;
        mainLL.addView(outSideLl, outSideLl_lp);

        // 添加一个滚动条
        ScrollView scrollView = new ScrollView(mActivity);
        outSideLl.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        LinearLayout subOutSideBoxLl = new LinearLayout(mActivity);
        subOutSideBoxLl.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(subOutSideBoxLl, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // 计费点描述
        mDescriptionView = new TextView(mActivity);

        mDescriptionView.setAutoLinkMask(Linkify.ALL);

        mDescriptionView.setText("欢迎使用快联收银");
        mDescriptionView.setPadding(JsonUtil.dpToPx(mActivity, 8), JsonUtil.dpToPx(mActivity, 7), JsonUtil
                .dpToPx(mActivity, 8), 0);
        mDescriptionView.setLineSpacing(JsonUtil.dpToPx(mActivity, 3), 1.0f);
        mDescriptionView.setTextColor(0xff5b6e7c);

        LinearLayout.LayoutParams desView_lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        subOutSideBoxLl.addView(mDescriptionView, desView_lp);

        RelativeLayout buttonRl = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRl.setGravity(Gravity.CENTER_HORIZONTAL);
        DisplayMetrics displaysMetrics = this.mActivity.getResources()
                .getDisplayMetrics();

        // Portrait is judged here from the current display metrics, not from mVerticalScreen.
        boolean isPortrait = (displaysMetrics.widthPixels < displaysMetrics.heightPixels);
        if (isPortrait) {
            // Side padding is mScreenWidth / 28 dp in portrait and / 12 dp in landscape; a
            // 1080-pixel width gives 38 dp and 90 dp.
            buttonRl.setPadding(JsonUtil.dpToPx(mActivity, (mScreenWidth / 28)), JsonUtil.dpToPx(
                    mActivity, 18), JsonUtil.dpToPx(mActivity,
                    (mScreenWidth / 28)), JsonUtil.dpToPx(mActivity, 12));
        } else {
            buttonRl.setPadding(JsonUtil.dpToPx(mActivity, (mScreenWidth / 12)), JsonUtil.dpToPx(
                    mActivity, 18), JsonUtil.dpToPx(mActivity, (mScreenWidth / 12)), JsonUtil
                    .dpToPx(mActivity, 12));
        }
        outSideLl.addView(buttonRl, rl);

        // 确定按钮
        mConfirmButton = new Button(mActivity);
        mConfirmButton.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_pay_comfirm_button"));
        mConfirmButton.setText("确   定");
        mConfirmButton.setTextColor(0xffaf6500);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(JsonUtil.dpToPx(mActivity, 111), JsonUtil
                .dpToPx(mActivity, 40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonRl.addView(mConfirmButton, lp);

        // 取消按钮
        mCancelButton = new Button(mActivity);
        mCancelButton.setBackgroundResource(ResUtil.getResId(mActivity, "R.drawable.sm_pay_cancel_button"));
        mCancelButton.setText("取   消");
        mCancelButton.setTextColor(0xff4481a9);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(JsonUtil.dpToPx(mActivity, 111), JsonUtil
                .dpToPx(mActivity, 40));

        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonRl.addView(mCancelButton, lp1);

        // 已认证时显示认证的手机号
        UserAuthInfo userAuthInfo = UserAuthUtil
                .getUserAuthInfo(mContext, true);
        // The phone number is shown only when the saved auth info is complete down to the phone
        // number.
        if (userAuthInfo != null && userAuthInfo.getUserUUID() != null && userAuthInfo.getUserUUID().getPhoneNum() != null) {
            showAuthInfo(userAuthInfo);
        }
        return mainLL;
    }

    /**
     * 初始化
     * 
     * @param handler
     *            接受支付结果消息，不得传递null
     * @param mainThreadHandler
     *            主线程handler，可为null
     * @return 0 成功, 1 支付过程未返回, -1未设置handler
     */
    public int init(Handler handler, Handler mainThreadHandler) {

        // init() is refused while a session is in progress. A null mainThreadHandler keeps the
        // earlier one, and that handler decides whether pay() installs a ServerHandler.
        if (mPayStatus != 0) {
            return 1;
        } else if (handler == null) {
            return -1;
        } else {
            mCallbackHandler = handler;
            if (mainThreadHandler != null) {
                mMainHandler = mainThreadHandler;
            }
            return 0;
        }
    }

    /**
     * When an activity gets a result
     * 
     * @param requestCode
     *            The request code
     * @param resultCode
     *            The result code
     * @param data
     *            Any data
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        onDestroy(true, false);
    }

    /**
     * Cleans up.
     * 
     * @param isDestroyCb
     *            Specifies whether or not to clean up.
     * @param isReloadMode
     *            If true, no cancel result and no exit broadcast are sent.
     */
    public synchronized void onDestroy(boolean isDestroyCb, boolean isReloadMode) {

        // With no Activity there is no session to tear down.
        if (mActivity == null) {
            return;
        } else {
            mIsPaused = false;
            mDestroying = true;
            // With isDestroyCb false, only the two flags above change.
            if (isDestroyCb) {

                mPayStatus = 0;
                if (mRemoteService != null) {
                    try {
                        // Any exception here is ignored, so the connection and receivers are still
                        // released below.
                        mRemoteService.unregisterCallback(mDialogCallback);
                    } catch (Exception e) {
                        // 注销回调失败时忽略
                    }
                    mRemoteService = null;
                }

                if (mRemoteConnection != null) {
                    mContext.unbindService(mRemoteConnection);
                    mRemoteConnection = null;
                }

                if (mNetworkReceiver != null) {
                    mContext.unregisterReceiver(mNetworkReceiver);
                    mNetworkReceiver = null;
                }

                if (mSmsChannelReceiver != null) {
                    mContext.unregisterReceiver(mSmsChannelReceiver);
                    mSmsChannelReceiver = null;
                }

                // Reload mode skips both the cancel result and the exit broadcast.
                if (!isReloadMode) {
                    if (!mHasPendingMessage) {
                        // 向调用方返回取消结果
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = "msg_code=101&error_code=208";
                        // postToCallback sets mHasPendingMessage, and the flag is cleared again a
                        // few steps later for the next session.
                        postToCallback(msg);
                    }

                    Intent intent = new Intent();
                    intent
                            .setAction("exit_ation_sdk");
                    mContext.sendBroadcast(intent);
                }
                mChannelHandler = null;
                mHasPendingMessage = false;
                mActivity = null;
                mContext = null;
                mCallbackHandler = null;
                mOrderInfo = null;
                mDescriptionView = null;
                mConfirmButton = null;
                mCancelButton = null;
                mAuthButton = null;
                mDestroying = false;
                mRootView = null;
                mRequestClient = null;
                ChannelConfig.reset();

                // All three timers are cancelled after the fields are cleared.
                cancelGrsTimer();
                cancelPollTimer();
                cancelCountdown();
                mFinished = false;
                mIsPaused = false;
            }

        }
    }

    /**
     * Disables back key.
     * 
     * @param keyCode
     *            The key code.
     * @param event
     *            The event.
     * @return Whether the activity handles this event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // disable back key
            return true;
        }

        return false;
    }

    public void onPause() {
        // Only a pause arms the retry logic in onResume.
        mIsPaused = true;
    }

    public void onRestart() {
    }

    /**
     * Restores previous state.
     * 
     * @param savedInstanceState
     *            The saved state data.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * When an activity gets focus after onPause()
     */
    public void onResume() {
        if (!mIsPaused) {
            return;
        } else {
            // Retries only when a confirm was waiting and status 1 was set. Polling restarts; when
            // offline, a countdown from 5 ticks every second after a one-second delay, and when
            // online the channel is treated as fetched and the confirm is replayed.
            if (mPayStatus == 1 && mPendingConfirm) {
                startPolling();
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    cancelCountdown();
                    mCountdown = 5;

                    if (mCountdownTimer != null)
                        cancelCountdown();
                    mCountdownTimer = new Timer();
                    mCountdownTask = new PayCountdownTask(this);
                    mCountdownTimer.schedule(mCountdownTask, 1000, 1000);
                } else {
                    onChannelFetched();
                }
            }
        }
    }

    /**
     * Saves current state.
     * 
     * @param outState
     *            The out-state data.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Called when activity becomes visible.
     */
    public void onStart() {
    }

    /**
     * Called when activity is no longer visible because another activity
     * appeared on top
     */
    public void onStop() {
    }

    /**
     * Disables touch event.
     * 
     * @param event
     *            The event.
     * @return Whether the activity handles this event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is reported as handled.
        return true;
    }

    /**
     * 发起支付
     * 
     * @return 0 成功, 1 支付正在进行, 2 未调用init设置handler, -1 参数有误
     */
    public synchronized int pay(Activity activity, String orderInfo, String payId,
            TextView descriptionView, Button confirmButton, TextView cancelButton) {

        // The PaySession handler is replaced on every call, before the argument checks below.
        if (mMainHandler != null) {
            mChannelHandler = new ServerHandler(this, activity.getMainLooper());
            PaySession.setHandler(mChannelHandler);
        } else
            PaySession.setHandler(null);

        if (mCallbackHandler == null) {
            return 2;
        } else if (activity == null || orderInfo == null || descriptionView == null
                || confirmButton == null || cancelButton == null) {
            return -1;
        } else if (mPayStatus != 0) {
            return 1;
        }

        // A null parse result shows the raw order in a Toast and returns -1, with mPayStatus still
        // 0.
        mOrderParams = JsonUtil.parseJson(orderInfo);
        if (mOrderParams == null) {
            Toast.makeText(activity, "订单请求字符串有误：" + orderInfo, Toast.LENGTH_LONG).show();
            return -1;
        } else {
            sAppId = mOrderParams.get("appId");
            sPayPointNum = mOrderParams.get("payPointNum");
            ChannelInfo.setOrderParams(mOrderParams);
        }
        mActivity = activity;
        // Receivers, services and the request client all use the application Context rather than
        // the Activity.
        mContext = mActivity.getApplicationContext();

        mOrderInfo = orderInfo;
        mDescriptionView = descriptionView;
        mConfirmButton = confirmButton;
        mCancelButton = cancelButton;
        mRequestClient = new RequestClient(mContext);
        // A decrypter is installed only if none is set yet.
        if (CryptoHolder.getDecrypter() == null) {
            CryptoHolder.setDecrypter(new LocalDataDecrptyImp());
        }

        // prevents the phone from sleeping
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing view or an unexpected layout-params class throws inside this block; the
        // exception is swallowed and payment continues with the host's original layout.
        try {
            // 找到对应的Activity对应的资源view,进行修改
            View hostRootView = activity.findViewById(ResUtil.getResId(mActivity, "R.id.main_sky_pay_rl"));
            hostRootView.setBackgroundDrawable(PluginResourcesHelper.getNinePngDrawable("sm_pay_bg"));

            // 调整整个界面向下的长度
            View main_sky_pay_inside_ll = activity.findViewById(ResUtil.getResId(mActivity, "R.id.main_sky_pay_inside_ll"));
            RelativeLayout.LayoutParams main_sky_pay_inside_ll_lp = (RelativeLayout.LayoutParams) main_sky_pay_inside_ll.getLayoutParams();
            main_sky_pay_inside_ll_lp.bottomMargin = 0;
            main_sky_pay_inside_ll.setLayoutParams(main_sky_pay_inside_ll_lp);

            // 订单指定的屏幕方向，未指定时按当前配置判断
            int orderOrientation = -1;
            String orientationStr = mOrderParams.get("orientation");
            if (orientationStr != null) {
                orderOrientation = PluginResourcesHelper
                        .parseOrientation(orientationStr);
            }
            int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // An order orientation of portrait or landscape is used as given; otherwise a
            // landscape configuration gives landscape, and anything else gives portrait.
            if (orderOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orderOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                screenOrientation = orderOrientation;
            }
            else if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            // 适配屏幕
            int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
            mScreenWidth = screenWidth;
            mScreenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            mVerticalScreen = (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            View mainframeLayout = activity.findViewById(ResUtil.getResId(mActivity, "R.id.main_sky_pay_ll"));

            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Side padding is width / 9 dp in landscape and width / 24 dp in portrait; 1920
                // pixels give 213 dp and 1080 pixels give 45 dp.
                mainframeLayout.setPadding(JsonUtil.dpToPx(mContext, screenWidth / 9), 0, JsonUtil
                        .dpToPx(mContext, screenWidth / 9), 0);
            } else {
                mainframeLayout.setPadding(JsonUtil.dpToPx(mContext, screenWidth / 24), 0,
                        JsonUtil.dpToPx(mContext, screenWidth / 24), 0);
            }

            // 计费点描述
            mDescriptionView.setTypeface(Typeface.DEFAULT);
            mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            RelativeLayout.LayoutParams mDescriptionView_lp = (RelativeLayout.LayoutParams) mDescriptionView.getLayoutParams();

            mDescriptionView_lp.topMargin = 0;
            mDescriptionView.setLayoutParams(mDescriptionView_lp);

            // 支付按钮
            mConfirmButton.setTextColor(Color.rgb(0x1f, 0x4b, 0x0a));
            mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // 取消按钮
            View parentView = (View) mCancelButton.getParent();
            // Posted to the parent's message queue, so TouchAreaExpander runs later on the UI
            // thread instead of during this call.
            parentView.post(new TouchAreaExpander(this, parentView));

            View mainSkyPayButtonRl = activity.findViewById(ResUtil.getResId(mActivity, "R.id.main_sky_pay_button_rl"));
            LinearLayout.LayoutParams main_sky_pay_button_rl_lp = (LinearLayout.LayoutParams) mainSkyPayButtonRl.getLayoutParams();
            main_sky_pay_button_rl_lp.bottomMargin = JsonUtil.dpToPx(mContext, 20);
            mainSkyPayButtonRl.setLayoutParams(main_sky_pay_button_rl_lp);

            // 取消按钮摆放位置
            RelativeLayout.LayoutParams mCancelButton_lp = (RelativeLayout.LayoutParams) mCancelButton.getLayoutParams();
            mCancelButton_lp.rightMargin = JsonUtil.dpToPx(mContext, 15);
            mCancelButton_lp.topMargin = JsonUtil.dpToPx(mContext, 15);
            mCancelButton.setLayoutParams(mCancelButton_lp);

        } catch (Exception e) {
            // 界面调整失败时继续支付流程
        }
        // Created before initPayView, which may start polling.
        mPayHandler = new UiUpdateHandler(this, activity.getMainLooper());
        // 保存全局的payId
        PaySession.setPayId(payId);
        initPayView(mActivity);
        // When offline, a connectivity receiver is registered once and a network check runs. If
        // the check starts, the status becomes 14 and a 15-second timeout is armed; if it does
        // not, the local-configuration channel is prepared at once. When online, the channel is
        // fetched from the server.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNetworkChecker = NetworkChecker.getInstance(mContext);
            if (mNetworkReceiver == null) {
                IntentFilter connectivityFilter = new IntentFilter(
                        "android.net.conn.CONNECTIVITY_CHANGE");
                mNetworkReceiver = new NetworkChangeReceiver(this);
                mContext.registerReceiver(mNetworkReceiver, connectivityFilter);
            }
            if (mNetworkChecker.startCheck(true)) {
                ChannelInfo.prepareChannel();
                mPayStatus = 14;
                if (mGrsTimer != null) {
                    cancelGrsTimer();
                }
                mGrsTimer = new Timer();
                mGrsTimeoutTask = new PayTimeoutTask(this);
                mGrsTimer.schedule(mGrsTimeoutTask, 15 * 1000);
            } else {
                prepareChannelInfo();
            }
        } else {
            startChannelFetch();
        }
        // Returns 0 once the session has started, whatever the channel outcome; the payment result
        // is posted later to the callback Handler.
        return 0;

    }

    /**
     * 绑定远程支付服务并启动远程支付
     */
    public synchronized void startRemotePay() {

        // A repeated call while the status is 11 returns at once.
        if (mPayStatus == 11) {
            return;
        }

        mPayStatus = 11;
        // 启动远程Service绑定
        if (mContext == null) {
        } else if (mRemoteService == null) {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(),
                    "com.mellario.pay.services.SkyPayRemoteService");
            mRemoteConnection = new RemoteServiceConnection(this);
            // bindService returns before the connection is made, so mRemoteService may still be
            // null when PayStartTask starts.
            mContext.bindService(intent, mRemoteConnection, Context.BIND_AUTO_CREATE);

        }

        if (mContext != null) {
            new Thread(new PayStartTask(this)).start();
        }

    }
}
