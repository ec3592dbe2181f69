// Stand-in for Minecraft's LivingEntity: health, damage with its hurt cooldown, teleport and equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	private float health = method_6063();
	private float lastDamageTaken;
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

	public float method_6032() {
		return health;
	}

	public float method_6063() {
		return 20;
	}

	public void method_6033(float health) {
		this.health = Math.max(0, Math.min(health, method_6063()));
	}

	public void method_6025(float amount) {
		method_6033(health + amount);
	}

	@Override
	public boolean method_5805() {
		return health > 0;
	}

	/**
	 * Armor and effects don't reduce the amount here, as they do in Minecraft.
	 */
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		if (!method_5805()) {
			return false;
		}
		// In the first half of the hurt cooldown only the part above the last hit lands
		if (field_6008 > 10) {
			if (amount <= lastDamageTaken) {
				return false;
			}
			method_6033(health - (amount - lastDamageTaken));
		} else {
			field_6008 = 20;
			method_6033(health - amount);
		}
		lastDamageTaken = amount;
		return true;
	}

	/**
	 * Always succeeds; in Minecraft a teleport can fail and leave the entity in place.
	 */
	public boolean method_6082(double x, double y, double z, boolean particles) {
		method_5814(x, y, z);
		return true;
	}

	public class_1799 method_6118(class_1304 slot) {
		return equipment.getOrDefault(slot, class_1799.EMPTY);
	}

	public void method_5673(class_1304 slot, class_1799 stack) {
		equipment.put(slot, stack);
	}

	public class_1799 method_5998(class_1268 hand) {
		return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
	}
}
