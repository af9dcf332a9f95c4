package com.hp.csrd.patchcore.util;

import java.io.Serializable;

/**
 * Three objects held together, e.g. a patch set with its found and not found patches.
 */
public class Triple implements Serializable {
    private Object first;
    private Object second;
    private Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Object getFirst() { return first; }

    public Object getSecond() { return second; }

    public Object getThird() { return third; }
}
