/*
 * Gives every subclass static access to an image cache, an object cache and an API service, each
 * fetched once from BeanFactory when the class is first initialized.
 */
package com.lordavo.rccsec.base;

import api.ApiService;
import api.impl.ApiManagerImpl;
import app.cache.disk.MemoryCache;
import app.cache.disk.ObjectCache;

public abstract class BaseComponent {
    protected static MemoryCache imageCache;
    protected static ObjectCache objectCache;
    protected static ApiService apiManager;

    static {
        imageCache = (MemoryCache) BeanFactory.getBean("imageCache");
        objectCache = (ObjectCache) BeanFactory.getBean("objectCache");
        apiManager = (ApiManagerImpl) BeanFactory.getBean("apiManager");
    }

    public static ApiService getApiManager() {
        return apiManager;
    }
}
