// Stand-in for xUtils 2's HttpUtils: real HTTP with HttpURLConnection on a worker thread, callbacks on the main thread.
package com.lidroid.xutils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Runs each send on a new thread over HttpURLConnection, then posts onSuccess with the UTF-8 body
 * or onFailure with an HttpException to the main looper.
 */
public class HttpUtils {

	/** A POST sends the params' body entity; a non-2xx answer or an IO error goes to onFailure. */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// Unlike xUtils, where send returns a cancellable HttpHandler, this request cannot be
		// cancelled once started.
		new Thread() {
			String body, msg;
			HttpException error;

			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method.name());
					HttpEntity entity = params == null ? null : params.getEntity();
					if (entity != null && method == HttpMethod.POST) {
						conn.setDoOutput(true);
						if (entity.getContentType() != null) {
							conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
						}
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
					}
					int code = conn.getResponseCode();
					if (code / 100 == 2) {
						body = new String(conn.getInputStream().readAllBytes(), "UTF-8");
					} else {
						msg = conn.getResponseMessage();
						error = new HttpException(code + " " + msg, null);
					}
					conn.disconnect();
				} catch (IOException e) {
					msg = e.getMessage();
					error = new HttpException(e.toString(), e);
				}
				handler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {
						if (error == null) {
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						} else {
							callBack.onFailure(error, msg);
						}
					}
				});
			}
		}.start();
	}
}
