/*
 * Stand-in for Google+'s +1 button (play-services plus), not served: a view that, once given a
 * URL, hands the +1 activity's intent for that URL to its listener when clicked.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public static final String ACTION_PLUS_ONE = "com.google.android.gms.plus.action.PLUS_ONE";

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    private OnPlusOneClickListener listener;
    private String url;
    private int size;

    public PlusOneButton(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null && url != null) {
                    listener.onPlusOneClick(new Intent(ACTION_PLUS_ONE).putExtra("url", url));
                }
            }
        });
    }

    /** setSize */
    public void a(int size) {
        // Only stored; the button's look never changes with it, unlike the Google+ button.
        this.size = size;
    }

    /** setOnPlusOneClickListener */
    public void a(OnPlusOneClickListener listener) {
        this.listener = listener;
    }

    /** initialize */
    public void a(String url, OnPlusOneClickListener listener) {
        this.url = url;
        this.listener = listener;
    }
}
