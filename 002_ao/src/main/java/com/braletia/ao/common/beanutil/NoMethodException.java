/*
 * Unchecked exception Action throws for blank, malformed or unknown service method names.
 */
package com.braletia.ao.common.beanutil;

public class NoMethodException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public NoMethodException(String message)
    {
        super(message);
    }
    
}
