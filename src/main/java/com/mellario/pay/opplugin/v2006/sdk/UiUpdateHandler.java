/*
 * Renders pay-dialog updates sent as messages: arg1 picks the mode and obj holds the strings. Mode
 * 2 replaces the whole content with the security-certification view built from three strings and
 * pads it by orientation. Every other mode edits the existing dialog, but only messages with what
 * 100 change its text, buttons, hint and progress bar. Nothing happens once the activity is gone,
 * the server is destroying, or the description, confirm or cancel view is missing.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;

/**
 * 处理更新ui的消息的handler
 */
final class UiUpdateHandler extends Handler {
	final SkyPayPluginServer server;
	public UiUpdateHandler(SkyPayPluginServer server, Looper looper) {
		super(looper);
		this.server = server;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

        if ((server.mActivity == null) || (server.mDestroying) || (server.mDescriptionView == null) || (server.mConfirmButton == null) || (server.mCancelButton == null)) {
            return;
        }

        // arg1 is 0 when a sender leaves it unset, as PayStartTask's busy message does, which
        // lands in the default branch.
        int mode = message.arg1;
        switch (mode) {
        case 2:
            String[] certificateViewString = (String[]) message.obj;

            // Any other length is dropped, so mode 2 senders must pass exactly three strings, as
            // ServerCallback does for mode 2.
            if (certificateViewString.length != 3) {
                return;
            }
            
            SkyPayPluginServer.clearAuthButton(server);
            server.mRootView = server.getMain_sm_secutity_certificate_View(
            		certificateViewString[0], 
            		certificateViewString[1], 
            		certificateViewString[2]);
            // runOnUiThread runs the task at once when already on the UI thread; otherwise it is
            // queued, and the layout params and padding below are applied before it runs.
            server.mActivity.runOnUiThread(new SetContentViewTask(this));
            server.mRootView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
            		server.mScreenWidth, 
            		server.mScreenHeight));
            // When the screen is not vertical, horizontal padding is a twenty-fourth of screen
            // width; when vertical, it is a sixteenth. Each is passed through dpToPx, so a width
            // of 720 gives 30 or 45 before conversion.
            if (!server.mVerticalScreen) {
            	server.mRootView.setPadding(
            			JsonUtil.dpToPx(
            					server.mActivity, 
            					server.mScreenWidth / 24), 
            			0, 
            			JsonUtil.dpToPx(server.mActivity, server.mScreenWidth / 24), 
            			0);
            } else {
            	server.mRootView.setPadding(
            			JsonUtil.dpToPx(server.mActivity, server.mScreenWidth / 16),
            			0, 
            			JsonUtil.dpToPx(server.mActivity, server.mScreenWidth / 16), 
            			0);
            }
            break;
        default:
            // Every mode but 5 resets the description's top margin to 20 dp; mode 5 keeps its
            // current margin.
            if (5 != mode) {
                RelativeLayout.LayoutParams messageViewLayoutParams = (RelativeLayout.LayoutParams) server.mDescriptionView.getLayoutParams();
                messageViewLayoutParams.topMargin = JsonUtil.dpToPx(server.mContext, 20.0F);
                server.mDescriptionView.setLayoutParams(messageViewLayoutParams);
            }

            if (message.what == 100) {
                String[] messageObj = (String[]) message.obj;

                // At least three strings are required, for the text and the two buttons; a fourth
                // string, the hint, is optional.
                if (messageObj.length < 3) {
                    return;
                }

                // The progress view shows while mPollTimer is set or in mode 4, and hides
                // otherwise. It is touched only when its visibility must change.
                if (((server.mPollTimer != null) || (4 == mode)) && (server.mProgressBar != null) && (server.mProgressBar.getVisibility() == View.GONE)) {
                    server.mProgressBar.setVisibility(View.VISIBLE);
                } else if ((server.mPollTimer == null) && (4 != mode) && (server.mProgressBar != null) && (server.mProgressBar.getVisibility() == View.VISIBLE)) {
                    server.mProgressBar.setVisibility(View.GONE);
                }

                // A null first string leaves the current description unchanged, whereas a null
                // button string hides that button.
                if ((server.mDescriptionView != null) && (messageObj[0] != null)) {
                    server.mDescriptionView.setText(messageObj[0]);
                }

                if (messageObj[1] != null) {
                    if (server.mConfirmButton != null) {
                        server.mConfirmButton.setText(messageObj[1]);
                        server.mConfirmButton.setVisibility(View.VISIBLE);
                    }
                } else if (server.mConfirmButton != null) {
                    server.mConfirmButton.setVisibility(View.GONE);
                }

                // Showing the cancel button drops the description's top margin to 0, overriding
                // the 20 dp set above.
                if (messageObj[2] != null) {
                    if (server.mCancelButton != null) {
                        server.mCancelButton.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams messageViewLayoutParams = (RelativeLayout.LayoutParams) server.mDescriptionView.getLayoutParams();
                    messageViewLayoutParams.topMargin = 0;
                    server.mDescriptionView.setLayoutParams(messageViewLayoutParams);
                } else if (server.mCancelButton != null) {
                    server.mCancelButton.setVisibility(View.GONE);
                }

                // A three-string array or a null fourth string hides the hint; the hint view is
                // only touched when its visibility must change.
                if ((messageObj.length >= 4) && (messageObj[3] != null)) {
                    if (server.mHintView != null) {
                        if (server.mHintView.getVisibility() != View.VISIBLE) {
                            server.mHintView.setVisibility(View.VISIBLE);
                        }
                        server.mHintView.setText(messageObj[3]);
                    }
                } else if ((server.mHintView != null) && (server.mHintView.getVisibility() != View.GONE)) {
                    server.mHintView.setVisibility(View.GONE);
                }
            }
            break;
        }
	}
}
