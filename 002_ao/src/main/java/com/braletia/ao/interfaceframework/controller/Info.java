/*
 * Declares an empty class with no fields or methods.
 */
package com.braletia.ao.interfaceframework.controller;

public class Info
{

}
