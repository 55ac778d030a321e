/*
 * Builds four shared objects by name on first request and returns the same instance on every later
 * request, keeping them in a static table. The image cache is built over the picture file cache,
 * so asking for the image cache first also creates that file cache.
 */
package com.lordavo.rccsec.base;

import api.impl.ApiManagerImpl;
import app.cache.disk.FileCache;
import app.cache.disk.MemoryCache;
import app.cache.disk.ObjectCache;

import android.content.Context;

import com.lordavo.rccsec.app.RccApplication;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

/**
 * Lazily creates the shared beans by name and caches them for later lookups.
 */
public class BeanFactory {
    /**
     * Must be set through setAppContext before objectCache is first requested, since that cache's
     * directory comes from this context's cache dir.
     */
    private static Context appContext;
    private static Map<String, Object> beanCache = new Hashtable<>();

    public static Object getBean(String beanName) {
        try {
            if ("imageCache".equals(beanName)) {
                Object bean = beanCache.get("imageCache");
                if (bean == null) {
                    // Recursive lookup, so imageCache and picFileCache share one FileCache
                    // instance.
                    FileCache picFileCache = (FileCache) getBean("picFileCache");
                    MemoryCache imageCache = new MemoryCache(picFileCache);
                    bean = imageCache;
                    beanCache.put("imageCache", bean);
                }
                return bean;
            } else if ("picFileCache".equals(beanName)) {
                Object bean = beanCache.get("picFileCache");
                if (bean == null) {
                    bean = new FileCache(RccApplication.picDir);
                    beanCache.put("picFileCache", bean);
                }
                return bean;
            } else if ("objectCache".equals(beanName)) {
                Object bean = beanCache.get("objectCache");
                if (bean == null) {
                    // Appends the separator and obj/, so a cache dir c yields c/obj/.
                    String cacheDir = appContext.getCacheDir() + File.separator + "obj/";
                    ObjectCache objectCache = new ObjectCache(cacheDir);
                    bean = objectCache;
                    beanCache.put("objectCache", bean);
                }
                return bean;
            } else if ("apiManager".equals(beanName)) {
                Object bean = beanCache.get("apiManager");
                if (bean == null) {
                    bean = new ApiManagerImpl();
                    beanCache.put("apiManager", bean);
                }
                return bean;
            }
        } catch (Exception e) {
            // Failures while building are only printed, and control then falls through to the
            // throw below, so the caller gets an error rather than null.
            e.printStackTrace();
        }
        throw new UnsupportedClassVersionError("Bean名称:" + beanName);
    }

    public static void setAppContext(Context appContext) {
        BeanFactory.appContext = appContext;
    }

}
