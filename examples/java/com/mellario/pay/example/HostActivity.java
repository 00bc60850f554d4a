package com.mellario.pay.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellario.pay.opplugin.v2006.sdk.SkyPayPluginServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's pay screen, as a host's payment SDK would write it: it shows the plug-in's layout, hands the
 * order to SkyPayPluginServer, wires the confirm and cancel views and forwards its lifecycle and keys.
 * Every message the plug-in posts to the host's handler is printed and kept in {@link #results}.
 */
public class HostActivity extends Activity {

	public static final String EXTRA_ORDER = "order";

	public final SkyPayPluginServer server = new SkyPayPluginServer();
	public final List<String> results = new CopyOnWriteArrayList<String>();
	/** The pay layout; it stays reachable when the plug-in puts another view on the screen. */
	public View root;
	public int initCode;
	public int payCode;

	private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("host handler: what=" + msg.what + " " + msg.obj);
			results.add(String.valueOf(msg.obj));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = getLayoutInflater().inflate(getResources().getIdentifier("main_sky_pay", "layout", getPackageName()), null);
		setContentView(root);
		TextView description = (TextView) findViewById(id("tv_description"));
		Button confirm = (Button) findViewById(id("btn_confirm"));
		TextView cancel = (TextView) findViewById(id("tv_cancel"));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				server.dealConfirmBtnOnClick();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				server.dealCancelBtnOnClick();
			}
		});
		initCode = server.init(resultHandler, null);
		payCode = server.pay(this, getIntent().getStringExtra(EXTRA_ORDER), "host-pay-1", description, confirm, cancel);
	}

	public int id(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		server.onResume();
	}

	@Override
	protected void onPause() {
		server.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		server.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return server.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return server.onTouchEvent(event);
	}
}
