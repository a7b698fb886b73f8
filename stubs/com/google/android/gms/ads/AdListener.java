// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): only the members the
// activities call, under the names they call. No ad ever loads.
package com.google.android.gms.ads;

/** Ad callbacks, overridden by the activities; the stand-in never calls them. */
public class AdListener {

	public void a() {}

	public void b() {}

	public void c() {}

	public void d() {}

	public void e() {}

	public void f() {}

	public void onAdFailedToLoad(int errorCode) {}
}
