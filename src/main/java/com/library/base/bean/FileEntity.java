package com.library.base.bean;

/**
 * One uploaded image; oUrl is the address the server keeps it at.
 */
public class FileEntity {
    private String oUrl;

    /**
     * The getter is getOUrl, but the key in the answer is the field name, oUrl.
     */
    public String getOUrl() {
        return oUrl;
    }
}
