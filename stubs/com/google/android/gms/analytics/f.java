// Stand-in for the analytics hit builders: f.b builds an event hit as a map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class f {

	/** Event builder. */
	public static class b {
		private final Map<String, String> hit = new HashMap<>();

		public b() {
			hit.put("&t", "event");
		}

		public b a(String category) {
			hit.put("&ec", category);
			return this;
		}

		public b b(String action) {
			hit.put("&ea", action);
			return this;
		}

		public b c(String label) {
			hit.put("&el", label);
			return this;
		}

		public b b(boolean nonInteraction) {
			hit.put("&ni", nonInteraction ? "1" : "0");
			return this;
		}

		public Map<String, String> a() {
			return new HashMap<>(hit);
		}
	}
}
