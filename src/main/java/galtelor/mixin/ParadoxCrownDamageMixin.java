package galtelor.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import galtelor.item.ParadoxCrownItem;

/**
 * Redirects damage to any living entity within 16 blocks of a crown wearer. 256 is 16 squared and
 * must match CORRUPTION_RADIUS.
 */
@Mixin(class_1309.class)
public class ParadoxCrownDamageMixin {

	// Set while a corruption deals its own damage, so that damage is not corrupted again
	private static boolean galtelor$corrupting;

	/**
	 * Intercepts damage to living entities near a crown wearer and may replace it
	 * with a Paradox corruption effect.
	 */
	@Inject(
		method = "damage",
		at = @At("HEAD"),
		cancellable = true
	)
	private void galtelor$interceptDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		class_1309 entity = (class_1309) (Object) this;
		if (galtelor$corrupting) {
			return;
		}

		// Check if there's a Paradox Crown nearby (within corruption radius)
		for (class_1657 player : world.method_18456()) {
			class_1799 headStack = player.method_6118(class_1304.field_6169);
			if (headStack.method_7909() instanceof ParadoxCrownItem) {
				double squaredDistance = player.method_5858(entity);

				// If within 16 blocks (16 squared is 256)
				if (squaredDistance <= 256.0) {
					// Apply corruption effects based on frequency
					galtelor$corrupting = true;
					applyParadoxEffects(entity, world, source, amount, player, cir);
					galtelor$corrupting = false;
					// Returns even when applyParadoxEffects left the hit alone, so a second wearer
					// in range never gets a roll.
					return;
				}
			}
		}
	}

	private void applyParadoxEffects(
		class_1309 target,
		class_3218 world,
		class_1282 source,
		float amount,
		class_1657 crownWearer,
		CallbackInfoReturnable<Boolean> cir
	) {
		class_5819 random = world.method_8409();

		// Frequency-weighted chaos effects
		if (random.method_43057() > 0.3f) {
			return; // Not every hit is corrupted
		}

		// Different types of Paradox corruptions
		switch (random.method_43048(4)) {
			case 0: // Healing instead of damage (Contradiction)
				target.method_6025(amount);
				crownWearer.method_7353(
					class_2561.method_43470("§d§lCausality reversed: Damage became healing"),
					true
				);
				// Cancelling with false means the original damage never applies; the entity is
				// healed instead.
				cir.setReturnValue(false);
				break;

			case 1: // Damage loops recursively
				// Three hits of half damage replace the original, which is cancelled with true.
				// For example, 10 becomes 5 + 5 + 5 = 15. Each echo clears the hurt cooldown first.
				float loopDamage = amount * 0.5f;
				for (int i = 0; i < 3; i++) {
					target.field_6008 = 0;
					target.method_64397(world, source, loopDamage);
				}
				crownWearer.method_7353(
					class_2561.method_43470("§c§lTemporal loop: Damage echoes through time"),
					true
				);
				cir.setReturnValue(true);
				break;

			case 2: // Damage target becomes the attacker (Identity corruption)
				// Without a living attacker, nothing is cancelled and the original damage applies
				// normally. With one, the attacker takes 1.5 times the amount.
				if (source.method_5529() instanceof class_1309 attacker) {
					// Redirect damage to attacker
					attacker.method_64397(world, source, amount * 1.5f);
					crownWearer.method_7353(
						class_2561.method_43470("§4§lIdentity corruption: Self-targeting attack"),
						true
					);
					cir.setReturnValue(false);
				}
				break;

			case 3: // Random damage value (Reality fragmentation)
				// The hit is rescaled to anywhere from 0 to 3 times the amount. For example, 10
				// becomes 0 to 30.
				float fragmentedDamage = random.method_43057() * amount * 3.0f;
				target.method_64397(world, source, fragmentedDamage);
				crownWearer.method_7353(
					class_2561.method_43470("§8§lReality fragmented: Damage value corrupted"),
					true
				);
				cir.setReturnValue(true);
				break;
		}
	}
}
