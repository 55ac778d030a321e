/*
 * Tags a class with a layout id and a toolbar title id, kept at runtime for reflection; omitted
 * values default to -1.
 */
package com.lordavo.rccsec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFragmentInject {

    //获取布局文件id
    int contentViewId() default -1;

    //Toolbar的标题
    int toolbarTitle() default -1;
}
