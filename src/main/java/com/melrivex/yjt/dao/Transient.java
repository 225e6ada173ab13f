/*
 * Marker annotation for fields that carries no values and is kept at runtime so reflection can
 * detect it.
 */
package com.melrivex.yjt.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {
}
