package com.pridevel.mobileengagementcomponents;

public final class R {
    private R() {}
}
