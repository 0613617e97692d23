/*
 * Runtime-visible method annotation grouping several Condition entries, each giving a service and
 * an optional method.
 */
package com.braletia.ao.interfaceframework.controller.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Conditions {
	/**
	 * Condition is not declared repeatable, so several conditions must be written inside this
	 * array.
	 */
	Condition[] value();
}
