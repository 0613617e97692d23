/*
 * Resolves a "bean.method" string against a Spring context and invokes that method with one
 * argument built from the request parameters. The constructor does all the lookups and leaves
 * service or serviceMethod null when something does not resolve. checkServiceMethod turns those
 * gaps into exceptions, and execute builds the argument, calls the method and unwraps reflective
 * failures. The dispatcher also stores the client ip and the start and end times here for
 * interceptors to read.
 */
package com.braletia.ao.interfaceframework.controller;

import com.braletia.ao.common.beanutil.NoMethodException;
import com.braletia.ao.common.util.Validator;
import com.braletia.ao.interfaceframework.exception.RcException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.WebApplicationContext;

public class Action
{
    private static final long serialVersionUID = 1L;

    final static Log LOG = LogFactory.getLog(Action.class);

    public final static String STI_DEFAULT_CHARSET = "UTF-8";

    public final static String XML_CONTENT_TYPE = "text/xml; charset=" + STI_DEFAULT_CHARSET;

    private String method;

    private String serviceName;

    private String ip;

    private WebApplicationContext context;

    private long beforTimeMillis;

    private long afterTimeMillis;

    Map<String, Object[]> parameters;

    /**
     * Set only when the service's class declares exactly one public method with the requested
     * name.
     */
    private Method serviceMethod;

    private String httpMethod;

    private Object service;

    private Object actionInfo;

    public Action(WebApplicationContext context, String httpMethod, Map<String, Object[]> parameters)
    {
        setHttpMethod(httpMethod);
        setContext(context);
        if (!Validator.isBlank(httpMethod))
        {
            // httpMethod has the form "serviceBeanName.methodName"
            String[] temp = httpMethod.split("\\.");
            // Anything other than one dot, such as "user" or "a.b.c", leaves serviceName and
            // method null, which checkServiceMethod reports.
            if (temp.length == 2)
            {
                setServiceName(temp[0]);
                setMethod(temp[1]);
                // A missing bean is tolerated here; service stays null and checkServiceMethod
                // raises NO_METHOD later.
                try
                {
                    setService(this.getContext().getBean(this.getServiceName()));
                }
                catch (NoSuchBeanDefinitionException e)
                {
                };

                if (this.getService() != null)
                {
                    List<Method> ms = searchDeclaredMethods(this.getService().getClass(), this.getMethod());

                    // Overloads make the name ambiguous, so zero or several matches leave
                    // serviceMethod null. Inherited methods are never found because only methods
                    // declared on the bean's own runtime class are searched.
                    if (ms.size() == 1)
                    {
                        this.serviceMethod = ms.get(0);
                    }
                }
            }
        }
        setParameters(parameters);
    }

    /**
     * Checks in order: a blank name, or a name without both parts, raises NoMethodException, while
     * an unknown bean or an unresolved method raises RcException with NO_METHOD.
     */
    public void checkServiceMethod()
    {
        if (Validator.isBlank(this.getHttpMethod()))
        {
            throw new NoMethodException("The '" + this.getHttpMethod() + "'  is required!");
        }
        else if (Validator.isBlank(this.getServiceName()) || Validator.isBlank(this.getMethod()))
        {
            throw new NoMethodException("The '" + this.getHttpMethod() + "' error!");
        }
        else
        {
            if (this.getService() == null)
            {
                throw new RcException(RcException.NO_METHOD);
            }
            if (this.getServiceMethod() == null)
            {
                throw new RcException(RcException.NO_METHOD);
            }
        }
    }

    /**
     * A name with one value maps to that value, a name with several keeps the array, and a name
     * with none is dropped; e.g. id=["7"], tag=["a","b"], x=[] gives {id="7", tag=["a","b"]}.
     */
    protected Map<String, Object> convertParamsToMap()
    {
        Map<String, Object> newParams = new HashMap<String, Object>();
        for (Map.Entry<String, Object[]> entry : this.getParameters().entrySet())
        {
            if (entry.getValue().length == 1)
            {
                newParams.put(entry.getKey(), entry.getValue()[0]);
            }
            else if (entry.getValue().length > 1)
            {
                newParams.put(entry.getKey(), entry.getValue());
            }

        }
        return newParams;
    }

    /**
     * Any NoMethodException from the call, including one the service itself throws, is replaced by
     * one naming the requested service and method.
     */
    public Object execute()
    {
        try
        {
            return this.invokeMethod();
        }
        catch (NoMethodException e)
        {
            throw new NoMethodException("The '" + this.getServiceName() + "." + this.getMethod() + "' is not existing!");
        }
    }

