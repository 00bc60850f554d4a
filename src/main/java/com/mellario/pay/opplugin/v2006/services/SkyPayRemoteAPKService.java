/*
 * Runs the service side of an SMS payment request, with a hosting Service forwarding its onCreate,
 * onStart, onBind and onDestroy calls here. A client registers a PayCallback and calls requestPay
 * with a JSON order. The request is checked against the order, network, local SMS channel table,
 * SIM, pay method and control service. A failure stores a 301–306 code in payStatus and shows a
 * message; success goes to dealOrder, which encrypts and uploads device and timing data and starts
 * an UploadTask thread. Button handlers go to payCtrlClient when reactUiState is 1, or end the
 * payment locally when it is 0.
 */
package com.mellario.pay.opplugin.v2006.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.model.PhoneInfo;
import com.mellario.pay.opplugin.v2006.common.service.PayCtrlCallback;
import com.mellario.pay.opplugin.v2006.common.service.PayCtrlClient;
import com.mellario.pay.opplugin.v2006.common.util.CryptoHolder;
import com.mellario.pay.opplugin.v2006.common.util.DebugLogger;
import com.mellario.pay.opplugin.v2006.common.util.DoInBackground;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.NetworkUtil;
import com.mellario.pay.opplugin.v2006.sdk.PayCallback;
import com.mellario.pay.opplugin.v2006.sms.core.SmsChannelManager;
import com.mellario.payment.android.model.common.CollectInfo;
import com.mellario.payment.android.model.sms.ChannelTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkyPayRemoteAPKService {

  static DebugLogger logger = new DebugLogger();

  /**
   * Monitor that checkPayCtrlService waits on, for up to 3 s, for payCtrlClient to be set.
   */
  Integer binderLock = Integer.valueOf(0);

  String orderInfo;

  /**
   * True from init until onDestroy; while false, requestPay and checkPayCtrlService return early.
   */
  private boolean bound;

  PayCtrlCallback ctrlCallback = new CtrlCallback(this);

  /**
   * Stays null until the control service connects, and is reset to null in onDestroy.
   */
  PayCtrlClient payCtrlClient;

  /**
   * Static, so every instance reports results and UI messages to the same callback.
   */
  private static PayCallback payCallback;

  /**
   * Parsed from orderInfo; checkModule reads its "price", "appId" and "payMethod" keys, and null
   * there means code 301.
   */
  Map<String, String> orderInfoMap;

  /**
   * requestPay sets 0; at 1 button clicks go to the control client; at 2 getPayStatus reports
   * idle.
   */
  int reactUiState;

  /**
   * 0 means idle, 1 a request in progress, 301–306 a failure found by checkModule; any non-zero
   * value blocks requestPay and registerCallback.
   */
  private int payStatus;

  private final LocalBinder binder = new LocalBinder(this);

  private ChargeHandler chargeHandler = null;

  private Service service = null;

  private ServiceConnection connection = new PayCtrlConnection(this);

  // set once the control service bind is asked for, until onDestroy unbinds it
  private boolean ctrlBound;

  /**
   * Called from onCreate, or from onStart when not bound; each call creates a fresh ChargeHandler.
   */
  private void init(Service service) {
    this.service = service;
    this.chargeHandler = new ChargeHandler(this);
    this.bound = true;
  }

  /**
   * payStatus is cleared before the callback runs, so the callback can start a new requestPay or
   * register a callback.
   */
  final void retPayResult(String result, boolean isDestroyCb) {
    this.payStatus = 0;
    if (payCallback != null)
      payCallback.returnPayResult(result, isDestroyCb);
  }

  static void retUIInfo(String message, String okButton, String cancelButton, String viewButton, int showType)
  {
    if (payCallback != null)
      payCallback.showPayMessage(message, okButton, cancelButton, viewButton, showType);
  }

  /**
   * Waits at most about 5 s in all (3 s on the monitor plus four 0.5 s sleeps); returns false when
   * unbound, when no client arrives, or when the client is busy or throws.
   */
  private boolean checkPayCtrlService() {
    boolean result = true;
    if (!this.bound) {
      return false;
    }

    Intent target = new Intent();
    // startService keeps the control service running after the unbind in onDestroy; the bind
    // below, with BIND_AUTO_CREATE, is only made while no client is held.
    target.setClassName(this.service.getPackageName(), "com.mellario.pay.common.service.PayCtrlService");
    this.service.startService(target);
    if (this.payCtrlClient == null) {
      target = new Intent();
      target.setClassName(this.service.getPackageName(), "com.mellario.pay.common.service.PayCtrlService");
      this.service.bindService(target, this.connection, Context.BIND_AUTO_CREATE);
      this.ctrlBound = true;
    }
    try
    {
      // wait for the connection callback, then poll a few more times
      synchronized (this.binderLock) {
        if (this.payCtrlClient == null)
        {
          this.binderLock.wait(3000L);
        }
      }
      // The timed wait can end without a client, so the field is polled a few more times before
      // giving up.
      if (this.payCtrlClient == null) {
        int i = 4;
        while (i > 0) {
          Thread.sleep(500L);
          if (this.payCtrlClient != null)
          {
            break;
          }
          i--;
        }
      }

      if (this.payCtrlClient == null) {
        return false;
      }

      // onDestroy may have run during the wait, so the bound flag is checked again.
      if (!this.bound) {
        return false;
      }

      // any state other than idle means another payment is running
      if (this.payCtrlClient.getState() != 0) {
        result = false;
      }

    }
    catch (Exception e)
    {
      result = false;
    }
    return result;
  }

  /**
   * Once reactUiState reaches 2, any leftover status is cleared, so callers see 0 and can request
   * again.
   */
  public int getPayStatus() {
    if ((this.reactUiState == 2) && (this.payStatus != 0)) {
      this.payStatus = 0;
    }
    return this.payStatus;
  }

  public IBinder onBind(Intent intent) {
    return this.binder;
  }

  /**
   * With no control client, or in state 0, the payment ends locally with the fixed error_code 300;
   * other states ignore the click.
   */
  public void onClickCancel()
    throws RemoteException
  {
    if (this.reactUiState == 1) {
      if (this.payCtrlClient != null)
        this.payCtrlClient.onCancel();
      else {
        retPayResult("msg_code=101&error_code=300", true);
      }
    }
    else if (this.reactUiState == 0) {
      retPayResult("msg_code=101&error_code=300", true);
    }
  }

  public void onClickConfirm()
    throws RemoteException
  {
    if (this.reactUiState == 1) {
      if (this.payCtrlClient != null)
        this.payCtrlClient.onConfirm();
      else {
        retPayResult("msg_code=101&error_code=300", true);
      }
    }
    else if (this.reactUiState == 0)
    {
      // Failure codes 301–306 are passed on, so payStatus 303 yields
      // "msg_code=101&error_code=303", while status 1 yields error_code 300.
      if ((this.payStatus > 300) && (this.payStatus < 307)) {
        retPayResult("msg_code=101&error_code=" + this.payStatus, true);
      } else {
        retPayResult("msg_code=101&error_code=300", true);
      }
    }
  }

  /**
   * In state 0 a result is sent only for a stored failure code, so closing during an unfailed
   * request (status 1) reports nothing.
   */
  public void onCloseUI()
    throws RemoteException
  {
    if (this.reactUiState == 1) {
      this.payCtrlClient.onClose();
    } else if (this.reactUiState == 0)
      if ((this.payStatus > 300) && (this.payStatus < 307)) {
        retPayResult("msg_code=101&error_code=" + this.payStatus, true);
      }
  }

  public void onCreate(Service service)
  {
    init(service);
  }

  /**
   * The callback is unregistered before release; RemoteException is ignored so the unbind and
   * resets still run.
   */
  public void onDestroy() {
    this.payStatus = 0;
    if (this.payCtrlClient != null)
    {
      try
      {
        this.payCtrlClient.unregisterCallback(this.ctrlCallback);
        this.payCtrlClient.release();
      }
      catch (RemoteException e) {
      }
    }
    // unbindService runs only if bindService was called, as checkPayCtrlService sets this flag
    // only then.
    if (this.ctrlBound) {
      this.service.unbindService(this.connection);
      this.ctrlBound = false;
    }
    this.payCtrlClient = null;
    this.bound = false;
  }

  public void onStart(Service service, Intent intent, int startId)
  {
    if (!this.bound) {
      init(service);
    }
  }

  /**
   * Ignored while a payment runs; a null callback keeps the existing one.
   */
  public void registerCallback(PayCallback callback)
  {
    if (this.payStatus != 0)
    {
      return;
    }
    else if (callback != null) {
      payCallback = callback;
    }
  }

  public void requestPay(String orderInfo)
  {
    if (this.payStatus != 0) {
      return;
    }
    this.payStatus = 1;

    this.orderInfo = orderInfo;
    this.reactUiState = 0;

    if (!this.bound) {
      return;
    }

    // The raw string is kept in orderInfo for the upload, and the parsed map drives checkModule.
    this.orderInfoMap = JsonUtil.parseJson(orderInfo);
    boolean canPay = checkModule();
    if (!canPay)
    {
      // Each failure code shows a localized hint plus the formatted code with only a confirm label
      // and showType 3; 305 and 306 share a hint. payStatus keeps the code until confirm or close
      // reports it.
      switch (this.payStatus) {
      case 302:
        retUIInfo(ResUtil.getString(this.service, "R.string.STRING_HINT_NO_NETWORK_ERROR") + ResUtil.formatErrorCode(this.service, this.payStatus), ResUtil.getString(this.service, "R.string.STRING_HINT_CONFIRM"), null, null, 3);
        break;
      case 303:
        retUIInfo(ResUtil.getString(this.service, "R.string.STRING_HINT_NO_SIM_ERROR") + ResUtil.formatErrorCode(this.service, this.payStatus), ResUtil.getString(this.service, "R.string.STRING_HINT_CONFIRM"), null, null, 3);
        break;
      case 304:
        retUIInfo(ResUtil.getString(this.service, "R.string.STRING_HINT_NO_MEM_ERROR") + ResUtil.formatErrorCode(this.service, this.payStatus), ResUtil.getString(this.service, "R.string.STRING_HINT_CONFIRM"), null, null, 3);
        break;
      case 305:
        retUIInfo(ResUtil.getString(this.service, "R.string.STRING_HINT_IS_PAYING_ERROR") + ResUtil.formatErrorCode(this.service, this.payStatus), ResUtil.getString(this.service, "R.string.STRING_HINT_CONFIRM"), null, null, 3);
        break;
      case 306:
        retUIInfo(ResUtil.getString(this.service, "R.string.STRING_HINT_IS_PAYING_ERROR") + ResUtil.formatErrorCode(this.service, this.payStatus), ResUtil.getString(this.service, "R.string.STRING_HINT_CONFIRM"), null, null, 3);
        break;
      case 301:
        retUIInfo(ResUtil.getString(this.service, "R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR") + ResUtil.formatErrorCode(this.service, this.payStatus), ResUtil.getString(this.service, "R.string.STRING_HINT_CONFIRM"), null, null, 3);
      }
      return;
    }

    dealOrder();
  }

  /**
   * Checks run in order and the first failure sets its code, so an order with payMethod "web"
   * fails with 301 before the SIM is checked.
   */
  private boolean checkModule()
  {
    if (this.orderInfoMap == null) {
      this.payStatus = 301;
      return false;
    }

    // without channel info and network, a local SMS channel table has to accept the order
    if ((ChannelInfo.getOperatorChannelInfo() == null) && (!NetworkUtil.isNetworkAvailable(this.service.getApplicationContext())))
    {
      // Example: no channel info, no network and "price" of "abc" gives 301; a missing price also
      // gives 301, because Integer.parseInt(null) throws NumberFormatException.
      ChannelTable channelTable = SmsChannelManager.getChannelTable(this.service);
      // a "price" that is not a decimal integer is a bad order
      int price;
      try {
        price = Integer.parseInt(this.orderInfoMap.get("price"));
      } catch (NumberFormatException e) {
        this.payStatus = 301;
        return false;
      }
      String appId = this.orderInfoMap.get("appId");
      if ((channelTable == null) || (!SmsChannelManager.checkChannel(this.service, channelTable, price, appId)))
      {
        this.payStatus = 302;
        return false;
      }
    }

    String payMethod = this.orderInfoMap.get("payMethod");

    // payMethod must be exactly "sms"; case or spacing differences count as a bad order.
    if ((payMethod == null) || (!payMethod.equals("sms")))
    {
      this.payStatus = 301;
      return false;
    }

    if (!NetworkUtil.hasSimCard(this.service.getApplicationContext()))
    {
      this.payStatus = 303;
      return false;
    }

    if (!NetworkUtil.isPayMethodAvailable(this.service, payMethod))
    {
      this.payStatus = 304;
      return false;
    }

    // Kept last, as this check can block for several seconds and starts and binds the control
    // service.
    if (!checkPayCtrlService()) {
      this.payStatus = 305;
      return false;
    }

    return true;
  }

  /**
   * Only reached after checkModule passed, so payMethod here is "sms" and the UploadTask thread
   * always starts on this path.
   */
  private void dealOrder()
  {
    String payMethod = null;
    if (this.orderInfoMap != null)
      payMethod = this.orderInfoMap.get("payMethod");
    Context context = this.service.getApplicationContext();
    // The current time is saved first, so the info read back next includes this pay start.
    DoInBackground.saveTimestampInfo(context, System.currentTimeMillis());
    CollectInfo collectInfo = DoInBackground.getTimestampInfo(context);
    PhoneInfo phoneInfo = PhoneInfo.getInstance(context, this.orderInfoMap.get("payMethod"));
    String phoneInfoJson = JsonUtil.toJson(phoneInfo);
    // The phone info is sent through JSON to convert it into the CollectInfo type that
    // UploadInfoProvider builds.
    CollectInfo upLoadCollectInfo = (CollectInfo)JsonUtil.parseJson(phoneInfoJson, new UploadInfoProvider(this).build());
    if (collectInfo != null) {
      List<Long> appStartList = new ArrayList<>();
      String appStartTime = DoInBackground.getAppStartTimestampInfo(context);
      // The app-start list holds at most one entry; Long.parseLong throws NumberFormatException if
      // the stored value is not numeric.
      if (appStartTime != null) {
        appStartList.add(Long.parseLong(appStartTime));
      }
      upLoadCollectInfo.setAppStartDates(appStartList);
      upLoadCollectInfo.setPayStartDates(collectInfo.getPayStartDates());
    }
    upLoadCollectInfo.setPackageName(context.getPackageName());
    upLoadCollectInfo.setOrderInfo(this.orderInfo);
    String uploadJson = JsonUtil.toJson(upLoadCollectInfo);
    // The whole JSON, including the raw order string, is encrypted before startUpload receives it.
    String encodeValue = CryptoHolder.encryptor.netEncrypt(uploadJson);
    DoInBackground.startUpload(context, encodeValue);
    if ("sms".equals(payMethod)) {
      new Thread(new UploadTask(this)).start();
    }
  }

  /**
   * Only the callback currently registered is removed; any other reference leaves everything
   * unchanged.
   */
  public void unregisterCallback(PayCallback callback)
    throws RemoteException
  {
    if (payCallback == callback) {
      if (this.payCtrlClient != null) {
        this.payCtrlClient.unregisterCallback(this.ctrlCallback);
      }
      payCallback = null;
    }
  }
}
