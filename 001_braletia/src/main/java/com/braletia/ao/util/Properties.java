/*
 * Declares an empty class with no fields or methods.
 */
package com.braletia.ao.util;

public class Properties {
}
