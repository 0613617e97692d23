/*
 * Holds static string checks; the private constructor keeps the class from being instantiated.
 */
package com.braletia.ao.common.util;

public class Validator
{
    private Validator()
    {
    }

    /**
     * True for null, the empty string and a string of white space only.
     */
    public static boolean isBlank(String str)
    {
        return str == null || str.trim().length() == 0;
    }
}
