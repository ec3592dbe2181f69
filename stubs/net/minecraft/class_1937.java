// Stand-in for Minecraft's World: its side, random source, time, entities and the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
	public final boolean field_9236;
	public final class_5819 random;
	public long time;
	public final List<class_1297> entities = new ArrayList<>();
	public final List<String> sounds = new ArrayList<>();
	private final class_8109 damageSources = new class_8109();

	public class_1937(boolean isClient, class_5819 random) {
		field_9236 = isClient;
		this.random = random;
	}

	public <T extends class_1297> T spawn(T entity, double x, double y, double z) {
		entity.world = this;
		entity.method_5814(x, y, z);
		entities.add(entity);
		return entity;
	}

	public class_5819 method_8409() {
		return random;
	}

	public long method_8510() {
		return time;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		// An entity counts when its position lies in the box; Minecraft counts any entity whose
		// bounding box touches it.
		return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.contains(e.method_19538()) && predicate.test(e)).toList();
	}

	public List<class_1657> method_18456() {
		return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
	}

	public class_8109 method_48963() {
		return damageSources;
	}

	public void method_43128(class_1657 except, double x, double y, double z, String sound, class_3419 category, float volume, float pitch) {
		sounds.add(sound + " (" + category + ", volume " + volume + ", pitch " + pitch + ")");
	}
}
