// Stands in for the Baidu location SDK (com.baidu.location): a place near a fix.
package com.baidu.location;

public final class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