    /**
     * The cast is unchecked, so a target type that does not match the bean fails with
     * ClassCastException at the caller's assignment.
     */
    public <T> T fetchService(String serviceName)
    {
        return (T)this.getContext().getBean(serviceName);
    }

    /**
     * A Map parameter receives convertParamsToMap's flattened values. Any other type is created
     * through its no-argument constructor and filled by BeanUtils.populate from the raw
     * multi-valued map. Any failure becomes RcException SYSTEM_ERROR, and a method without
     * parameters yields null.
     */
    protected Object generateParameters()
    {
        // only the first parameter type is used
        for (Class<?> clazz : this.getServiceMethod().getParameterTypes())
        {
            try
            {
                if (Map.class.isAssignableFrom(clazz))
                {
                    return this.convertParamsToMap();
                }
                else
                {
                    Object obj = clazz.newInstance();
                    BeanUtils.populate(obj, this.getParameters());
                    return obj;
                }

            }
            catch (Exception e)
            {
                throw new RcException(RcException.SYSTEM_ERROR, e);
            }

        }
        return null;
    }

    public Object getActionInfo()
    {
        return actionInfo;
    }

    public long getAfterTimeMillis()
    {
        return afterTimeMillis;
    }

    public long getBeforTimeMillis()
    {
        return beforTimeMillis;
    }

    public WebApplicationContext getContext()
    {
        return context;
    }

    /**
     * Meaningful only once the dispatcher has set both the start and the end time.
     */
    public long getExecuteTimeLength()
    {
        return this.getAfterTimeMillis() - this.getBeforTimeMillis();
    }

    public String getHttpMethod()
    {
        return httpMethod;
    }

    public String getIp()
    {
        return ip;
    }

    public String getMethod()
    {
        return method;
    }

    public Map<String, Object[]> getParameters()
    {
        return parameters;
    }

    public <T> T getService()
    {
        return (T)service;
    }

    public Method getServiceMethod()
    {
        return serviceMethod;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    /**
     * Gives the epoch when setBeforTimeMillis was never called.
     */
    public Date getVisitingTime()
    {
        return new Date(this.getBeforTimeMillis());
    }

    /**
     * Re-runs checkServiceMethod so that execute validates even without the dispatcher. It then
     * keeps the built argument in actionInfo and passes it as the sole argument.
     */
    protected Object invokeMethod()
    {
        checkServiceMethod();
        try
        {
            this.setActionInfo(this.generateParameters());
            
            
            return this.getServiceMethod().invoke(this.getService(), this.getActionInfo());
        }
        catch (InvocationTargetException e)
        {
            // Runtime exceptions from the service, such as an RcException carrying its own code,
            // propagate unchanged; checked ones are wrapped as SYSTEM_ERROR.
            if (e.getTargetException() instanceof RuntimeException)
            {
                throw (RuntimeException)e.getTargetException();
            }
            else
            {
                throw new RcException(RcException.SYSTEM_ERROR, e.getTargetException());
            }
        }
        catch (Throwable e)
        {
            // Everything else, including generateParameters' RcException and argument mismatches
            // reported by invoke, is wrapped as SYSTEM_ERROR; exceptions thrown from the previous
            // catch are not caught here.
            throw new RcException(RcException.SYSTEM_ERROR, e);
        }
    }

    /**
     * Returns all public methods declared directly on clazz with that name, overloads included, so
     * the caller can reject ambiguity.
     */
    protected List<Method> searchDeclaredMethods(Class<? extends Object> clazz, String methodName)
    {
        List<Method> methods = new ArrayList<Method>(1);
        for (Method m : clazz.getDeclaredMethods())
        {
            if (m.getName().equals(methodName) && Modifier.isPublic(m.getModifiers()))
            {
                methods.add(m);
            }
        }
        return methods;
    }

    public void setActionInfo(Object actionInfo)
    {
        this.actionInfo = actionInfo;
    }

    protected void setAfterTimeMillis(long afterTimeMillis)
    {
        this.afterTimeMillis = afterTimeMillis;
    }

    protected void setBeforTimeMillis(long beforTimeMillis)
    {
        this.beforTimeMillis = beforTimeMillis;
    }

    public void setContext(WebApplicationContext context)
    {
        this.context = context;
    }

    public void setHttpMethod(String httpMethod)
    {
        this.httpMethod = httpMethod;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    protected void setMethod(String method)
    {
        this.method = method;
    }

    public void setParameters(Map<String, Object[]> parameters)
    {
        this.parameters = parameters;
    }

    protected void setService(Object service)
    {
        this.service = service;
    }

    protected void setServiceMethod(Method serviceMethod)
    {
        this.serviceMethod = serviceMethod;
    }

    protected void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }
}
