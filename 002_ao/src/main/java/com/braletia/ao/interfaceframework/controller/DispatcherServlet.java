/*
 * Servlet front controller for the interface framework. For every request it unwraps multipart
 * uploads, copies the parameters, builds an Action from the "method" parameter, runs each
 * configured Interceptor's before hook and executes the action. Then, whatever happened, it
 * records the end time, runs the after hooks and writes a Response as JSON or XML. Interceptors
 * and settings are read once in init and shared by all requests, so interceptor instances are
 * called from concurrent request threads.
 */
package com.braletia.ao.interfaceframework.controller;

import com.braletia.ao.common.util.JsonUtil;
import com.braletia.ao.common.util.XmlUtil;
import com.braletia.ao.interfaceframework.controller.annotation.Condition;
import com.braletia.ao.interfaceframework.controller.annotation.Conditions;
import com.braletia.ao.interfaceframework.exception.ExceptionUtil;
import com.braletia.ao.interfaceframework.exception.RcException;
import com.braletia.ao.interfaceframework.exception.RcUtil;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class DispatcherServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    /**
     * True when any element is non-null and false for an empty array; it lets upload fields whose
     * names or content types are all null be skipped.
     */
    protected static boolean isNonEmpty(Object[] objArray)
    {
        boolean result = false;

        for (int index = 0; index < objArray.length && !result; index++)
        {
            if (objArray[index] != null)
            {
                result = true;
            }
        }
        return result;
    }

    final static Log log = LogFactory.getLog(HttpServlet.class);

    public static final String STI_DEFAULT_CHARSET = "UTF-8";

    public static final String XML_CONTENT_TYPE = "text/xml; charset=" + STI_DEFAULT_CHARSET;

    public static final String JSON_CONTENT_TYPE = "text/json; charset=" + STI_DEFAULT_CHARSET;

    /**
     * Holds the interceptors in init-param order; before and after hooks run in this order.
     */
    protected List<Interceptor> interceptors = new LinkedList<Interceptor>();

    /**
     * Raw heartbeat and validateSQL init-params, null when absent.
     */
    protected String heartbeat = null;

    protected String validateSQL = null;

    /**
     * Takes the first of the x-forwarded-for, Proxy-Client-IP and WL-Proxy-Client-IP headers that
     * is present, non-empty and not "unknown", and otherwise the socket's remote address. The
     * header value is returned whole, so a proxy chain like "a, b" is not split.
     */
    public String getIpAddr(HttpServletRequest request)
    {
        String ip = request.getHeader("x-forwarded-for");
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
        {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
        {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
        {
            ip = request.getRemoteAddr();
        }

        return ip;
    }

    /**
     * Uses the container's temporary directory from the standard javax.servlet.context.tempdir
     * attribute and creates it if missing.
     */
    private String getSaveDir(ServletContext servletContext)
    {
        String saveDir = null;
        File tempdir = (File)servletContext.getAttribute("javax.servlet.context.tempdir");
        if (tempdir != null)
        {
            saveDir = tempdir.toString();
        }
        File multipartSaveDir = new File(saveDir);

        if (!multipartSaveDir.exists())
        {
            multipartSaveDir.mkdir();
        }
        return saveDir;
    }

    /**
     * Sets the content type only when exactly one is passed; this happens before getWriter so that
     * the charset applies to the writer.
     */
    public Writer getWriter(HttpServletResponse response, String... contentType)
        throws IOException
    {
        if (contentType.length == 1)
        {
            response.setContentType(contentType[0]);
        }
        return response.getWriter();
    }

    /**
     * "interceptors" lists class names separated by whitespace or newlines, each created through
     * its no-argument constructor; any class that cannot be loaded or created aborts startup with
     * ServletException. "rcResource" optionally registers a resource bundle with RcUtil.
     */
    @Override
    public void init(ServletConfig config)
        throws ServletException
    {
        StringTokenizer interceptorClasses = new StringTokenizer(config.getInitParameter("interceptors"), "\r\n\t ");
        while (interceptorClasses.hasMoreTokens())
        {
            String interceptorClass = interceptorClasses.nextToken();
            try
            {
                Interceptor interceptor = (Interceptor)Class.forName(interceptorClass).newInstance();
                this.interceptors.add(interceptor);
            }
            catch (Exception e)
            {
                throw new ServletException(e);
            }
        }

        String rcResource = config.getInitParameter("rcResource");
        if (rcResource != null)
        {
            RcUtil.addResourceBundle(rcResource.trim());
        }

        this.heartbeat = config.getInitParameter("heartbeat");
        this.validateSQL = config.getInitParameter("validateSQL");
        // The parent init stores the config, which getServletContext needs while serving requests.
        super.init(config);
    }

    protected void invokeInterceptAfterMethod(Action action, Object body)
    {
        next: for (Interceptor i : this.interceptors)
        {
            try
            {
                Method method = i.getClass().getMethod("after", new Class[] {Action.class, Object.class});
                // a condition matching the current service/method skips this interceptor
                Conditions conditions = method.getAnnotation(Conditions.class);
                if (conditions != null)
                {
                    for (Condition cons : conditions.value())
                    {
                        if (cons.service().equals(action.getServiceName()))
                        {
                            if (cons.method().length() <= 0)
                            {
                                continue next;
                            }
                            if (cons.method().indexOf(action.getMethod()) >= 0)
                            {
                                continue next;
                            }
                        }
                    }
                }
                i.after(action, body);
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
        }
    }

    protected void invokeInterceptBeforeMethod(Action action)
    {

        next: for (Interceptor i : this.interceptors)
        {
            try
            {
                Method method = i.getClass().getMethod("before", new Class[] {Action.class});
                // a condition matching the current service/method skips this interceptor
                Conditions conditions = method.getAnnotation(Conditions.class);
                if (conditions != null)
                {
                    for (Condition cons : conditions.value())
                    {
                        if (cons.service().equals(action.getServiceName()))
                        {
                            if (cons.method().length() <= 0)
                            {
                                continue next;
                            }
                            if (cons.method().indexOf(action.getMethod()) >= 0)
                            {
                                continue next;
                            }
                        }
                    }
                }
                i.before(action);
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the request untouched unless its content type contains multipart/form-data.
     * Otherwise it returns the wrapper and throws INVALID_UPLOADING_FAILED when the wrapper
     * reports parse errors. Each upload field's File array is stored in the wrapper's parameter
     * map under the field name, so Action receives File[] values.
     */
    protected HttpServletRequest processMultiPartRequest(HttpServletRequest request)
    {
        HttpServletRequest result = request;

        String content_type = result.getContentType();
        if (content_type != null && content_type.indexOf("multipart/form-data") != -1)
        {
            MultiPartRequestWrapper multiWrapper =
                new MultiPartRequestWrapper(new MultiPartRequest(), result, getSaveDir(getServletContext()));
            result = multiWrapper;

            if (multiWrapper.hasErrors())
            {
                throw new RcException(RcException.INVALID_UPLOADING_FAILED);
            }

            Map parameters = multiWrapper.getParameterMap();
            Enumeration<String> fileParameterNames = multiWrapper.getFileParameterNames();

            // expose uploaded files as request parameters
            while (fileParameterNames != null && fileParameterNames.hasMoreElements())
            {
                String inputName = fileParameterNames.nextElement();

                String[] contentType = multiWrapper.getContentTypes(inputName);

                // Fields with no non-null content type or file name carry no upload and are
                // skipped.
                if (isNonEmpty(contentType))
                {
                    String[] fileName = multiWrapper.getFileNames(inputName);

                    if (isNonEmpty(fileName))
                    {
                        File[] files = multiWrapper.getFiles(inputName);
                        if (files != null)
                        {

                            for (File file : files)
                            {
                                parameters.put(inputName, files);
                            }
                        }
                    }
                }
            }

        }

        return result;
    }

    /**
     * outtype chooses the format: absent, empty or "0" gives JSON, "1" gives XML, and any other
     * value writes nothing.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {

        String _outtype = request.getParameter("outtype");
        try
        {
            request = this.processMultiPartRequest(request);
        }
        catch (RcException e)
        {
            if (_outtype == null || _outtype.length() == 0 || _outtype.equals("0"))
            {
                // Upload errors are answered at once, before any Action exists, so interceptors
                // never see them.
                this.toJSON(response, ExceptionUtil.toXml(e));
            }
            else if (_outtype.equals("1"))
            {
                this.toXML(response, ExceptionUtil.toXml(e));
            }
            return;
        }
        String _method = request.getParameter("method");
        WebApplicationContext context =
            WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());

        // A mutable copy of the parameter map, so later processing does not touch the request's
        // own map.
        @SuppressWarnings("serial")
        Map<String, Object[]> map = new HashMap<String, Object[]>(request.getParameterMap())
        {
            // renders the parameters as a query string
            @Override
            public String toString()
            {
                // Example: a=[1,2] and b=[x] render as a=1,2&b=x, in HashMap order; an empty map
                // gives an empty string.
                String str = "";
                for (Map.Entry<String, Object[]> e : entrySet())
                {
                    str += e.getKey() + "=";
                    for (Object value : e.getValue())
                    {
                        str += value + ",";
                    }
                    if (str.endsWith(","))
                    {
                        str = str.substring(0, str.length() - 1);
                    }
                    str += "&";
                }
                if (str.endsWith("&"))
                {
                    str = str.substring(0, str.length() - 1);
                }
                return str;
            }
        };


        Action action = new Action(context, _method, map);
        action.setIp(this.getIpAddr(request));

        // The start time is taken before validation and interceptors, so getExecuteTimeLength
        // covers them as well as the call.
        action.setBeforTimeMillis(System.currentTimeMillis());
        Object body = null;

        Response resp = new Response();
        try
        {
            // Validated before the before hooks run, so interceptors only see actions whose bean
            // and method resolved.
            action.checkServiceMethod();
            invokeInterceptBeforeMethod(action);
            body = action.execute();

            // The service method must return a DataResponse or null; any other result fails this
            // cast and is reported through the catch like any other failure.
            resp.setData((DataResponse)body);
        }
        catch (Exception e)
        {
            // ExceptionUtil.toXml's result replaces both the body passed to the after hooks and
            // the Response written out.
            body = ExceptionUtil.toXml(e);
            resp = (Response)body;
        }
        finally
        {
            // Always stamps the end time, runs the after hooks and writes the output, on success
            // and on failure alike.
            action.setAfterTimeMillis(System.currentTimeMillis());
            invokeInterceptAfterMethod(action, body);

            if (_outtype == null || _outtype.length() == 0 || _outtype.equals("0"))
            {
                this.toJSON(response, resp);
            }
            else if (_outtype.equals("1"))
            {
                this.toXML(response, resp);
            }
        }
    }

    /**
     * Writes body as JSON under the JSON content type; serialisation errors are swallowed by
     * JsonUtil.outJSON.
     */
    public void toJSON(HttpServletResponse response, Object body)
        throws IOException
    {
        Writer writer = getWriter(response, JSON_CONTENT_TYPE);
        JsonUtil.outJSON(writer, body);
    }

    /**
     * Writes body with XmlUtil under the XML content type.
     */
    public void toXML(HttpServletResponse response, Object body)
        throws IOException
    {
        Writer writer = getWriter(response, XML_CONTENT_TYPE);
        XmlUtil.toXML(writer, body);
    }

}
