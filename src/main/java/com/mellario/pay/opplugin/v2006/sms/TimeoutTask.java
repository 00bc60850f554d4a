package com.mellario.pay.opplugin.v2006.sms;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask
{
  final SmsPayHandler controller;

  TimeoutTask(SmsPayHandler controller)
  {
    this.controller = controller;
  }

  public final void run()
  {
    // counts down and stops waiting once the counter runs out
    this.controller.timeoutCounter = this.controller.timeoutCounter - 1;
    if (this.controller.timeoutCounter <= 0)
    {
      SmsPayHandler.onTimerExpired(this.controller);
    }
  }
}
