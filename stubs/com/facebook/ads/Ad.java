// Stand-in for the Facebook Audience Network SDK's Ad (no registry here serves the SDK).
package com.facebook.ads;

/**
 * Empty in this stub; the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
