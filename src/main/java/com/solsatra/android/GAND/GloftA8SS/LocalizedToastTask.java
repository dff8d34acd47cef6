/*
 * Shows a short toast at the bottom of the screen with the refresh message in the language named
 * by GL2JNILib.languageCode. The text starts as the default string resource. It is replaced by the
 * matching resource when the code is one of fourteen known codes, and any other code keeps the
 * default. It must run on a thread that can show a Toast, such as the UI thread.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.solsatra.android.GAND.GloftA8SS.GLUtils.SUtils;

final class LocalizedToastTask implements Runnable {	
	@Override
	public void run() {
		// Strings come from SUtils' context, while the toast is built with
		// Game.getActivityContext().
		Context context = SUtils.getContext();
		String text = context.getString(R.string.it_refresh_message);
		// languageCode must be non-null because equals is called on it. For example, "de" selects
		// it_refresh_message_de, while "en" falls through to the default text.
		if (GL2JNILib.languageCode.equals("fr")) {
			text = context.getString(R.string.it_refresh_message_fr);
		} else if (GL2JNILib.languageCode.equals("de")) {
			text = context.getString(R.string.it_refresh_message_de);
		} else if (GL2JNILib.languageCode.equals("it")) {
			text = context.getString(R.string.it_refresh_message_it);
		} else if (GL2JNILib.languageCode.equals("es")) {
			text = context.getString(R.string.it_refresh_message_es);
		} else if (GL2JNILib.languageCode.equals("pt")) {
			text = context.getString(R.string.it_refresh_message_pt);
		} else if (GL2JNILib.languageCode.equals("ja")) {
			text = context.getString(R.string.it_refresh_message_ja);
		} else if (GL2JNILib.languageCode.equals("zh")) {
			text = context.getString(R.string.it_refresh_message_zh);
		} else if (GL2JNILib.languageCode.equals("ko")) {
			text = context.getString(R.string.it_refresh_message_ko);
		} else if (GL2JNILib.languageCode.equals("ru")) {
			text = context.getString(R.string.it_refresh_message_ru);
		} else if (GL2JNILib.languageCode.equals("tr")) {
			text = context.getString(R.string.it_refresh_message_tr);
		} else if (GL2JNILib.languageCode.equals("ar")) {
			text = context.getString(R.string.it_refresh_message_ar);
		} else if (GL2JNILib.languageCode.equals("th")) {
			text = context.getString(R.string.it_refresh_message_th);
		} else if (GL2JNILib.languageCode.equals("zt")) {
			// "zt" is a code of its own, matched separately from "zh".
			text = context.getString(R.string.it_refresh_message_zt);
		} else if (GL2JNILib.languageCode.equals("id")) {
			text = context.getString(R.string.it_refresh_message_id);
		}
		// Gravity.BOTTOM with zero offsets places the toast at the bottom edge.
		Toast localizedToast = Toast.makeText(Game.getActivityContext(), text, Toast.LENGTH_SHORT); localizedToast.setGravity(Gravity.BOTTOM, 0, 0); localizedToast.show();
	}
}
