// Stand-in for Minecraft's ServerWorld: a server-side world that ticks its entities and counts the particles spawned in it.
package net.minecraft;

import java.util.List;

public class class_3218 extends class_1937 {
	public int particles;

	public class_3218(class_5819 random) {
		super(false, random);
	}

	public void method_65096(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles += count;
	}

	public void tick() {
		for (class_1297 entity : List.copyOf(entities)) {
			if (entity.method_5805()) {
				entity.method_5773();
			}
		}
		time++;
	}
}
