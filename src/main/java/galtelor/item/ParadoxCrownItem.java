package galtelor.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_8111;

/**
 * Crown item with a stack size of one. Right-clicking with an empty head slot moves one crown onto
 * the head. Right-clicking while wearing this item triggers the First Error. The world effects run
 * only when field_9236 is false.
 */
public class ParadoxCrownItem extends class_1792 {
	/**
	 * Grows the wielder's block by 16 on every side, giving a 33×33×33 box.
	 * ParadoxCrownDamageMixin compares against 256, which is 16 squared. Change both together.
	 */
	private static final double CORRUPTION_RADIUS = 16.0;
	private static final int MAX_RECURSION = 10;

	public ParadoxCrownItem(class_1792.class_1793 settings) {
		// Stack size is forced to 1 here, whatever the passed settings say.
		super(settings.method_7889(1));
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		// Always rendered with the enchantment glint
		return true;
	}

	@Override
	public class_1799 method_7854() {
		return new class_1799(this);
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// Both stacks are read before anything moves. head stays the pre-equip stack for the
		// checks below.
		class_1799 held = user.method_5998(hand);
		class_1799 head = user.method_6118(class_1304.field_6169);

		// Right-click to equip
		if (head.method_7960()) {
			// Equip the crown
			user.method_5673(class_1304.field_6169, held.method_7971(1));

			// The crown is equipped on both sides. The message, sound and corruption field happen
			// only where field_9236 is false.
			if (!world.field_9236) {
				// Notify the wearer
				user.method_7353(
					class_2561.method_43470("§4§l[PARADOX CROWN EQUIPPED]§r §cReality.exe has stopped working..."),
					true
				);

				// Play menacing sound
				world.method_43128(
					null,
					user.method_23317(), user.method_23318(), user.method_23321(),
					class_3417.field_14792,
					class_3419.field_15248,
					1.0F,
					0.5F
				);

				// Activate corruption field
				activateCorruptionField(world, user, held);
			}

			return class_1269.field_5812;
		}

		// If crown already equipped, trigger first error
		if (!world.field_9236 && head.method_7909() == this) {
			// Reached only when the head slot is occupied. Anything other than this item on the
			// head makes the click do nothing.
			triggerFirstError(world, user, head);
		}

		return class_1269.field_5811;
	}

	/**
	 * Activates the corruption field around the crown wearer
	 */
	private void activateCorruptionField(class_1937 world, class_1657 player, class_1799 stack) {
		// 50 rounds, each spawning two particle types at one point. x and z fall within ±10 of the
		// player; y falls from 0 to 10 above.
		if (world instanceof class_3218 serverWorld) {
			// Create visual corruption effects
			for (int i = 0; i < 50; i++) {
				double x = player.method_23317() + (world.method_8409().method_43058() - 0.5) * 20;
				double y = player.method_23318() + world.method_8409().method_43058() * 10;
				double z = player.method_23321() + (world.method_8409().method_43058() - 0.5) * 20;

				serverWorld.method_65096(
					class_2398.field_11214,
					x, y, z,
					1, 0, 0, 0, 0.1
				);

				serverWorld.method_65096(
					class_2398.field_11249,
					x, y, z,
					1, 0, 0, 0, 0.1
				);
			}

			// Corrupt nearby entities
			corruptNearbyEntities(world, player, stack);
		}
	}

