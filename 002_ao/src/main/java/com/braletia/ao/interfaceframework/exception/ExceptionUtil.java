/*
 * Turns any Throwable into a Response carrying a result code and message, and logs it. Each branch
 * tests a different exception type.
 */
package com.braletia.ao.interfaceframework.exception;

import com.braletia.ao.common.beanutil.NoMethodException;
import com.braletia.ao.interfaceframework.controller.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExceptionUtil {
	private static Response getResponse() {
		return new Response();
	}

	/**
	 * The returned Response is newly created, except for RcException, which supplies its own.
	 */
	public static Response toXml(Throwable e) {
		Response response = getResponse();

		if (e instanceof NbiException) {
			NbiException ex = (NbiException) e;

			// NbiException codes from 3000 to 9999 inclusive are reported as RC.UNKNOWN_ERROR but
			// keep their message: code 3100 becomes 9000, while 1080 passes through unchanged.
			if (ex.getCode() >= 3000 && ex.getCode() <= 9999) {
				response.setRc(RC.UNKNOWN_ERROR);
				response.setMsg(ex.getMessage());
			} else {
				response.setRc(ex.getCode());
				response.setMsg(ex.getMessage());
			}

			// Error level gets only the message, and the stack trace appears only at debug level.
			LOG.error(e.getMessage());
			LOG.debug(e.getMessage(), e);
		} else if (e instanceof RcException) {
			RcException ex = (RcException) e;
			// getResponse writes the exception's rc and message into the response it returns.
			response = ex.getResponse();
			LOG.error(e.getMessage());
			LOG.debug(e.getMessage(), e);
		} else if (e instanceof NoMethodException) {
			response.setRc(RcException.NO_METHOD);
			response.setMsg(e.getMessage());

			LOG.error(e.getMessage());
			LOG.debug(e.getMessage(), e);
		} else {
			// Any other Throwable gets a fixed message instead of its own, and the stack trace is
			// logged at error level.
			response.setRc(RcException.SYSTEM_ERROR);
			response.setMsg("System Error!");

			LOG.error(e.getMessage(), e);
		}

		return response;
	}

	private final static Log LOG = LogFactory.getLog(ExceptionUtil.class);
}
