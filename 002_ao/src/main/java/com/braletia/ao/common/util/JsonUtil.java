/*
 * Converts between JSON text and Java beans with json-lib. toJSON serialises an object while
 * dropping null-valued properties, and outJSON writes that text to a Writer. toBean hands parsing
 * and mapping wholly to json-lib, while toObject walks the JSON keys itself and fills matching
 * bean properties through their setters, recursing into nested objects. Failures in toJSON,
 * outJSON and toObject are printed and swallowed, not thrown.
 */
package com.braletia.ao.common.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.JSONUtils;
import net.sf.json.util.PropertyFilter;

public class JsonUtil
{
	
    /**
     * Private, so the class is only used through its static helpers.
     */
    private JsonUtil()
    {
    	
    }

    /**
     * Writes without flushing or closing the writer; any Throwable is printed and ignored, so the
     * caller gets no sign that nothing was written.
     */
    public static void outJSON(Writer w, Object obj)
    {
        try
        {
            w.write(toJSON(obj));
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike toObject, parse and mapping exceptions from json-lib reach the caller here.
     */
    public static Object toBean(String str, Class cls)
    {
        JSONObject jsonObject = JSONObject.fromObject(str);
        return JSONObject.toBean(jsonObject, cls);
    }

    public static String toJSON(Object obj)
    {
        try
        {
            JsonConfig config = new JsonConfig();
            // leave out properties whose value is null
            config.setJsonPropertyFilter(new PropertyFilter()
            {
                // Returning true makes json-lib skip the property, so a bean with name "a" and age
                // null serialises as {"name":"a"}.
                public boolean apply(Object source, String name, Object value)
                {
                    if (value != null)
                    {
                        return false;
                    }
                    return true;
                }

            });
            return JSONObject.fromObject(obj, config).toString();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Reached only after an exception, so null means serialisation failed.
        return null;
    }

    /**
     * Creates cls through its no-argument constructor and, for each JSON key, calls the setter of
     * the property with the same name. The getter's return type shapes the value: primitives and
     * String take the parsed value as is, arrays and Lists are converted element by element, and
     * other types recurse. Keys with no matching property are ignored, and any failure returns
     * null.
     */
    @SuppressWarnings("unchecked")
    public static Object toObject(String str, Class cls)
    {
        try
        {
            Object obj = cls.newInstance();
            JSONObject jsonObject = JSONObject.fromObject(str);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                Object v = jsonObject.get(key);

                BeanInfo entityBeanInfo = Introspector.getBeanInfo(cls);
                PropertyDescriptor[] entityPd = entityBeanInfo.getPropertyDescriptors();
                for (PropertyDescriptor element : entityPd)
                {
                    if (key.equals(element.getName()))
                    {
                        Method writeMethod = element.getWriteMethod();
                        Method readMethod = element.getReadMethod();
                        // The getter's type decides the conversion, so a property needs both a
                        // getter and a setter to be filled.
                        Class returnType = readMethod.getReturnType();
                        if (!returnType.isPrimitive() && !returnType.getName().equals(String.class.getName()))
                        {
                            if (returnType.isArray())
                            {
                                v = JSONArray.toArray(JSONArray.fromObject(jsonObject.getJSONArray(key)
                                    .toString()), returnType.getComponentType());
                            }
                            else if (returnType.getName().equals(List.class.getName()))
                            {
                                // Only a getter declared exactly as java.util.List reaches here.
                                // The element class comes from its generic type, so List<Item>
                                // turns each JSON object into an Item, while a raw List keeps List
                                // as the element type.
                                final Type t = readMethod.getGenericReturnType();
                                if (t instanceof ParameterizedType)
                                {
                                    returnType = ((Class)((ParameterizedType)t).getActualTypeArguments()[0]);
                                }
                                v = JSONArray.toArray(JSONArray.fromObject(jsonObject.getJSONArray(key)
                                    .toString()), returnType);
                                List list = new ArrayList();
                                for (Object o : (Object[])v)
                                {
                                    list.add(o);
                                }
                                v = list;
                            }
                            else
                            {
                                try
                                {
                                    // getJSONObject throws JSONException when the value is not a
                                    // JSON object, which is what routes scalars to the morph
                                    // fallback.
                                    v = toObject(jsonObject.getJSONObject(key).toString(), returnType);
                                }
                                catch (JSONException e)
                                {
                                    // not a JSON object: convert the value to the property's type
                                    v = JSONUtils.getMorpherRegistry().morph(returnType, v);
                                }
                            }
                        }
                        writeMethod.invoke(obj, v);
                        // Property names are unique, so the first match ends the search.
                        break;
                    }
                }
            }
            return obj;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
