/*
 * Unchecked exception tied to a result code, whose message comes from RcUtil's resource bundles
 * under key "rc_" plus the code. It can carry a Response that getResponse fills with the code and
 * message. Stack traces are cut to five frames.
 */
package com.braletia.ao.interfaceframework.exception;

import com.braletia.ao.interfaceframework.controller.Response;

import java.io.PrintStream;

public class RcException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	public static final int INVALID_TOKEN = 1000;// 鉴权信息验证失败

	public static final int NO_METHOD = 1101;// 方法不存在

	public static final int SYSTEM_ERROR = 9000;// 系统错误

	public static final int INVALID_EMAIL = 1110;
	
	public static final int INVALID_USERNAME = 1105;

	public static final int INVALID_PASSWORD = 1106;

	/**
	 * 普通用户账号已存在
	 */
	public static final int USER_EXISTED = 1112;
	/**
	 * 无效的APPID
	 */
	public static final int INVALID_APPID = 1002;
	/**
	 * 无效的APPSIG
	 */
	public static final int INVALID_APPSIG = 1003;
	
	/**
	 * 用户鉴权失败
	 */
	public static final int USER_AUTH_FAILED = 1201;
	/**
	 * 无效的上传
	 */
	public static final int INVALID_UPLOADING_FAILED = 1337;

	protected int rc;

	/**
	 * Created lazily by getResponse when no caller-supplied response is set.
	 */
	private Response response;

	/**
	 * For rc 1101 the message is the bundle value for "rc_1101", or "" if no bundle has that key.
	 */
	public RcException(int rc) {
		super(RcUtil.getValue("rc_" + rc));

		setRc(rc);
	}

	/**
	 * this(rc) must run first to set the message and code before the response is attached.
	 */
	public RcException(int rc, Response response) {
		this(rc);

		setResponse(response);
	}

	public RcException(int rc, Throwable cause) {
		super(RcUtil.getValue("rc_" + rc), cause);

		setRc(rc);
	}

	public RcException(int rc, Throwable cause, Response response) {
		this(rc, cause);

		setResponse(response);
	}

	public int getRc() {
		return rc;
	}

	/**
	 * Each call overwrites rc and msg on the same held object, so a supplied response loses its
	 * own values in those two fields.
	 */
	public Response getResponse() {
		if (response == null) {
			response = new Response();
		}

		response.setRc(getRc());
		response.setMsg(getMessage());

		return response;
	}

	// Only the first five frames are exposed
	@Override
	public StackTraceElement[] getStackTrace() {
		StackTraceElement[] srcs = super.getStackTrace();
		// With 12 frames five are kept, and with 3 frames all three are kept.
		int length = srcs.length < 5 ? srcs.length : 5;

		StackTraceElement[] dest = new StackTraceElement[length];

		System.arraycopy(srcs, 0, dest, 0, length);

		return dest;
	}

	@Override
	public void printStackTrace(final PrintStream s) {
		// Locking the stream keeps these lines together when other code prints to the same stream
		// under the same lock.
		synchronized (s) {
			s.println(this);

			// Reads the full trace from the superclass, and the loop applies the same five-frame
			// limit.
			StackTraceElement[] trace = super.getStackTrace();
			for (int i = 0; i < trace.length && i < 5; i++)
				s.println("\tat " + trace[i]);
		}
	}

	public void setRc(int rc) {
		this.rc = rc;
	}

	public void setResponse(Response response) {
		this.response = response;
	}
}
