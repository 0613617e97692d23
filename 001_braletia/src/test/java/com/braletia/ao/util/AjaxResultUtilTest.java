/*
 * Tests the three writers of AjaxResultUtil against Spring's mock request and response.
 * writeExcept always answers with JSON holding an ajaxMsg of type error and the exception's
 * message. writeAuth and writeRole answer with a script tag when the Accept header names
 * text/html, and with a JSON object holding a fnc entry otherwise. writeAuth puts the context path
 * in front of the redirect target.
 */
package com.braletia.ao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AjaxResultUtilTest {

	/**
	 * Spaces are stripped from the actual content type before comparing, so any spacing after the
	 * semicolon still matches this value.
	 */
	private static final String JSON = "application/json;charset=utf-8";

	/**
	 * Every request sits under context path /app, so a target of /login is expected back as
	 * /app/login.
	 */
	private MockHttpServletRequest request(String accept) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/x");
		request.setContextPath("/app");
		request.addHeader("Accept", accept);
		return request;
	}

	@Test
	public void writeExceptWritesTheMessageAsJson() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		AjaxResultUtil.writeExcept(new IllegalStateException("it broke"), response);
		assertEquals(JSON, response.getContentType().replace(" ", ""));
		String body = response.getContentAsString();
		assertTrue(body, body.startsWith("{ajaxMsg:{") && body.endsWith("}}"));
		assertTrue(body, body.contains("\"type\":\"error\"") && body.contains("\"msg\":\"it broke\""));
	}

	@Test
	public void writeAuthAnswersHtmlWithAScript() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		AjaxResultUtil.writeAuth(request("text/html,*/*"), response, "/login");
		// The HTML form of the reply sets no content type at all; only the JSON form sets one.
		assertNull(response.getContentType());
		assertEquals("<script>window.top.location.href=\"/app/login\"</script>", response.getContentAsString());
	}

	@Test
	public void writeAuthAnswersOthersWithJson() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		AjaxResultUtil.writeAuth(request("application/json"), response, "/login");
		assertEquals(JSON, response.getContentType().replace(" ", ""));
		assertEquals("{\"fnc\":window.top.location.href=\"/app/login\"}", response.getContentAsString());
	}

	@Test
	public void writeRoleAlertsInBothForms() throws Exception {
		String alert = "window.alert(\"Sorry,you can't access this modual\")";
		MockHttpServletResponse html = new MockHttpServletResponse();
		AjaxResultUtil.writeRole(request("text/html"), html, "/login");
		assertEquals("<script>" + alert + "</script>", html.getContentAsString());
		MockHttpServletResponse json = new MockHttpServletResponse();
		AjaxResultUtil.writeRole(request("*/*"), json, "/login");
		assertEquals(JSON, json.getContentType().replace(" ", ""));
		assertEquals("{\"fnc\":" + alert + "}", json.getContentAsString());
	}
}
