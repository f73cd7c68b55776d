// Stand-in for the support library's notification compat class as the app's code calls it: x.d
// builds a real android.app.Notification through Notification.Builder, x.c is the big-text style.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class x {

	/** Big-text style. */
	public static class c {
		final Notification.BigTextStyle style = new Notification.BigTextStyle();

		public c a(CharSequence bigText) {
			style.bigText(bigText);
			return this;
		}
	}

	/** Notification builder. */
	public static class d {
		private final Notification.Builder builder;

		@SuppressWarnings("deprecation")
		public d(Context context, String channelId) {
			builder = android.os.Build.VERSION.SDK_INT >= 26
					? new Notification.Builder(context, channelId) : new Notification.Builder(context);
		}

		public d a(int smallIcon) {
			builder.setSmallIcon(smallIcon);
			return this;
		}

		@SuppressWarnings("deprecation")
		public d a(int icon, CharSequence title, PendingIntent intent) {
			builder.addAction(icon, title, intent);
			return this;
		}

		public d a(Bitmap largeIcon) {
			builder.setLargeIcon(largeIcon);
			return this;
		}

		public d a(long when) {
			builder.setWhen(when);
			return this;
		}

		public d a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public d b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public d a(c style) {
			builder.setStyle(style.style);
			return this;
		}

		public d a(PendingIntent contentIntent) {
			builder.setContentIntent(contentIntent);
			return this;
		}

		public d b(PendingIntent deleteIntent) {
			builder.setDeleteIntent(deleteIntent);
			return this;
		}

		public d b(int color) {
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				builder.setColor(color);
			}
			return this;
		}

		@SuppressWarnings("deprecation")
		public d a(int argb, int onMs, int offMs) {
			builder.setLights(argb, onMs, offMs);
			return this;
		}

		@SuppressWarnings("deprecation")
		public d a(Uri sound) {
			builder.setSound(sound);
			return this;
		}

		@SuppressWarnings("deprecation")
		public d a(long[] pattern) {
			builder.setVibrate(pattern);
			return this;
		}

		public d a(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Notification a() {
			return builder.build();
		}
	}
}
