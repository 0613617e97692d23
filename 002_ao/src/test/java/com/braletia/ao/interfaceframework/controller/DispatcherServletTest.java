package com.braletia.ao.interfaceframework.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

public class DispatcherServletTest
{
    public static class SumResult extends DataResponse
    {
        private static final long serialVersionUID = 1L;

        private int sum;

        public int getSum()
        {
            return sum;
        }

        public void setSum(int sum)
        {
            this.sum = sum;
        }
    }

    public static class CalcService
    {
        public SumResult add(HashMap<String, Object> params)
        {
            SumResult result = new SumResult();
            result.setSum(Integer.parseInt((String)params.get("a")) + Integer.parseInt((String)params.get("b")));
            return result;
        }

    }

    private DispatcherServlet servlet;

    @Before
    public void setUp()
        throws Exception
    {
        servlet = servlet("");
    }

    private DispatcherServlet servlet(String interceptors)
        throws Exception
    {
        MockServletContext servletContext = new MockServletContext();
        GenericWebApplicationContext context = new GenericWebApplicationContext(servletContext);
        context.registerBean("calc", CalcService.class);
        context.refresh();
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
        MockServletConfig config = new MockServletConfig(servletContext);
        config.addInitParameter("interceptors", interceptors);
        DispatcherServlet result = new DispatcherServlet();
        result.init(config);
        return result;
    }

    private static MockHttpServletRequest request(String... params)
    {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/api");
        for (int i = 0; i < params.length; i += 2)
        {
            request.addParameter(params[i], params[i + 1]);
        }
        return request;
    }

    private String body(DispatcherServlet servlet, MockHttpServletRequest request)
        throws Exception
    {
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response.getContentAsString();
    }

    private JSONObject call(String... params)
        throws Exception
    {
        return JSONObject.fromObject(body(servlet, request(params)));
    }

    @Test
    public void callAnswersJson()
        throws Exception
    {
        JSONObject reply = call("method", "calc.add", "a", "2", "b", "3");
        assertEquals(0, reply.getInt("rc"));
        assertEquals(5, reply.getJSONObject("data").getInt("sum"));
    }

    @Test
    public void outtypeOneAnswersXml()
        throws Exception
    {
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request("method", "calc.add", "a", "2", "b", "3", "outtype", "1"), response);
        assertTrue(response.getContentType().startsWith("text/xml"));
        String xml = response.getContentAsString();
        assertTrue(xml, xml.contains("<response rc=\"0\">") && xml.contains("<sum>5</sum>"));
    }

    @Test
    public void unknownBeanOrMethodAnswers1101()
        throws Exception
    {
        for (String method : Arrays.asList("nobean.add", "calc.nomethod"))
        {
            JSONObject reply = call("method", method);
            assertEquals(1101, reply.getInt("rc"));
            assertEquals("No such method", reply.getString("msg"));
        }
    }

}
