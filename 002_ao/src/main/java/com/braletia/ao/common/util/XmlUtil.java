/*
 * Serializes an object to XML through a new JAXB context built on each call. When the object is a
 * Response with data, the context is widened with the class of that data.
 */
package com.braletia.ao.common.util;

import com.braletia.ao.interfaceframework.controller.Response;

import java.io.Writer;

import javax.xml.bind.JAXBContext;

public class XmlUtil
{
    private XmlUtil()
    {
    }

    /**
     * Writes obj as XML with JAXB. The data of a Response is a subclass that only the web app knows,
     * so its class joins the context too; otherwise its fields would be lost.
     */
    public static void toXML(Writer w, Object obj)
    {
        try
        {
            JAXBContext context;
            if (obj instanceof Response && ((Response)obj).getData() != null)
            {
                context = JAXBContext.newInstance(obj.getClass(), ((Response)obj).getData().getClass());
            }
            else
            {
                context = JAXBContext.newInstance(obj.getClass());
            }
            context.createMarshaller().marshal(obj, w);
        }
        catch (Throwable e)
        {
            // Any failure, checked or not, is printed to standard error and is not passed on to
            // the caller.
            e.printStackTrace();
        }
    }
}
