/*
 * Marker annotation with no elements for methods and parameters, kept at run time so reflection
 * can read it.
 */
package com.example.androidxtbdcargoowner.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Decrypt {

}
