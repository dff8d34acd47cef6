/*
 * Drives PopUpsBridgeClass, the bridge the engine calls, against a Robolectric Game activity, and
 * plays the page events by hand through the WebViewClient that the pop-up's WebView holds. Each
 * test checks the view's layout and visibility and the OnViewState calls that enginestub.Engine
 * records, read back in order with Engine.named. OnViewState(0) is recorded when the pop-up
 * becomes visible and OnViewState(1) when it is hidden, and a call that changes nothing records
 * nothing.
 */
package com.solsatra.android.GAND.GloftA8SS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import enginestub.Engine;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The engine's pop-up calls (PopUpsBridgeClass) over the game, and the page events after them. */
@RunWith(RobolectricTestRunner.class)
public class PopUpsTest {
	/**
	 * Robolectric's WebView only records loadUrl, so nothing is fetched from this address; the
	 * tests fire the page events themselves.
	 */
	private static final String URL = "http://127.0.0.1/popup.html";

	@Before
	public void setUp() {
		// The bridge works on Game.instance, so each test gives it a new activity, built with
		// get() and not taken through its lifecycle.
		Game.instance = Robolectric.buildActivity(Game.class).get();
	}

	private static WebView view() {
		// Valid only while a pop-up exists: HidePopUp sets the manager's component to null, which
		// is why the tests keep the view in a local.
		return PopUpsManager.GetInstance().component.view;
	}

	private static WebViewClient client() {
		// Read afresh on each call because UpdatePopUp installs a new client for each load.
		return shadowOf(view()).getWebViewClient();
	}

	private static List<String> states(String... calls) {
		return Arrays.asList(calls);
	}

	@Test
	public void loadedPopUpShowsAtItsBoundsAndReportsVisibility() {
		// The arguments run top, left, bottom, right: left 20, top 10, width 220 - 20 = 200 and
		// height 110 - 10 = 100, as the assertion below checks.
		PopUpsBridgeClass.ShowPopUp(URL, 10, 20, 110, 220);
		WebView view = view();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(20, 10, 200, 100), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
		assertTrue(view.getRootView() == Game.instance.getWindow().getDecorView());
		assertEquals(URL, shadowOf(view).getLastLoadedUrl());
		// Loading alone does not show it; only a finished page does.
		assertEquals(View.GONE, view.getVisibility());

		client().onPageStarted(view, URL, null);
		client().onPageFinished(view, URL);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(states("OnViewState(0)"), Engine.named("OnViewState"));

		PopUpsBridgeClass.SetPopUpVisible(false);
		// The second hide changes nothing, so only one OnViewState(1) follows.
		PopUpsBridgeClass.SetPopUpVisible(false);
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(states("OnViewState(0)", "OnViewState(1)"), Engine.named("OnViewState"));
	}

	@Test
	public void updateReloadsAndHideRemoves() {
		PopUpsBridgeClass.ShowPopUp(URL, 0, 0, 50, 50);
		WebView view = view();
		WebViewClient first = client();
		first.onPageFinished(view, URL);

		PopUpsBridgeClass.UpdatePopUp();
		WebViewClient second = client();
		assertNotSame(first, second);
		// The earlier load's events are stale: its links are stopped, its error is ignored.
		assertTrue(first.shouldOverrideUrlLoading(view, URL + "?next"));
		assertFalse(second.shouldOverrideUrlLoading(view, URL + "?next"));
		first.onReceivedError(view, -2, "lost", URL);
		second.onPageFinished(view, URL);
		assertEquals(View.VISIBLE, view.getVisibility());
		// Still one OnViewState(0) after the reload and the new page's finish, so the reload
		// reported nothing.
		assertEquals(states("OnViewState(0)"), Engine.named("OnViewState"));

		PopUpsBridgeClass.HidePopUp();
		assertNull(view.getParent());
		assertNull(PopUpsManager.GetInstance().component);
		assertEquals(states("OnViewState(0)", "OnViewState(1)"), Engine.named("OnViewState"));
		// A finish arriving after the pop-up was removed neither shows it nor reports.
		second.onPageFinished(view, URL);
		assertEquals(2, Engine.named("OnViewState").size());
	}

	@Test
	public void progressDialogAndErrorPopUp() throws Exception {
		PopUpsBridgeClass.ShowProgressDialog(true, "Loading");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Not cancelable, so the back key cannot close it; only ShowProgressDialog(false, ...)
		// dismisses it.
		assertFalse(shadowOf(progress).isCancelable());
		assertEquals("Loading", shadowOf(progress).getMessage());
		// The same dialog is dismissed, not another one shown; the message may be null when
		// hiding.
		PopUpsBridgeClass.ShowProgressDialog(false, null);
		assertFalse(progress.isShowing());
		assertTrue(shadowOf(progress).hasBeenDismissed());

		// The engine calls from its own thread and waits for the pop-up.
		final boolean[] shown = new boolean[1];
		Thread engine = new Thread(new Runnable() {
			public void run() {
				shown[0] = PopUpsBridgeClass.ShowError("No connection", "Try again later");
			}
		});
		engine.start();
		// Robolectric runs posted main-thread work only when the main looper is idled, so this
		// loop keeps idling while the engine thread waits; a plain join() would never return.
		while (engine.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			engine.join(10);
		}
		assertTrue(shown[0]);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("No connection", shadowOf(error).getTitle());
		assertEquals("Try again later", shadowOf(error).getMessage());
		// The looper is idled after the click so any posted dismissal runs before the check.
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(error.isShowing());
	}

	@Test
	public void failedPageDisablesThePopUp() {
		PopUpsBridgeClass.ShowPopUp(URL, 0, 0, 50, 50);
		WebView view = view();
		// Asked to show before the page loaded: it stays hidden, and nothing changed to report.
		PopUpsBridgeClass.SetPopUpVisible(true);
		assertEquals(View.GONE, view.getVisibility());
		client().onPageFinished(view, URL);
		PopUpsBridgeClass.SetPopUpVisible(true);
		assertEquals(states("OnViewState(0)"), Engine.named("OnViewState"));

		// An error while shown hides it and is reported; the error page's finish does not show it.
		PopUpsBridgeClass.UpdatePopUp();
		client().onReceivedError(view, -2, "lost", URL);
		client().onPageFinished(view, URL);
		PopUpsBridgeClass.SetPopUpVisible(true);
		// Even an explicit SetPopUpVisible(true) leaves it hidden after the error, and adds no
		// report.
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(states("OnViewState(0)", "OnViewState(1)"), Engine.named("OnViewState"));
	}
}
