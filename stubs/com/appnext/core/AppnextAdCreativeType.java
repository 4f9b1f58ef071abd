// Stand-in for the AppNext SDK (not served here): the kind of a loaded ad; blank ads here are STATIC.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
