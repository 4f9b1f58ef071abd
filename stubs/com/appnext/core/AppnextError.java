// Stand-in for the AppNext SDK (not served here): a load error; never raised here.
package com.appnext.core;

public class AppnextError {
}
