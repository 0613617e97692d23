/*
 * Hooks run by DispatcherServlet: before precedes the service call, and after follows it.
 */
package com.braletia.ao.interfaceframework.controller;

public interface Interceptor
{
    public void after(Action action, Object body);

    public void before(Action action);
}
