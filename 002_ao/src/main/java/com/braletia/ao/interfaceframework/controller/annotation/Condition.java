/*
 * Runtime-visible marker for methods, naming a required service and an optional method, readable
 * through reflection.
 */
package com.braletia.ao.interfaceframework.controller.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Condition {
	String service(); 
	String method() default "";
}
