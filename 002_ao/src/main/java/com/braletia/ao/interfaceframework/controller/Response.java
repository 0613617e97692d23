/*
 * Envelope written back for each dispatched call; JAXB maps it to a <response> element with rc as
 * an attribute and with msg and data taken from the remaining getters. On success the servlet sets
 * data, and on failure it uses the error Response from ExceptionUtil.
 */
package com.braletia.ao.interfaceframework.controller;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "response")
public class Response implements Serializable
{

    private static final long serialVersionUID = 1L;

    private int rc;

    private String msg;

    private DataResponse data;

    public Response()
    {
    }

    public DataResponse getData()
    {
        return data;
    }

    public String getMsg()
    {
        return msg;
    }

    @XmlAttribute
    public int getRc()
    {
        return rc;
    }

    public void setData(DataResponse data)
    {
        this.data = data;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setRc(int rc)
    {
        this.rc = rc;
    }
}
