/*
 * Declares an enum with no constants, fields or methods.
 */
package com.braletia.ao.util;

public enum ResultOfSetting {
}
