// Stand-in for the Facebook Audience Network SDK's AdError (no registry here serves the SDK).
package com.facebook.ads;

/**
 * Empty in this stub; the SDK's AdError carries an error code and message.
 */
public class AdError {
}
