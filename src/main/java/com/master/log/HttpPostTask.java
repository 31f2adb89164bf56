/*
 * Sends one form-encoded POST off the main thread and returns the body through a
 * MasterHttpCallBack. postRequest stores the callback and starts the AsyncTask with the URL and
 * the name-value pairs. doInBackground retries the request until it gets a 200 answer, up to three
 * attempts. onPostExecute then passes the body, or null after the last failure, to onResponse on
 * the main thread; cancelling calls onCancel instead. Each callback fires at most once because it
 * is cleared after use, and an instance runs only once, so every request needs a new one from
 * newInstance.
 */
package com.master.log;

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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http POST 请求异步类
 */
@SuppressWarnings("rawtypes")
public final class HttpPostTask extends AsyncTask {
    /** 请求超时时间(ms) */
    private static final int TIMEOUT_MS = 20 * 1000;
    /** HTTP请求缓冲区大小 */
    private static final int BUFFER_SIZE = 8192;
    /** 日志输出TAG */
    private static final String TAG = "task";
    /** 回调对象 */
    private MasterHttpCallBack callback;
    /** 最大重传次数 */
    private static final int MAX_RETRIES = 3;

    /** 当前重传次数 */
    private int retryCount;


    /**
     * Runs on the AsyncTask worker thread and receives the two objects passed to execute.
     */
    @Override
    protected final String doInBackground(Object[] params) {
        return sendPostRequest(params);
    }

    /**
     * Runs on the main thread after doInBackground returns, and only if the task was not
     * cancelled.
     */
    @Override
    protected final void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    /**
     * 创建一个新的HttpPostTask实例
     *
     * @return
     */
    public static HttpPostTask newInstance() {
        return new HttpPostTask();
    }

    /**
     * 发送POST请求
     *
     * @param url 地址
     * @param kvList 参数
     * @param callback 回调
     */
    @SuppressWarnings("unchecked")
    public final void postRequest(String url, ArrayList<NameValuePair> kvList,  MasterHttpCallBack callback) {
        // The callback is set before execute so it is in place when the result arrives. A second
        // call on the same instance makes execute throw IllegalStateException. A null kvList
        // becomes an empty list, so the form entity always has a list to encode.
        this.callback = callback;
        this.execute(url, kvList == null ? new ArrayList<NameValuePair>() : kvList);
    }

    /**
     * 发送post请求
     * 会阻塞线程
     *
     * @param params [url, params]
     * @return String response
     */
    @SuppressWarnings("unchecked")
    private String sendPostRequest(Object... params) {
        // Only a 200 status sets response; any other status counts as a failure and is retried
        // without reading its body. Example: 500, 500, then 200 runs the loop three times and
        // returns the third body. Three non-200 answers or three exceptions end with retryCount at
        // 3 and return null.
        String response = null;
        // -重传
        while (response == null && retryCount < MAX_RETRIES) {
            // --取消
            if (this.isCancelled())
                return response;
            // Each attempt builds a new client, and the finally block shuts down its connection
            // manager, so no connection carries over between retries.
            HttpClient client = createHttpClient();
            HttpPost httpPost = new HttpPost(String.valueOf(params[0]));
            try {
                // --键值对
                httpPost.setEntity(new UrlEncodedFormEntity((ArrayList<NameValuePair>) params[1], "utf-8"));
                HttpResponse httpResponse = client.execute(httpPost);
                int code = httpResponse.getStatusLine().getStatusCode();
                // --成功
                if (code == HttpStatus.SC_OK) {
                    response = EntityUtils.toString(httpResponse.getEntity());
                    LogUtil.i("Analytics", TAG, "code:"+code+"\tresponse:"+response);
                }
                // --日志
                LogUtil.d("Analytics", TAG, "url:"+params[0]);
                LogUtil.d("Analytics", TAG, "code:"+code+"\nmsg:"+response);
            } catch (ClientProtocolException e) {
                response = null;
                LogUtil.e("Analytics", TAG, "url:" + params[0] + "\t" + e);
            } catch (IOException e) {
                response = null;
                LogUtil.e("Analytics", TAG, "url:" + params[0] + "\t" + e);
            } catch (Exception e) {
                response = null;
                LogUtil.e("Analytics", TAG, "url:" + params[0] + "\t" + e);
            } finally {
                client.getConnectionManager().shutdown();
            }
            // --重传次数
            retryCount++;
        }
        return response;
    }

    /**
     * 分发结果
     *
     * @param result 结果
     */
    @SuppressWarnings("unchecked")
    private void deliverResult(String result) {
        super.onPostExecute(result);
        // A task cancelled after its result was computed gets no onResponse. Clearing the callback
        // afterwards means it can be delivered only once.
        if (callback != null && !this.isCancelled()) {
            callback.onResponse(result);
            callback = null;
        }
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // Cancellation reports onCancel once and then clears the callback, so no onResponse can
        // follow it.
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
    }

    /**
     * 实例化HttpClient
     *
     */
    private static HttpClient createHttpClient() {
        // Connect and read timeouts are each 20 seconds per attempt, so across three attempts an
        // unresponsive server can hold the worker for about two minutes before the callback
        // receives null. Redirects are followed automatically.
        HttpParams params = new BasicHttpParams();

        // Default connection and socket timeout of 20 seconds.
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
        HttpClientParams.setRedirecting(params, true);

        return new DefaultHttpClient(params);
    }
}
