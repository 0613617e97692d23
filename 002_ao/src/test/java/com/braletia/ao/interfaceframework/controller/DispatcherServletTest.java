/*
 * Drives DispatcherServlet end to end with Spring mocks. Each test builds a servlet over a web
 * application context holding the bean calc, sends a method parameter in the form bean.method, and
 * reads rc, msg and data from the reply. Together they fix the contract: rc 0 with data on
 * success, 1101 for an unknown or blank method, exceptions mapped to codes and messages,
 * interceptors run before and after a call, and multipart fields and files bound into a bean.
 */
package com.braletia.ao.interfaceframework.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braletia.ao.interfaceframework.controller.annotation.Condition;
import com.braletia.ao.interfaceframework.controller.annotation.Conditions;
import com.braletia.ao.interfaceframework.exception.NbiException;
import com.braletia.ao.interfaceframework.exception.RcException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.util.WebUtils;

public class DispatcherServletTest
{
    /**
     * The reply type of calc.add and calc.first; its sum appears under data in JSON and as a sum
     * element in XML.
     */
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

    /**
     * The bean parameter of calc.upload; the test expects label to come from a form field and file
     * from the uploaded part with that name.
     */
    public static class Upload
    {
        private String label;

        private File file;

        public String getLabel()
        {
            return label;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public File getFile()
        {
            return file;
        }

        public void setFile(File file)
        {
            this.file = file;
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

        /**
         * Takes the Map interface, not HashMap; mapParameterGetsTheParameters expects it to be
         * filled just like add's parameter.
         */
        public SumResult first(Map<String, Object> params)
        {
            SumResult result = new SumResult();
            result.setSum(Integer.parseInt((String)params.get("a")));
            return result;
        }

        public SumResult upload(Upload upload) throws Exception
        {
            // Reading the file back shows the upload reached disk, and joining it with label lets
            // one assertion check both fields.
            CALLS.add(upload.getLabel() + ":" + new String(Files.readAllBytes(upload.getFile().toPath()), "UTF-8"));
            return new SumResult();
        }

        /**
         * Throws according to kind. For rc it throws an RcException, and for nbi an NbiException
         * whose message is "nbi " plus the code. For anything else it throws an
         * IllegalStateException, whose text the tests expect to be replaced by System Error!.
         */
        public DataResponse fail(HashMap<String, Object> params)
        {
            int code = Integer.parseInt((String)params.get("code"));
            if ("rc".equals(params.get("kind")))
            {
                throw new RcException(code);
            }
            if ("nbi".equals(params.get("kind")))
            {
                throw new NbiException(code, "nbi " + code);
            }
            throw new IllegalStateException("hidden");
        }
    }

    /**
     * This list is static because the servlet builds the interceptors itself from class names, so
     * they cannot reach a test instance; setUp clears it.
     */
    static final List<String> CALLS = new ArrayList<String>();

    /**
     * The Condition on before names service calc, so for calc calls only after runs.
     */
    public static class Skip implements Interceptor
    {
        @Conditions({@Condition(service = "calc")})
        public void before(Action action)
        {
            CALLS.add("Skip.before");
        }

        public void after(Action action, Object body)
        {
            CALLS.add("Skip.after");
        }
    }

    /**
     * Records each call's service, method and remote address. A deny parameter makes it throw
     * INVALID_TOKEN before the service runs.
     */
    public static class Log implements Interceptor
    {
        public void before(Action action)
        {
            CALLS.add("Log.before " + action.getServiceName() + "." + action.getMethod() + " " + action.getIp());
            if (action.getParameters().containsKey("deny"))
            {
                throw new RcException(RcException.INVALID_TOKEN);
            }
        }

        public void after(Action action, Object body)
        {
            CALLS.add("Log.after " + body.getClass().getSimpleName());
        }
    }

    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();

    private DispatcherServlet servlet;

    @Before
    public void setUp()
        throws Exception
    {
        servlet = servlet("");
        CALLS.clear();
    }

    /**
     * The root context attribute lets the servlet find calc, and interceptors is a space-separated
     * list of class names. rcResource names the application's resource, which supplies messages
     * the framework lacks, such as App failure for 2000.
     */
    private DispatcherServlet servlet(String interceptors)
        throws Exception
    {
        MockServletContext servletContext = new MockServletContext();
        // The context's temp dir is a JUnit temporary folder, so anything written there is removed
        // after each test.
        servletContext.setAttribute(WebUtils.TEMP_DIR_CONTEXT_ATTRIBUTE, uploads.getRoot());
        GenericWebApplicationContext context = new GenericWebApplicationContext(servletContext);
        context.registerBean("calc", CalcService.class);
        context.refresh();
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
        MockServletConfig config = new MockServletConfig(servletContext);
        config.addInitParameter("interceptors", interceptors);
        config.addInitParameter("rcResource", "com.braletia.ao.interfaceframework.controller.AppResource");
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

    private static MockHttpServletRequest multipart(String body, String... params)
    {
        MockHttpServletRequest request = request(params);
        request.setMethod("POST");
        request.setContentType("multipart/form-data; boundary=xx");
        // Multipart bodies need CRLF line ends, so the plain newlines are converted here; boundary
        // xx matches the --xx markers in the body.
        request.setContent(body.replace("\n", "\r\n").getBytes());
        return request;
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
    public void mapParameterGetsTheParameters()
        throws Exception
    {
        JSONObject reply = call("method", "calc.first", "a", "2");
        assertEquals(0, reply.getInt("rc"));
        assertEquals(2, reply.getJSONObject("data").getInt("sum"));
    }

    @Test
    public void outtypeOneAnswersXml()
        throws Exception
    {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // outtype 1 asks for XML; rc must appear as an attribute of the response element and the
        // data's sum as an element.
        servlet.service(request("method", "calc.add", "a", "2", "b", "3", "outtype", "1"), response);
        assertTrue(response.getContentType().startsWith("text/xml"));
        String xml = response.getContentAsString();
        assertTrue(xml, xml.contains("<response rc=\"0\">") && xml.contains("<sum>5</sum>"));
    }

    @Test
    public void unknownBeanOrMethodAnswers1101()
        throws Exception
    {
        // A bean that is not registered and a method that calc lacks give the same code and
        // message.
        for (String method : Arrays.asList("nobean.add", "calc.nomethod"))
        {
            JSONObject reply = call("method", method);
            assertEquals(1101, reply.getInt("rc"));
            assertEquals("No such method", reply.getString("msg"));
        }
    }

    @Test
    public void missingOrBlankMethodAnswers1101()
        throws Exception
    {
        assertEquals(1101, call().getInt("rc"));
        assertEquals(1101, call("method", " ").getInt("rc"));
    }

    @Test
    public void exceptionsOfServicesBecomeCodes()
        throws Exception
    {
        // An NbiException with code 3100 comes back as rc 9000 but keeps its own message, while
        // one with code 1080 keeps its code. An unknown exception also gives 9000, with the
        // generic text.
        JSONObject high = call("method", "calc.fail", "kind", "nbi", "code", "3100");
        assertEquals(9000, high.getInt("rc"));
        assertEquals("nbi 3100", high.getString("msg"));
        assertEquals(1080, call("method", "calc.fail", "kind", "nbi", "code", "1080").getInt("rc"));
        JSONObject other = call("method", "calc.fail", "kind", "other", "code", "0");
        assertEquals(9000, other.getInt("rc"));
        assertEquals("System Error!", other.getString("msg"));
    }

    @Test
    public void appBundleAddsToTheFrameworkMessages()
        throws Exception
    {
        // Code 2000 is known only to the application's resource, while 1101 still gets the
        // framework's message, so both sources are in use.
        assertEquals("App failure", call("method", "calc.fail", "kind", "rc", "code", "2000").getString("msg"));
        assertEquals("No such method", call("method", "calc.fail", "kind", "rc", "code", "1101").getString("msg"));
    }

    @Test
    public void interceptorsRunAroundACallAndAConditionSkipsOnlyItsOwn()
        throws Exception
    {
        // Skip is listed first. The expected list shows that the befores and the afters both run
        // in list order, that Skip.before is left out by its Condition while Skip.after runs, and
        // that Log.after receives the SumResult.
        body(servlet(Skip.class.getName() + " " + Log.class.getName()), request("method", "calc.add", "a", "2", "b", "3"));
        assertEquals(Arrays.asList("Log.before calc.add 127.0.0.1", "Skip.after", "Log.after SumResult"), CALLS);
    }

    @Test
    public void rcExceptionInBeforeEndsTheCall()
        throws Exception
    {
        String reply = body(servlet(Log.class.getName()), request("method", "calc.add", "a", "2", "b", "3", "deny", "1"));
        assertEquals(RcException.INVALID_TOKEN, JSONObject.fromObject(reply).getInt("rc"));
        assertFalse(reply.contains("sum"));
    }

    @Test
    public void uploadedFileReachesTheServiceAsAFile()
        throws Exception
    {
        // One text field label=note and one file part named file containing hello file; both must
        // reach the Upload bean.
        String body = "--xx\n"
            + "Content-Disposition: form-data; name=\"label\"\n\nnote\n--xx\n"
            + "Content-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\nContent-Type: text/plain\n\n"
            + "hello file\n--xx--\n";
        assertEquals(0, JSONObject.fromObject(body(servlet, multipart(body, "method", "calc.upload"))).getInt("rc"));
        assertEquals(Arrays.asList("note:hello file"), CALLS);
    }

    @Test
    public void brokenMultipartGetsOneReply()
        throws Exception
    {
        // The body ends after a field, with no closing boundary, so parsing fails. The reply must
        // carry rc 1337 and no sum, even though a and b are present as query parameters.
        String body = "--xx\nContent-Disposition: form-data; name=\"a\"\n\n2";
        String reply = body(servlet, multipart(body, "method", "calc.add", "a", "2", "b", "3"));
        assertEquals(1337, JSONObject.fromObject(reply).getInt("rc"));
        assertFalse(reply, reply.contains("sum"));
    }
}
