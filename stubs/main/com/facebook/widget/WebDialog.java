/*
 * Stand-in for the Facebook SDK 3.x WebDialog, which shows Facebook's request page. Here it shows
 * the message and a send button (android.R.id.button1): sending posts the request to the Graph's
 * "me/apprequests" and completes with its id and recipients (to[0], to[1], ...); cancelling completes
 * with an error.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {
        private final Context context;
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.session = session;
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, session, parameters, listener);
        }
    }

    WebDialog(Context context, final Session session, final Bundle parameters, final OnCompleteListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(parameters.getString("message"));
        layout.addView(message);
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("Send");
        layout.addView(send);
        setContentView(layout);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Request(session, "me/apprequests", parameters, HttpMethod.POST, new Request.Callback() {
                    @Override
                    public void onCompleted(Response response) {
                        if (response.getError() != null) {
                            listener.onComplete(null, new FacebookException(response.getError().getErrorMessage()));
                        } else {
                            Bundle values = new Bundle();
                            values.putString("request", response.getGraphObject().getInnerJSONObject().optString("id"));
                            String[] to = parameters.getString("to", "").split(",");
                            for (int i = 0; i < to.length; i++) {
                                values.putString("to[" + i + "]", to[i]);
                            }
                            listener.onComplete(values, null);
                        }
                        dismiss();
                    }
                }).executeAsync();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel gives a plain FacebookException here; the SDK's WebDialog gives a
                // FacebookOperationCanceledException.
                listener.onComplete(null, new FacebookException("User canceled the request."));
            }
        });
    }
}
