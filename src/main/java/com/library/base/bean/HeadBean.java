package com.library.base.bean;

/**
 * Request head: the operation's dotted method name and the app's version name.
 */
public class HeadBean {
    private String method;
    private String version;

    /**
     * method must name the operation whose body this head travels with. Both values are sent as
     * given.
     */
    public HeadBean(String method, String version) {
        this.method = method;
        this.version = version;
    }
}
