/*
 * Wraps a multipart request so servlet code reads form fields through the usual parameter methods.
 * The constructor parses at once through the given MultiPartRequest and copies the request's own
 * parameters. It then puts the form fields over them, so a form field replaces a query parameter
 * of the same name. Parse failures show through hasErrors, and file queries are answered from the
 * parser's maps.
 */
package com.braletia.ao.interfaceframework.controller;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A multipart request whose parameters are the query string's and the form fields, in one map that
 * callers may add to; the uploaded files are read by the name of their field.
 */
public class MultiPartRequestWrapper extends HttpServletRequestWrapper
{
    private MultiPartRequest multi;

    /**
     * Values are Object arrays so entries of any type can be added; getParameter turns the first
     * value into a string with String.valueOf, while getParameterValues answers only for real
     * String arrays.
     */
    private Map<String, Object[]> parameters;

    public MultiPartRequestWrapper(MultiPartRequest multi, HttpServletRequest request, String saveDir)
    {
        super(request);
        this.multi = multi;
        multi.parse(request, saveDir);
        this.parameters = new HashMap<String, Object[]>(request.getParameterMap());
        for (Map.Entry<String, List<String>> e : multi.getFields().entrySet())
        {
            this.parameters.put(e.getKey(), e.getValue().toArray(new String[0]));
        }
    }

    public boolean hasErrors()
    {
        return multi.getError() != null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, String[]> getParameterMap()
    {
        // The raw cast hands out the live map, so entries put into it show up in later
        // getParameter calls.
        return (Map)parameters;
    }

    @Override
    public String getParameter(String name)
    {
        Object[] values = parameters.get(name);
        return values == null || values.length == 0 ? null : String.valueOf(values[0]);
    }

    @Override
    public String[] getParameterValues(String name)
    {
        Object[] values = parameters.get(name);
        return values instanceof String[] ? (String[])values : null;
    }

    public Enumeration<String> getFileParameterNames()
    {
        return Collections.enumeration(multi.getFiles().keySet());
    }

    public String[] getContentTypes(String name)
    {
        return multi.getContentTypes().get(name).toArray(new String[0]);
    }

    public String[] getFileNames(String name)
    {
        return multi.getFileNames().get(name).toArray(new String[0]);
    }

    public File[] getFiles(String name)
    {
        return multi.getFiles().get(name).toArray(new File[0]);
    }
}
