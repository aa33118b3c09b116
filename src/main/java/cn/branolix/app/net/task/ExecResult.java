package cn.branolix.app.net.task;

import java.io.Serializable;

/**
 * The JSON envelope every REST reply comes in: {"success":true,"code":0,"msg":"","data":...}.
 * Gson fills it by the TypeToken the request passes (ExecResult&lt;X&gt;).
 */
public class ExecResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/** true when the server handled the request */
	public boolean success;
	/** error code when success is false */
	public int code;
	/** message to show, mostly on failure */
	public String msg;
	/** the payload */
	public T data;

	public ExecResult() {
	}

	public ExecResult(boolean success, int code, String msg, T data) {
		this.success = success;
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	@Override
	public String toString() {
		return "ExecResult{success=" + success + ", code=" + code + ", msg=" + msg + ", data=" + data + "}";
	}
}
