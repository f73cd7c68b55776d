// Stand-in for the support library's ContextCompat as the app's code calls it: a(context, id) is
// getColor, delegated to the real android.support.v4.content.ContextCompat.
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a {

	public static int a(Context context, int colorRes) {
		return ContextCompat.getColor(context, colorRes);
	}
}
