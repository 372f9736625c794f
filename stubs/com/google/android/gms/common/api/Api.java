/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api): names an API that a
 * GoogleApiClient is built with, and the type of its options.
 */
package com.google.android.gms.common.api;

public class Api<O> {
}
