// Stand-in for the Facebook Audience Network load error passed to listeners.
package com.facebook.ads;

public class AdError {
}
