// Stand-in for the Facebook Audience Network ad handle passed to listeners.
package com.facebook.ads;

public interface Ad {
}
