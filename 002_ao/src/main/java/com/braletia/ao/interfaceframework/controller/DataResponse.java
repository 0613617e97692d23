/*
 * Serializable base type that service methods return as Response data.
 */
package com.braletia.ao.interfaceframework.controller;

import java.io.Serializable;

public class DataResponse implements Serializable
{
    private static final long serialVersionUID = 1L;
}
