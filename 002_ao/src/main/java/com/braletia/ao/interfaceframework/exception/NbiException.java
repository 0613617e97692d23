/*
 * Unchecked exception carrying an integer result code next to its message. ExceptionUtil turns the
 * code into a Response.
 */
package com.braletia.ao.interfaceframework.exception;

public class NbiException extends RuntimeException {
	private static final long serialVersionUID = -2106104971599812984L;

	/**
	 * Constructors that take no code keep this default of 9000.
	 */
	private int _code = RC.UNKNOWN_ERROR;

	public NbiException() {
		super();
	}

	public NbiException(final int code) {
		super();

		_code = code;
	}

	public NbiException(final int code, final String msg) {
		super(msg);

		_code = code;
	}

	/**
	 * The code goes through setCode here, but the other constructors assign it directly; either
	 * way the result is the same.
	 */
	public NbiException(final int code, final Throwable cause) {
		super(cause);

		setCode(code);
	}

	public NbiException(final String message) {
		super(message);
	}

	public NbiException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public NbiException(final Throwable cause) {
		super(cause);
	}

	public int getCode() {
		return _code;
	}

	public void setCode(final int code) {
		_code = code;
	}

	/**
	 * Produces the class name, then "[code=N] ", then the message, for example
	 * "...NbiException[code=1080] bad arg".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		String message = getLocalizedMessage();

		sb.append(getClass().getName());
		sb.append("[code=").append(_code).append("] ");
		// A null message adds nothing, leaving the trailing space after the bracket.
		sb.append((message != null) ? message : "");

		return sb.toString();
	}
}
