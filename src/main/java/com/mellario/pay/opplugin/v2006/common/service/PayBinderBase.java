package com.mellario.pay.opplugin.v2006.common.service;

import android.os.Binder;

/**
 * 支付控制服务的Binder，同进程的调用方直接把它当作PayCtrlClient使用
 */
public abstract class PayBinderBase extends Binder implements PayCtrlClient {
}
