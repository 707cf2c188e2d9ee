package com.pelsalix.mfclient.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose messages carry numeric values as 64 bit integer mantissas.
 */
@Target( ElementType.METHOD )
@Retention( RetentionPolicy.SOURCE )
@Documented
public @interface Mantissa {
}
