package galtelor.mixin;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import galtelor.item.ParadoxCrownItem;

/**
 * Injected at the start of every class_1308 tick. Only runs when field_9236 is false.
 */
@Mixin(class_1308.class)
public class ParadoxCrownEntityMixin {

	/**
	 * Counts per-mob ticks spent near a wearer. It is never reset, so leaving and re-entering the
	 * field resumes the count.
	 */
	private int galtelor$glitchTicks = 0;
	/**
	 * field_1353 marks that no position has been sampled yet. Jitter starts from the second sample
	 * onward.
	 */
	private class_243 galtelor$lastPosition = class_243.field_1353;

	/**
	 * Corrupts mob behavior within the Paradox Crown's corruption field.
	 *
	 * Effects include:
	 * - Target and navigation resets
	 * - Horizontal velocity reversal
	 * - Random wandering
	 * - Position jitter and short teleports
	 */
	@Inject(
		method = "tick",
		at = @At("HEAD")
	)
	private void galtelor$corruptEntityBehavior(CallbackInfo ci) {
		class_1308 mob = (class_1308) (Object) this;
		class_1937 world = mob.method_37908();

		if (world.field_9236) {
			return;
		}

		// Check if there's a Paradox Crown nearby (within corruption field)
		class_1657 nearestCrownWearer = null;
		double nearestSquaredDistance = Double.MAX_VALUE;

		for (class_1657 player : world.method_18456()) {
			class_1799 headStack = player.method_6118(class_1304.field_6169);
			if (headStack.method_7909() instanceof ParadoxCrownItem) {
				double squaredDistance = player.method_5858(mob);
				// 400 is 20 squared, a wider radius than the 16 used elsewhere. When several
				// wearers qualify, the closest one wins.
				if (squaredDistance <= 400.0 && squaredDistance < nearestSquaredDistance) { // 20 block corruption field
					nearestSquaredDistance = squaredDistance;
					nearestCrownWearer = player;
				}
			}
		}

		if (nearestCrownWearer != null) {
			applyGlitchCorruption(mob, world, nearestCrownWearer);
		}
	}

	/**
	 * Applies a weighted glitch to the mob and a subtle position jitter
	 */
	private void applyGlitchCorruption(class_1308 mob, class_1937 world, class_1657 crownWearer) {
		galtelor$glitchTicks++;

		// Every 20 corrupted ticks, apply a weighted corruption
		if (galtelor$glitchTicks % 20 == 0) {
			class_5819 random = world.method_8409();
			// One roll over bands of 0.1 each. Rolls of 0.5 and above, half the total, do nothing.
			float corruption = random.method_43057();

			// Target Confusion: target cleared and navigation stopped (10% chance)
			if (corruption < 0.1f) {
				mob.method_5980(null);
				mob.method_5942().method_6340();
				crownWearer.method_7353(
					class_2561.method_43470("§c§lEntity corrupted: Target confusion"),
					true
				);
			}
			// Motion Reversal: horizontal velocity flips (10% chance)
			else if (corruption < 0.2f) {
				class_243 velocity = mob.method_18798();
				mob.method_18800(-velocity.field_1352, velocity.field_1351, -velocity.field_1350);
				crownWearer.method_7353(
					class_2561.method_43470("§d§lMovement vector corrupted"),
					true
				);
			}
			// Goal Corruption: navigation redirected to a random nearby point (10% chance)
			else if (corruption < 0.3f) {
				corruptEntityGoals(mob, crownWearer);
			}
			// Spatial Corruption: Position coordinates temporarily altered (10% chance)
			else if (corruption < 0.4f) {
				class_243 pos = mob.method_19538();
				class_243 glitchPos = new class_243(
					pos.field_1352 + world.method_8409().method_43059() * 2,
					pos.field_1351,
					pos.field_1350 + world.method_8409().method_43059() * 2
				);
				mob.method_6082(glitchPos.field_1352, glitchPos.field_1351, glitchPos.field_1350, true);
				crownWearer.method_7353(
					class_2561.method_43470("§8§lSpatial coordinates corrupted"),
					true
				);
			}
			// Identity Corruption: navigation stopped and target cleared (10% chance)
			else if (corruption < 0.5f) {
				mob.method_5942().method_6340();
				mob.method_5980(null);
				crownWearer.method_7353(
					class_2561.method_43470("§5§lEntity identity fragmented"),
					true
				);
			}
		}

		// Continuous subtle corruption - entities jitter in place
		if (world.method_8510() % 5 == 0) {
			class_243 currentPos = mob.method_19538();

			// Subtle jitter effect (as if network-desynced)
			if (!galtelor$lastPosition.equals(class_243.field_1353)) {
				// Offsets x and z by random amounts scaled by 0.05; y is unchanged.
				double jitter = 0.05;
				mob.method_5814(
					currentPos.field_1352 + (world.method_8409().method_43059() * jitter),
					currentPos.field_1351,
					currentPos.field_1350 + (world.method_8409().method_43059() * jitter)
				);
			}

			galtelor$lastPosition = currentPos;
		}
	}

	/**
	 * Corrupts the entity's AI goals temporarily
	 */
	private void corruptEntityGoals(class_1308 mob, class_1657 crownWearer) {
		// Clear and reset navigation
		mob.method_5942().method_6340();
		// Navigation is stopped and the target cleared before the new path is set. A new
		// destination is then chosen with a random offset scaled by 10 on x and z, at speed 0.5.
		mob.method_5980(null);

		// Wander toward a random nearby point
		mob.method_5942().method_6337(
			mob.method_23317() + mob.method_37908().method_8409().method_43059() * 10,
			mob.method_23318(),
			mob.method_23321() + mob.method_37908().method_8409().method_43059() * 10,
			0.5
		);

		crownWearer.method_7353(
			class_2561.method_43470("§4§lEntity AI corrupted: Behavioral loops initiated"),
			true
		);
	}
}
