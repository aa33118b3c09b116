package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.branolix.app.net.task.ExecResult;

import com.google.gson.Gson;
import com.luki.x.XLog;
import com.luki.x.task.AsyncResult;
import com.luki.x.task.TaskCallBack;
import com.luki.x.task.TaskParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request helper per screen task: posts the form parameters to the REST url on a worker
 * thread (HttpURLConnection), parses the reply with Gson into ExecResult&lt;T&gt; by the Type given,
 * and hands the AsyncResult to the callback on the main thread. The constructors choose whether
 * a loading dialog shows while the request runs.
 */
public class AsyncRequest<T> {
	private static final String TAG = "AsyncRequest";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	private static final Gson gson = new Gson();
	private static final ExecutorService parallelExecutor = Executors.newCachedThreadPool();
	private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
	/** reply text cache for requests sent with a cache time: key -> {time, text} */
	private static final Map<String, Object[]> replyCache = new HashMap<>();

	private final Context context;
	private final boolean showLoading;
	private final boolean cancelable;
	private final String message;
	private final List<Call> calls = new ArrayList<>();

	public AsyncRequest(Context context) {
		this(context, null, false, true);
	}

	public AsyncRequest(Context context, boolean showLoading) {
		this(context, null, showLoading, true);
	}

	public AsyncRequest(Context context, boolean showLoading, boolean cancelable) {
		this(context, null, showLoading, cancelable);
	}

	public AsyncRequest(Context context, String message) {
		this(context, message, true, true);
	}

	public AsyncRequest(Context context, String message, boolean cancelable) {
		this(context, message, true, cancelable);
	}

	private AsyncRequest(Context context, String message, boolean showLoading, boolean cancelable) {
		this.context = context;
		this.message = message;
		this.showLoading = showLoading;
		this.cancelable = cancelable;
	}

	public Context getContext() {
		return context;
	}

	public void send(String url, Map<String, String> params, Type type, DefaultResultCallback<T> callback) {
		execute(new TaskParams.Builder(url).params(params).type(type).listener(callback).build());
	}

	/** Sent straight to the network, never answered from the cache. */
	public void sendDirect(String url, Map<String, String> params, Type type, DefaultResultCallback<T> callback) {
		execute(new TaskParams.Builder(url).params(params).type(type).listener(callback).disAllowLoadCache().build());
	}

	/** A reply younger than cacheTime ms is answered from the cache unless forceRefresh. */
	public void sendWithCacheTime(String url, Map<String, String> params, Type type, long cacheTime, boolean forceRefresh,
			DefaultResultCallback<T> callback) {
		TaskParams.Builder builder = new TaskParams.Builder(url).params(params).type(type).listener(callback).cacheTime(cacheTime);
		if (forceRefresh) {
			builder.disAllowLoadCache();
		}
		execute(builder.build());
	}

