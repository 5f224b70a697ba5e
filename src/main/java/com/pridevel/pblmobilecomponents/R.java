package com.pridevel.pblmobilecomponents;

public final class R {
    private R() {}
}
