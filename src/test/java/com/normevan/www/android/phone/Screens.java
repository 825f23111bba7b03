package com.normevan.www.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.server.Server;

/** What the tests and the start share: the server stand-in, waiting for its answers, reading a screen. */
public class Screens {

	/** A port of the server's name where nothing answers: a request sent there fails as with no network. */
	public static final String NOWHERE = "http://www.artgallery.example:1";

	public static void serve() {
		Server.start();
	}

	/** Logs the seed user in as LoginActivity does after /api/users/login: the "config" preferences. */
	public static void loginAs(String userCode) {
		JSONObject u = Server.record("users", "code", userCode);
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("token", u.optString("token")).putString("usercode", userCode)
				.putString("username", u.optString("username")).putString("phone", u.optString("phone"))
				.putString("email", u.optString("email")).putString("avatar", u.optString("avatar"))
				.putString("type", u.optString("type")).putString("sex", u.optString("sex"))
				.putInt("is_wallet", u.optInt("is_wallet")).putInt("is_real", u.optInt("is_real"))
				.putBoolean("islogin", true).commit();
	}

	/**
	 * A server that answers when the test says: on its own thread, takes the next HTTP request to the
	 * socket and, once the gate opens, answers 200 with the header lines and the body given.
	 */
	public static void answerOnce(ServerSocket server, CountDownLatch gate, String headers, String body) {
		new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				}
				gate.await();
				byte[] b = body.getBytes(StandardCharsets.UTF_8);
				s.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + headers + "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				s.getOutputStream().write(b);
			} catch (IOException | InterruptedException e) {
				// the test then fails on what the screen shows
			}
		}).start();
	}

	/** Runs the main looper (HTTP answers arrive on it) until the condition holds, for 10 s at most. */
	public static boolean settle(BooleanSupplier until) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (until.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Pulls a list down well past its header and lets go, as a finger does to refresh it. */
	public static void pull(View list) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 10 : 600, 0));
		}
	}

	/** The texts the screen shows, one per line, in view order. */
	public static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		text(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	public static String text(View v) {
		StringBuilder sb = new StringBuilder();
		text(v, sb);
		return sb.toString();
	}

	private static void text(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				sb.append(t.toString().trim()).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				text(g.getChildAt(i), sb);
			}
		}
	}
}
