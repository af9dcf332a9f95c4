package com.hp.csrd.patchcore.common.shared;

import java.io.Serializable;

/**
 * A named value, with an optional URL, that details an issue or an action.
 */
public class Detail implements Serializable {
    private String name;
    private String value;
    private String url;

    public Detail(String name, String value) {
        this(name, value, null);
    }

    public Detail(String name, String value, String url) {
        this.name = name;
        this.value = value;
        this.url = url;
    }

    public String getName() { return name; }

    public String getValue() { return value; }

    public String getURL() { return url; }
}
