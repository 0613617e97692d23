/*
 * Declares an empty class with no fields or methods.
 */
package com.braletia.util;

public class Info {
}
