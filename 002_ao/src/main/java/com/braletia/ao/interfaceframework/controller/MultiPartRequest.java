/*
 * Splits a multipart request into four maps keyed by field name, and parse must run before any
 * getter. Text fields go to fields. For each file part, its content type, its client file name and
 * a temp file copy go into three maps that grow together, so index i in each list describes the
 * same upload. A failure is stored rather than thrown, and the maps keep whatever items were
 * handled before it.
 */
package com.braletia.ao.interfaceframework.controller;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Parses a multipart/form-data request with commons-fileupload: form fields are kept as strings,
 * each uploaded file is saved under the save directory.
 */
public class MultiPartRequest
{
    private Map<String, List<String>> fields = new HashMap<String, List<String>>();

    private Map<String, List<String>> contentTypes = new HashMap<String, List<String>>();

    private Map<String, List<String>> fileNames = new HashMap<String, List<String>>();

    /**
     * This map is linked, so file field names come back in the order of their first upload; the
     * other maps keep no order.
     */
    private Map<String, List<File>> files = new LinkedHashMap<String, List<File>>();

    private Exception error;

    public void parse(HttpServletRequest request, String saveDir)
    {
        File dir = new File(saveDir);
        try
        {
            // While parsing, parts above the factory's default size threshold are buffered on disk
            // in the save directory.
            List<FileItem> items = new ServletFileUpload(new DiskFileItemFactory(DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD, dir)).parseRequest(request);
            for (FileItem item : items)
            {
                if (item.isFormField())
                {
                    add(fields, item.getFieldName(), item.getString(DispatcherServlet.STI_DEFAULT_CHARSET));
                }
                else
                {
                    // createTempFile gives each upload a new unique name, so two files with the
                    // same client name never overwrite each other.
                    File file = File.createTempFile("upload_", ".tmp", dir);
                    item.write(file);
                    add(contentTypes, item.getFieldName(), item.getContentType());
                    add(fileNames, item.getFieldName(), item.getName());
                    add(files, item.getFieldName(), file);
                }
            }
        }
        catch (Exception e)
        {
            this.error = e;
        }
    }

    /**
     * Appends value to the list under name and creates that list on first use, so a repeated field
     * keeps all its values in arrival order.
     */
    private static <T> void add(Map<String, List<T>> map, String name, T value)
    {
        if (!map.containsKey(name))
        {
            map.put(name, new ArrayList<T>());
        }
        map.get(name).add(value);
    }

    public Exception getError()
    {
        return error;
    }

    public Map<String, List<String>> getFields()
    {
        return fields;
    }

    public Map<String, List<String>> getContentTypes()
    {
        return contentTypes;
    }

    public Map<String, List<String>> getFileNames()
    {
        return fileNames;
    }

    public Map<String, List<File>> getFiles()
    {
        return files;
    }
}
