/*
 * Uses the ajax helpers from a Spring MVC controller. page puts an empty Page in the model for the
 * page view. auth and role answer with the login redirect or the access alert. fail throws, so the
 * handler below turns the exception into an error message.
 */
package com.braletia.example.web;

import com.braletia.ao.model.Page;
import com.braletia.ao.util.AjaxResultUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The example's Spring MVC controller, under /web.
 */
@Controller
public class PageController {

	@RequestMapping("/page")
	public String page(Model model) {
		model.addAttribute("page", new Page());
		return "page";
	}

	@RequestMapping("/auth")
	public void auth(HttpServletRequest request, HttpServletResponse response) throws IOException {
		AjaxResultUtil.writeAuth(request, response, "/login.jsp");
	}

	@RequestMapping("/role")
	public void role(HttpServletRequest request, HttpServletResponse response) throws IOException {
		AjaxResultUtil.writeRole(request, response, "/login.jsp");
	}

	@RequestMapping("/fail")
	public void fail() {
		throw new IllegalStateException("Something went wrong");
	}

	/**
	 * Catches any exception from this controller's handlers and writes it as an ajaxMsg of type
	 * error, so fail's text reaches the client as JSON.
	 */
	@ExceptionHandler(Exception.class)
	public void handle(Exception exception, HttpServletResponse response) throws IOException {
		AjaxResultUtil.writeExcept(exception, response);
	}
}
