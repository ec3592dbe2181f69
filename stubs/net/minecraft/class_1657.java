// Stand-in for Minecraft's PlayerEntity: the messages it is sent, its attack, and the tick of its equipment.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
	public final List<String> messages = new ArrayList<>();

	public void method_7353(class_2561 text, boolean overlay) {
		messages.add((overlay ? "action bar: " : "chat: ") + text.literal());
	}

	/**
	 * Every hit deals a flat 1 here; Minecraft adds weapon, enchantment and critical damage.
	 */
	public void method_7324(class_1297 target) {
		class_1799 held = method_5998(class_1268.field_5808);
		if (method_37908() instanceof class_3218 world && target instanceof class_1309 living
			&& living.method_64397(world, world.method_48963().playerAttack(this), 1) && !held.method_7960()) {
			held.method_7909().method_7873(held, living, this);
		}
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (method_37908() instanceof class_3218 world) {
			for (class_1304 slot : class_1304.values()) {
				class_1799 stack = method_6118(slot);
				if (!stack.method_7960()) {
					stack.method_7909().method_7888(stack, world, this, slot);
				}
			}
		}
	}
}
