// Stand-in for the Facebook Audience Network SDK (not served here): a load error; never raised here.
package com.facebook.ads;

public class AdError {
}
