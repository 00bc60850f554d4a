/*
 * On each timer tick, increments the controller's pendingCount, then has SmsPayHandler.showHint
 * display the sending-SMS string resource with a fixed reminder text.
 */
package com.mellario.pay.opplugin.v2006.sms;

import com.mellario.pay.opplugin.v2006.common.res.ResUtil;

import java.util.TimerTask;

final class HintTimerTask extends TimerTask
{
  final SmsPayHandler controller;

  HintTimerTask(SmsPayHandler controller)
  {
    this.controller = controller;
  }

  public final void run()
  {
    this.controller.pendingCount = this.controller.pendingCount + 1;
    SmsPayHandler.showHint(this.controller, ResUtil.getString(this.controller.context, "R.string.STRING_HINT_SENDING_SMS"), "提醒：为保障支付结果的准确性，请勿进行其他操作。");
  }
}
