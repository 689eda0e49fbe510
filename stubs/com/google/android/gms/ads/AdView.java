/*
 * Stand-in for the ad service's banner view (not served by any registry): the app only declares
 * a field of this type, and no banner is ever shown.
 */
package com.google.android.gms.ads;

public class AdView {
}
