// Stand-in for Minecraft's Item: built from its settings, with the hooks the mod overrides.
package net.minecraft;

import java.util.Objects;

public class class_1792 {
	public final int maxCount;
	public final class_5321<class_1792> registryKey;

	public class_1792(class_1793 settings) {
		registryKey = Objects.requireNonNull(settings.key, "Item id not set");
		maxCount = settings.maxCount;
	}

	/**
	 * Always false; in Minecraft an enchanted stack glints.
	 */
	public boolean method_7886(class_1799 stack) {
		return false;
	}

	public class_1799 method_7854() {
		return new class_1799(this);
	}

	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1269.field_5811;
	}

	public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
	}

	public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
	}

	public static class class_1793 {
		private int maxCount = 64;
		private class_5321<class_1792> key;

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}
	}
}
