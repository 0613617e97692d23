/*
 * Serializable result holder with plain getters and setters: a numeric result code, error and
 * success messages, a status, a back URL and two extra numeric slots.
 */
package com.braletia.ao.model;

import java.io.Serializable;

public class Response implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 0.
	 */
	private int result=0;
	/**
	 * The messages and back URL start as empty strings, not null, while status and the two numeric
	 * slots start as null.
	 */
	private String errorMessage="";
	private String successMessage="";
	private String status;
	private Long llong;
	private Integer iint;
	private String backurl="";
	
	public String getBackurl() {
		return backurl;
	}
	public void setBackurl(String backurl) {
		this.backurl = backurl;
	}
	public Long getLlong() {
		return llong;
	}
	public void setLlong(Long llong) {
		this.llong = llong;
	}
	public Integer getIint() {
		return iint;
	}
	public void setIint(Integer iint) {
		this.iint = iint;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public int getResult() {
		return result;
	}
	public String getStatus() {
		return status;
	}
	public String getSuccessMessage() {
		return successMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	
}
