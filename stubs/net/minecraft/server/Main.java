// Stand-in for the game: the loader starts the mod, then a short scene with the crown plays and prints what a player would see.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_7706;

public class Main {
	/**
	 * Unlike Minecraft's server Main, which boots a dedicated server, this plays one fixed scene
	 * in a world seeded with 2 and prints the messages, sounds and particle counts after each
	 * step.
	 */
	public static void main(String[] args) throws Exception {
		StandInLoader.start();
		class_3218 world = new class_3218(class_5819.create(2));
		class_1657 player = world.spawn(new class_1657(), 0, 64, 0);
		player.method_5673(class_1304.field_6173, crownFromTab());
		List<class_1308> mobs = List.of(world.spawn(new class_1308(), 4, 64, 0), world.spawn(new class_1308(), -3, 64, 5), world.spawn(new class_1308(), 6, 64, -7));
		show("Mobs before", mobs);

		System.out.println("\n> Right-click with the crown: " + use(world, player));
		report(world, player);
		for (int i = 0; i < 100; i++) {
			world.tick();
		}
		System.out.println("\n> 100 ticks wearing the crown");
		report(world, player);
		player.method_5673(class_1304.field_6173, crownFromTab());
		player.method_7324(mobs.get(0));
		System.out.println("\n> Attack the first mob, a second crown in hand");
		report(world, player);
		System.out.println("\n> Right-click again: " + use(world, player));
		report(world, player);
		show("\nMobs after", mobs);
	}

	private static class_1799 crownFromTab() {
		return ItemGroupEvents.fill(class_7706.field_40202).stacks.get(0);
	}

	private static Object use(class_3218 world, class_1657 player) {
		return player.method_5998(class_1268.field_5808).method_7909().method_7836(world, player, class_1268.field_5808);
	}

	private static void report(class_3218 world, class_1657 player) {
		player.messages.forEach(message -> System.out.println("  " + message.replaceAll("§.", "")));
		world.sounds.forEach(sound -> System.out.println("  sound: " + sound));
		System.out.println("  particles: " + world.particles);
		player.messages.clear();
		world.sounds.clear();
		world.particles = 0;
	}

	private static void show(String title, List<class_1308> mobs) {
		System.out.println(title + ":");
		mobs.forEach(mob -> System.out.println("  health " + mob.method_6032() + " at " + mob.method_19538()));
	}
}
