/*
 * Runtime field marker that SqliteDAO reads to choose the primary-key columns for an entity's
 * WHERE clause.
 */
package com.melrivex.yjt.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface Id {

}
