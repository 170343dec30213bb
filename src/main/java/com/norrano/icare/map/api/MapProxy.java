/*
 * Gives every caller the same MapProvider.
 */
package com.norrano.icare.map.api;

/**
 * Hands out the map module's location provider.
 */
public class MapProxy {

    private static final MapProxy INSTANCE = new MapProxy();

    /**
     * Created once with the singleton and never replaced.
     */
    private final MapProvider mapProvider = new MapProvider();

    public static MapProxy getInstance() {
        return INSTANCE;
    }

    public MapProvider getMapProvider() {
        return mapProvider;
    }
}
