package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request, which is not served: it carries nothing, as there is no ad
 * server to ask.
 */
public class AdRequest {
}