	/**
	 * Runs the corruption pulse while a player wears the crown on the head
	 */
	@Override
	public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
		if (entity instanceof class_1657 player && slot == class_1304.field_6169) {
			continuousCorruption(world, player, stack);
		}
	}

	/**
	 * Periodic corruption pulse; acts once per second of world time
	 */
	private void continuousCorruption(class_1937 world, class_1657 player, class_1799 stack) {
		if (world.method_8510() % 20 != 0) return; // Only run every second

		// Corrupt nearby entities
		corruptNearbyEntities(world, player, stack);

		// Random glitches
		if (world.method_8409().method_43057() < 0.3f) {
			triggerRandomGlitch(world, player, stack);
		}
	}

	/**
	 * Corrupts entities within the corruption radius
	 */
	private void corruptNearbyEntities(class_1937 world, class_1657 wielder, class_1799 stack) {
		if (world instanceof class_3218 serverWorld) {
			// The box is axis-aligned, so an entity near a corner can be up to about 28 blocks
			// away, past the 16-block sphere. The wielder and entities failing method_5805 are
			// excluded.
			class_238 area = new class_238(wielder.method_24515()).method_1014(CORRUPTION_RADIUS);
			List<class_1309> entities = world.method_8390(
				class_1309.class,
				area,
				entity -> entity != wielder && entity.method_5805()
			);

			// Each entity has a 10% roll for 10 to 30 damage, for example a roll of 0.5 gives 20.
			// Every entity gets applyGlitchEffects whether or not it was damaged.
			for (class_1309 entity : entities) {
				// Corruption effects based on random chance
				if (world.method_8409().method_43057() < 0.1f) {
					// Damage
					float damage = 10f + world.method_8409().method_43057() * 20f;

					// "Recursive" damage
					class_1282 paradoxDamage = serverWorld.method_48963().method_48795(class_8111.field_42349);

					entity.method_64397(serverWorld, paradoxDamage, damage);

					// Corruption particles
					serverWorld.method_65096(
						class_2398.field_22246,
						entity.method_23317(), entity.method_23318() + 1, entity.method_23321(),
						5, 0.3, 0.3, 0.3, 0.1
					);
				}

				// Apply chaotic effects based on frequency weighting
				applyGlitchEffects(entity, world, stack);
			}
		}
	}

	/**
	 * Applies various glitch effects with frequency weighting
	 */
	private void applyGlitchEffects(class_1309 entity, class_1937 world, class_1799 stack) {
		// The two effects roll independently, so one call can apply both, either, or neither.
		class_5819 random = world.method_8409();

		// Effect 1: Health Mirroring (3% chance)
		if (random.method_43057() < 0.03f) {
			float currentHealth = entity.method_6032();
			float maxHealth = entity.method_6063();

			// Mirror health against the maximum
			float newHealth = maxHealth - currentHealth;
			entity.method_6033(Math.max(0.5f, newHealth)); // Don't kill them
		}

		// Effect 2: Teleportation Glitch (2% chance)
		if (random.method_43057() < 0.02f) {
			class_243 pos = entity.method_19538();
			// x and z shift by up to ±2 blocks; y stays the same.
			double glitchX = pos.field_1352 + (random.method_43058() - 0.5) * 4;
			double glitchZ = pos.field_1350 + (random.method_43058() - 0.5) * 4;

			entity.method_6082(glitchX, pos.field_1351, glitchZ, true);
		}
	}

	/**
	 * Triggers a random glitch on the player
	 */
	private void triggerRandomGlitch(class_1937 world, class_1657 player, class_1799 stack) {
		class_5819 random = world.method_8409();

		// Different glitch effects
		switch (random.method_43048(5)) {
			case 0:
				player.method_7353(class_2561.method_43470("§c§kTime loop detected... Reality fragmenting..."), true);
				break;
			case 1:
				player.method_7353(class_2561.method_43470("§4§lRecursion field activated"), true);
				break;
			case 2:
				player.method_7353(class_2561.method_43470("§8§kERROR: §r§cScripted events corrupted"), false);
				break;
			case 3:
				player.method_7353(class_2561.method_43470("§d§lWho... am I? What am I?"), true);
				break;
			case 4:
				player.method_7353(class_2561.method_43470("§4§l[WARNING] §cReality.exe experiencing critical errors"), false);
				break;
		}

		// Glitch particles
		if (world instanceof class_3218 serverWorld) {
			// These particles spawn whichever message was chosen.
			serverWorld.method_65096(
				class_2398.field_11216,
				player.method_23317(), player.method_23318() + 2, player.method_23321(),
				20, 2, 1, 2, 0.1
			);
		}
	}

	/**
	 * First Error - The ultimate right-click ability
	 * Drops all nearby entities to 1 health, hits them with overwhelming damage and flings them far away
	 */
	private void triggerFirstError(class_1937 world, class_1657 player, class_1799 stack) {
		// The radius of 32 makes a 65-block box. Each entity in it is set to 1 health, then hit
		// with Float.MAX_VALUE, then teleported to x+1000, y=300, z+1000. The particles are placed
		// after the teleport, so they appear at the destination.
		if (world instanceof class_3218 serverWorld) {
			player.method_7353(
				class_2561.method_43470("§4§l§k!!!§r §4§lCROWN OF THE FIRST ERROR ACTIVATED§r §4§l§k!!!"),
				false
			);
			player.method_7353(
				class_2561.method_43470("§c§lSuspending reality in non-time..."),
				true
			);

			// Epic sound effect
			world.method_43128(
				null,
				player.method_23317(), player.method_23318(), player.method_23321(),
				class_3417.field_14773,
				class_3419.field_15248,
				2.0F,
				0.1F
			);

			// Find all entities in massive radius
			class_238 ultimateArea = new class_238(player.method_24515()).method_1014(32.0);
			List<class_1309> allEntities = world.method_8390(
				class_1309.class,
				ultimateArea,
				entity -> entity != player && entity.method_5805()
			);

			for (class_1309 entity : allEntities) {
				// Drop them to a very low health state
				entity.method_6033(1.0f);

				// Then violently corrupt them
				class_1282 firstError = serverWorld.method_48963().method_48795(class_8111.field_42347);

				entity.method_64397(serverWorld, firstError, Float.MAX_VALUE);

				// Fling them far away and high up
				entity.method_5814(
					entity.method_23317() + 1000,
					300,
					entity.method_23321() + 1000
				);

				// Corruption particle explosion
				serverWorld.method_65096(
					class_2398.field_11207,
					entity.method_23317(), entity.method_23318() + 1, entity.method_23321(),
					50, 1, 2, 1, 0.2
				);
			}

			// Final message
			player.method_7353(
				class_2561.method_43470("§8§lReality override complete. No counter exists."),
				false
			);
		}
	}

	/**
	 * Adds 15 damage of the field_42349 type, then calls super so the normal behaviour still runs.
	 * The message goes only to player attackers.
	 */
	@Override
	public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		// When the crown wearer attacks, trigger a small recursion effect
		if (!attacker.method_37908().field_9236) {
			class_1937 world = attacker.method_37908();
			if (world instanceof class_3218 serverWorld) {
				// Visual effect
				serverWorld.method_65096(
					class_2398.field_11249,
					target.method_23317(), target.method_23318() + 1, target.method_23321(),
					10, 0.5, 0.5, 0.5, 0.1
				);

				// Small recursive damage
				class_1282 recursiveDamage = serverWorld.method_48963().method_48795(class_8111.field_42349);

				target.field_6008 = 0;
				target.method_64397(serverWorld, recursiveDamage, 15f);

				if (attacker instanceof class_1657 player) {
					player.method_7353(
						class_2561.method_43470("§c§lRecursion frame executed"),
						true
					);
				}
			}
		}

		super.method_7873(stack, target, attacker);
	}
}
