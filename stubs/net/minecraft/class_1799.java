// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft;

public class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null);
	private final class_1792 item;
	private int count;

	public class_1799(class_1792 item) {
		this.item = item;
		count = item == null ? 0 : 1;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public class_1799 method_7971(int amount) {
		class_1799 taken = new class_1799(item);
		taken.count = Math.min(amount, count);
		count -= taken.count;
		return taken;
	}

	/**
	 * Null when empty, where Minecraft gives air.
	 */
	public class_1792 method_7909() {
		return method_7960() ? null : item;
	}
}
