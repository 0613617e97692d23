/*
 * Carries the query string of a list request so page links can repeat it; paramUrl is null until
 * something sets it.
 */
package com.braletia.ao.model;

/**
 * A page of a list view. PageInterceptor gives it the request's query string, so the view can build
 * links to other pages with the same parameters.
 */
public class Page {
	private String paramUrl;

	public String getParamUrl() {
		return paramUrl;
	}
	public void setParamUrl(String paramUrl) {
		this.paramUrl = paramUrl;
	}
}
