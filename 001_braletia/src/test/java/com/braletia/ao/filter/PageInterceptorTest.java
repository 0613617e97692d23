/*
 * Checks that PageInterceptor.postHandle copies the request's query string into the model's Page,
 * leaves the Page unchanged when there is no query string, and accepts a null ModelAndView.
 */
package com.braletia.ao.filter;

import static org.junit.Assert.assertEquals;

import com.braletia.ao.model.Page;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class PageInterceptorTest {

	private final PageInterceptor interceptor = new PageInterceptor();

	/**
	 * Builds a GET request with the given query string and a model holding a Page preset to
	 * paramUrl beside a value that is not a Page. It runs postHandle with no handler and returns
	 * that same Page, so the test sees what the interceptor wrote into it.
	 */
	private Page postHandle(String queryString, String paramUrl) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/list");
		request.setQueryString(queryString);
		Page page = new Page();
		page.setParamUrl(paramUrl);
		ModelAndView mav = new ModelAndView("list");
		mav.addObject("page", page);
		mav.addObject("title", "not a page");
		interceptor.postHandle(request, new MockHttpServletResponse(), null, mav);
		return page;
	}

	@Test
	public void pageGetsTheQueryString() throws Exception {
		assertEquals("p=2&name=x", postHandle("p=2&name=x", null).getParamUrl());
	}

	@Test
	public void withoutQueryStringPageKeepsItsParamUrl() throws Exception {
		assertEquals("p=1", postHandle(null, "p=1").getParamUrl());
	}

	@Test
	public void nullModelAndViewIsLeftAlone() throws Exception {
		interceptor.postHandle(new MockHttpServletRequest(), new MockHttpServletResponse(), null, null);
	}
}