	public void execute(final TaskParams taskParams) {
		final Call call = new Call();
		synchronized (calls) {
			calls.add(call);
		}
		if (showLoading) {
			LoadingDialog.show(context, message, cancelable);
		}
		(taskParams.isParallel() ? parallelExecutor : serialExecutor).execute(new Runnable() {
			@Override
			public void run() {
				final AsyncResult<Object> result = load(taskParams);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						deliver(call, taskParams, result);
					}
				});
			}
		});
	}

	/** Drops the requests still running: their callbacks get onCancel instead of a result. */
	public void cancel() {
		List<Call> running;
		synchronized (calls) {
			running = new ArrayList<>(calls);
			calls.clear();
		}
		for (Call call : running) {
			call.cancelled = true;
		}
		if (showLoading && !running.isEmpty()) {
			LoadingDialog.dismiss();
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void deliver(Call call, TaskParams taskParams, AsyncResult<Object> result) {
		synchronized (calls) {
			calls.remove(call);
		}
		if (showLoading && !call.cancelled) {
			LoadingDialog.dismiss();
		}
		TaskCallBack listener = taskParams.getListener();
		if (listener == null) {
			return;
		}
		if (call.cancelled) {
			listener.onCancel();
		} else {
			listener.onResult(result);
		}
	}

	private static AsyncResult<Object> load(TaskParams taskParams) {
		AsyncResult<Object> result = new AsyncResult<>();
		String key = cacheKey(taskParams);
		try {
			String text = null;
			if (taskParams.getCacheTime() > 0 && taskParams.isAllowLoadCache()) {
				synchronized (replyCache) {
					Object[] cached = replyCache.get(key);
					if (cached != null && System.currentTimeMillis() - (Long) cached[0] < taskParams.getCacheTime()) {
						text = (String) cached[1];
						result.loadedFrom = AsyncResult.LoadedFrom.CACHE;
					}
				}
			}
			if (text == null) {
				text = post(taskParams);
			}
			result.resultStr = text;
			ExecResult<Object> execResult;
			if (taskParams.isParse()) {
				Object parsed = gson.fromJson(text, taskParams.getType());
				if (parsed instanceof ExecResult) {
					execResult = (ExecResult<Object>) parsed;
				} else {
					execResult = new ExecResult<>(parsed != null, 0, null, parsed);
				}
			} else {
				execResult = new ExecResult<Object>(true, 0, null, text);
			}
			result.t = execResult;
			result.status = execResult.success ? AsyncResult.ResultStatus.SUCCESS : AsyncResult.ResultStatus.FAILED;
			if (execResult.success && taskParams.getCacheTime() > 0 && result.loadedFrom == AsyncResult.LoadedFrom.NETWORK) {
				synchronized (replyCache) {
					replyCache.put(key, new Object[] {System.currentTimeMillis(), text});
				}
			}
		} catch (Exception e) {
			XLog.w(TAG, taskParams.getUrl() + " failed: " + e);
			result.e = e;
			result.status = AsyncResult.ResultStatus.ERROR;
			result.t = new ExecResult<Object>(false, -1, "网络连接失败，请稍后再试", null);
		}
		return result;
	}

	private static String cacheKey(TaskParams taskParams) {
		return taskParams.getUrl() + "?" + encode(taskParams.getParams());
	}

	private static String encode(Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				try {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return body.toString();
	}

	private static String post(TaskParams taskParams) throws Exception {
		String body = encode(taskParams.getParams());
		String url = taskParams.getUrl();
		boolean isGet = taskParams.getMethod() == TaskParams.Method.GET;
		if (isGet && !TextUtils.isEmpty(body)) {
			url = url + (url.contains("?") ? "&" : "?") + body;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setUseCaches(false);
			connection.setRequestProperty("Accept", "application/json");
			if (isGet) {
				connection.setRequestMethod("GET");
			} else {
				byte[] bytes = body.getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new java.io.IOException("HTTP " + status + " for " + taskParams.getUrl());
			}
			InputStream in = connection.getInputStream();
			try {
				return new String(FileUtils.readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private static class Call {
		volatile boolean cancelled;
	}

	/**
	 * The callback of a request. onResult -> handleResult -> onSuccess(data) when the envelope
	 * says success, else onError(code, msg) (-> onFail, logError: a toast) -> onComplete.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static class DefaultResultCallback<T> implements TaskCallBack {

		@Override
		public void onResult(Object result) {
			onResult((AsyncResult<ExecResult<T>>) result);
		}

		public void onResult(AsyncResult<ExecResult<T>> result) {
			handleResult(result);
		}

		public void handleResult(AsyncResult<ExecResult<T>> result) {
			ExecResult<T> execResult = result == null ? null : result.t;
			if (result != null && result.status == AsyncResult.ResultStatus.SUCCESS && execResult != null && execResult.success) {
				onSuccess(execResult.data);
			} else {
				onError(execResult == null ? -1 : execResult.code, execResult == null ? null : execResult.msg);
			}
			onComplete((AsyncResult<T>) (AsyncResult) result);
		}

		public void onSuccess(T data) {
		}

		public void onError(int code, String msg) {
			onFail(code, msg);
			logError(msg);
		}

		public void onFail(int code, String msg) {
		}

		protected void logError(String msg) {
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(msg);
			}
		}

		public void onComplete(AsyncResult<T> result) {
		}

		@Override
		public void onCancel() {
		}
	}
}
