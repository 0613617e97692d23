/*
 * The reply of calc.note. Being a DataResponse, its title and length are written under data;
 * length is the uploaded file's size in bytes.
 */
package com.braletia.example.ao;

import com.braletia.ao.interfaceframework.controller.DataResponse;

public class NoteResponse extends DataResponse
{
    private static final long serialVersionUID = 1L;

    private String title;

    private long length;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public long getLength()
    {
        return length;
    }

    public void setLength(long length)
    {
        this.length = length;
    }
}
