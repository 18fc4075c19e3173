/*
 * Annotation kept at run time, so reflection can read its directory string, which is "." unless
 * one is given.
 */
package dk.telneto.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FileBrowse {
    String directory() default ".";
}
