/*
 * Static helpers that write straight to the servlet response writer: an error wrapped in an
 * ajaxMsg body, and script snippets that either send the top window to a login page or show an
 * access-denied alert. Each writer picks HTML script output when the Accept header contains
 * text/html, and otherwise sets the JSON content type and wraps the script under a fnc key. toJSON
 * serializes with a new Jackson ObjectMapper on each call.
 */
package com.braletia.ao.util;

import com.braletia.ao.model.AjaxResultMsg;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class AjaxResultUtil {

	private static Logger log = Logger.getLogger(AjaxResultUtil.class);
	
	public final static String HEAD_REQUEST_TYPE_PARAM = "X-Requested-With";
	public final static String HEAD_REQUEST_TYPE_AJAX = "XMLHttpRequest";
	
	private final static String DEFAULT_CHARSET = "utf-8";
	private final static String CONTENT_TYPE = "application/json; charset="+DEFAULT_CHARSET;
	private final static String HEAD_ACCEPT = "Accept";
	public final static String ERROR = "error";
	
	public static void writeExcept(Throwable exception, HttpServletResponse resp) throws IOException {
		resp.setContentType(CONTENT_TYPE);
		AjaxResultMsg msg = new AjaxResultMsg(AjaxResultUtil.ERROR);
		msg.setMsg(exception.getMessage());
		try {
			// The ajaxMsg key is written without quotes around it, and any failure from the writer
			// is logged and swallowed rather than thrown.
			resp.getWriter().write("{ajaxMsg:"+ toJSON(msg) +"}");
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}
	}
	
	
	public static void writeAuth(HttpServletRequest hRequest, HttpServletResponse hResponse,String page_login) throws IOException{
		String accept = hRequest.getHeader(HEAD_ACCEPT);
		StringBuffer result = new StringBuffer(200);
		if(accept != null && accept.indexOf("text/html")!=-1){
			//渲染成html
			result.append("<script>")
			.append("window.top.location.href=\"")
			.append(hRequest.getContextPath())
			.append(page_login)
			.append("\"")
			.append("</script>");
		}else{
			//渲染成json
			hResponse.setContentType(CONTENT_TYPE);
			result.append("{\"fnc\":")
			.append("window.top.location.href=\"")
			.append(hRequest.getContextPath())
			.append(page_login)
			.append("\"")
			.append("}");
		}
		hResponse.getWriter().write(result.toString());
	}
	
	public static void writeRole(HttpServletRequest hRequest, HttpServletResponse hResponse,String page_login) throws IOException{
		String accept = hRequest.getHeader(HEAD_ACCEPT);
		StringBuffer result = new StringBuffer(200);
		// Same Accept test as writeAuth; page_login is not used in either branch.
		if(accept != null && accept.indexOf("text/html")!=-1){
			result.append("<script>")
			.append("window.alert(\"Sorry,you can't access this modual\")")
			.append("</script>");
		}else{
			hResponse.setContentType(CONTENT_TYPE);
			result.append("{\"fnc\":")
			.append("window.alert(\"Sorry,you can't access this modual\")")
			.append("}");
		}
		hResponse.getWriter().write(result.toString());
	}
	
	public static String toJSON(Object obj){
		try {
			return new ObjectMapper().writeValueAsString(obj);
		} catch (Throwable e) {
			e.printStackTrace();
		}           
		// Returns null when serialization throws, after printing the stack trace.
		return null;
	}

}
