/*
 * Enlarges the cancel button's tappable area by installing a TouchDelegate built from its grown
 * hit rectangle on the given view.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
	final SkyPayPluginServer server;
	private final View view;
	TouchAreaExpander(SkyPayPluginServer server, View view) 
	{
		this.server = server;
		this.view = view;
	}
	
	@Override
	public final void run() {
		// cancelButton的实际touch区域小于想要的触摸区域，需要设置touch区域
        Rect bounds = new Rect();
        // getHitRect gives the button's bounds in its parent's coordinates and is only meaningful
        // after layout, so view should be that parent.
        server.mCancelButton.getHitRect(bounds);
        // 将触摸范围左右上下扩大
        bounds.left -= 50;
        bounds.right += 21;
        bounds.bottom += 18;
        bounds.top -= 21;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, server.mCancelButton);
        view.setTouchDelegate(touchDelegate);
	}

}
