package galtelor.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import galtelor.item.ParadoxCrownItem;

/**
 * Both hooks require a ParadoxCrownItem, or a subclass, on the head, and field_9236 to be false.
 * Holding the crown in hand does not count.
 */
@Mixin(class_1657.class)
public class ParadoxCrownAttackMixin {

	/**
	 * Hooks the start of a player attack: a crown wearer deals extra damage to a living
	 * target before the regular attack runs.
	 */
	@Inject(
		method = "attack",
		at = @At("HEAD")
	)
	private void galtelor$preAttack(class_1297 target, CallbackInfo ci) {
		class_1657 player = (class_1657) (Object) this;

		// Check if player is wearing the Paradox Crown
		class_1799 headStack = player.method_6118(class_1304.field_6169);
		// This check must stay before the cast below. The cast to class_3218 relies on field_9236
		// being false.
		if (!(headStack.method_7909() instanceof ParadoxCrownItem) || player.method_37908().field_9236) {
			return;
		}

		class_3218 world = (class_3218) player.method_37908();

		// The "pre-attack" - damage happens BEFORE the attack itself

		if (target instanceof class_1309 livingTarget) {
			// Apply glitched pre-attack damage
			float corruptedDamage = 8.0f;

			// These 8 damage land before the regular attack runs, and the hurt cooldown is cleared, so
			// the target takes both. Non-living targets get no pre-damage, particles, sound or message.
			livingTarget.method_64397(world, world.method_48963().method_48831(), corruptedDamage);
			livingTarget.field_6008 = 0;

			// Visual corruption particles
			world.method_65096(
				class_2398.field_11249,
				target.method_23317(), target.method_23318() + 1, target.method_23321(),
				10, 0.5, 0.5, 0.5, 0.1
			);

			// Sound corruption
			world.method_43128(
				null,
				target.method_23317(), target.method_23318(), target.method_23321(),
				class_3417.field_14802,
				class_3419.field_15251,
				0.5f,
				2.0f
			);

			// Message about causality violation
			player.method_7353(
				class_2561.method_43470("§c§lCausality Error: Effect preceded cause"),
				true
			);
		}
	}

	/**
	 * Hook into the post-attack phase to create floating corrupted constructs
	 */
	@Inject(
		method = "attack",
		at = @At("TAIL")
	)
	private void galtelor$postAttack(class_1297 target, CallbackInfo ci) {
		class_1657 player = (class_1657) (Object) this;

		// Check if player is wearing the Paradox Crown
		class_1799 headStack = player.method_6118(class_1304.field_6169);
		if (!(headStack.method_7909() instanceof ParadoxCrownItem) || player.method_37908().field_9236) {
			return;
		}

		// Runs after the regular attack, for every target type, so the target may already be dead
		// or moved.
		class_3218 world = (class_3218) player.method_37908();

		// Create "corrupted constructs" - floating particle rings
		createFloatingConstructs(world, player, target);

		// Particle effects for the corruption "construct"
		world.method_65096(
			class_2398.field_11249,
			player.method_23317(), player.method_23318() + 2, player.method_23321(),
			10, 1, 1, 1, 0.1
		);

		// Random chance of a reality stability warning
		if (world.method_8409().method_43057() < 0.2f) {
			player.method_7353(
				class_2561.method_43470("§4§l[WARNING] Reality stability compromised"),
				false
			);

			// Visual feedback - reality tears
			for (int i = 0; i < 50; i++) {
				double x = player.method_23317() + world.method_8409().method_43059() * 10;
				double y = player.method_23318() + world.method_8409().method_43058() * 20;
				double z = player.method_23321() + world.method_8409().method_43059() * 10;

				world.method_65096(
					class_2398.field_11207,
					x, y, z,
					1, 0, 0, 0, 0.1
				);
			}
		}
	}

	/**
	 * Creates floating corrupted constructs around the player
	 */
	private void createFloatingConstructs(class_3218 world, class_1657 player, class_1297 target) {
		// Spawn particle "constructs" in a ring around the player
		for (int i = 0; i < 8; i++) {
			// Eight points 45° apart on a radius of 3. For example, i = 2 gives angle π/2, which
			// is directly +3 on z. y bobs ±0.5 around head height using world time, so repeated
			// hits show different heights.
			double angle = (Math.PI * 2 * i) / 8;
			double radius = 3.0;

			double x = player.method_23317() + Math.cos(angle) * radius;
			double z = player.method_23321() + Math.sin(angle) * radius;
			double y = player.method_23318() + 2 + Math.sin(world.method_8510() * 0.1 + i) * 0.5;

			// Create floating corrupted geometry
			world.method_65096(
				class_2398.field_22246,
				x, y, z,
				1, 0, 0, 0, 0
			);

			// Add some chaos with different particle types
			world.method_65096(
				class_2398.field_11214,
				x, y, z,
				2, 0.1, 0.1, 0.1, 0.05
			);

			// Some constructs stream particles toward the target
			if (world.method_8409().method_43057() < 0.3f && target != null) {
				// Each component is 10% of the offset to the target. For example, a target 5
				// blocks east gives dx = 0.5.
				double dx = (target.method_23317() - x) * 0.1;
				double dy = (target.method_23318() + 1 - y) * 0.1;
				double dz = (target.method_23321() - z) * 0.1;

				world.method_65096(
					class_2398.field_11208,
					x, y, z,
					1, dx, dy, dz, 0.2
				);
			}
		}

		// Particle burst above the player's head
		world.method_65096(
			class_2398.field_11216,
			player.method_23317(), player.method_23318() + 2.5, player.method_23321(),
			5, 0.3, 0.3, 0.3, 0.05
		);
	}
}
