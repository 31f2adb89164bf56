/*
 * Runs one HTTP POST or GET off the UI thread through AsyncTask. It tries up to three times until
 * a 200 body arrives, then hands the body, or null, to a MasterHttpCallBack on the UI thread.
 * doPost and doGet store the callback and call execute, so each instance serves exactly one
 * request. params[0] is the URL and, for POST, params[1] is the form list. Cancellation routes to
 * onCancel instead of onResponse, and the callback is cleared after one delivery.
 */
package com.lib.master.utils;

import android.os.AsyncTask;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MasterAsyTask extends AsyncTask<Object, Void, String> {
	private static final int BUFFER_SIZE = 1024 * 8;

	private static final int MAX_RETRY_TIME = 3;
	/**
	 * Milliseconds, applied to both the connect phase and socket reads of each attempt.
	 */
	private static final int TIME_OUT = 20000;

	/**
	 * Fixed at construction; it decides whether doInBackground reads params[1] as a form body.
	 */
	public static enum TASK {
		POST, GET
	}

	private TASK task;
	private int retryCount;
	private MasterHttpCallBack callBack;

	public MasterAsyTask(TASK task) {
		this.task = task;
	}

	public void doPost(String url, ArrayList<NameValuePair> parameter, MasterHttpCallBack callBack) {
		this.callBack = callBack;
		// A null list is replaced with an empty one, so the cast and UrlEncodedFormEntity in
		// doInBackground always get a list.
		execute(url, (parameter == null) ? new ArrayList<NameValuePair>() : parameter);
	}

	public void doGet(String url, MasterHttpCallBack callBack) {
		this.callBack = callBack;
		execute(url);
	}

	@Override
	protected String doInBackground(Object... params) {
		String result = null;

		// Stops at the first non-null body or after three attempts. For example, 500, 500, 200
		// returns the third body, while three IOExceptions return null.
		while (result == null && retryCount < MAX_RETRY_TIME) {
			// Checked before each attempt, so cancelling stops further retries but not a request
			// already in flight.
			if (isCancelled()) {
				result = null;
				break;
			}

			HttpClient httpClient = getHttpClient();

			try {
				HttpUriRequest httpRequest = null;
				if (task == TASK.POST) {
					// Concatenating "" turns the Object parameter into the URL string.
					HttpPost post = new HttpPost(params[0] + "");
					post.setEntity(new UrlEncodedFormEntity((ArrayList<NameValuePair>) params[1], "utf-8"));
					httpRequest = post;
				} else if (task == TASK.GET) {
					httpRequest = new HttpGet(params[0] + "");
				}

				HttpResponse httpResp = httpClient.execute(httpRequest);
				int statusCode = httpResp.getStatusLine().getStatusCode();
				LogUtil.d("StatusCode:" + statusCode);
				if (statusCode == HttpStatus.SC_OK) {
					// Only 200 sets a result; any other code, such as 404, leaves null and starts
					// another attempt.
					result = EntityUtils.toString(httpResp.getEntity());
				}
				if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
					LogUtil.d("code:" + statusCode + "\t msg:" + EntityUtils.toString(httpResp.getEntity()));
				}
			} catch (ClientProtocolException e) {
				result = null;
			} catch (IOException e) {
				result = null;
			} finally {
				// Each attempt builds its own client, and shutting it down in finally releases its
				// connections whether the request succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}

			// Counted after every attempt, successful or not; the loop condition then ends on the
			// result instead.
			retryCount++;
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Skipped after cancellation so a caller never receives both onResponse and onCancel;
		// clearing the field makes delivery one-shot.
		if (callBack != null && !isCancelled()) {
			callBack.onResponse(result);
			callBack = null;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (callBack != null) {
			callBack.onCancel();
			callBack = null;
		}
	}

	/**
	 * A fresh configuration each time; redirects are followed automatically.
	 */
	private HttpClient getHttpClient() {
		HttpParams httpParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
		HttpConnectionParams.setSocketBufferSize(httpParams, BUFFER_SIZE);
		HttpClientParams.setRedirecting(httpParams, true);
		return new DefaultHttpClient(httpParams);
	}

}
