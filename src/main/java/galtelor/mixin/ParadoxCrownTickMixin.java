/*
 * Injected at the head of the tick method of class_1657, this code counts ticks while the
 * head-slot stack holds a ParadoxCrownItem and fires two periodic particle effects from that
 * count. Every 20 counted ticks it draws a ring of particles around the player, and every 100 it
 * also sends a random message and a scattered particle burst. The counter belongs to each instance
 * and only advances while the crown is worn, so the periods measure worn ticks rather than elapsed
 * time. Both effects do nothing unless the world is a class_3218.
 */
package galtelor.mixin;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import galtelor.item.ParadoxCrownItem;

@Mixin(class_1657.class)
public class ParadoxCrownTickMixin {
    /**
     * Never reset, so removing and re-wearing the crown resumes the count where it stopped rather
     * than at zero.
     */
    private int galtelor$tickCounter = 0;
    
    @Inject(method = "tick", at = @At("HEAD"))
    private void galtelor$continuousCorruption(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        
        // Returning here, before the counter changes, keeps worlds with field_9236 set from
        // counting or spawning anything.
        if (player.method_37908().field_9236) return;
        
        // Check if wearing Paradox Crown
        class_1799 headStack = player.method_6118(class_1304.field_6169);
        // A missing or different head item exits before the increment, pausing the count.
        if (!(headStack.method_7909() instanceof ParadoxCrownItem)) {
            return;
        }
        
        galtelor$tickCounter++;
        
        // Visual effect every 20 ticks (1 second)
        if (galtelor$tickCounter % 20 == 0) {
            applyCorruptionEffects(player);
        }
        
        // Reality glitch effect every 5 seconds
        if (galtelor$tickCounter % 100 == 0) {
            // Multiples of 100 are also multiples of 20, so this runs on the same tick as the
            // aura.
            showRealityGlitch(player);
        }
    }
    
    private void applyCorruptionEffects(class_1657 player) {
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Dark aura
            for (int i = 0; i < 8; i++) {
                // Eight points 45 degrees apart; for i = 2 the angle is pi/2, giving an x offset
                // of 0 and a z offset of 3.
                double angle = i * Math.PI * 2 / 8;
                double radius = 3.0;
                double x = player.method_23317() + Math.cos(angle) * radius;
                double z = player.method_23321() + Math.sin(angle) * radius;
                // The height sways by up to 0.5 around 2 above the player, and adding i offsets
                // each point's phase so the ring ripples rather than moving as one.
                double y = player.method_23318() + 2 + Math.sin(serverWorld.method_8510() * 0.1 + i) * 0.5;
                
                serverWorld.method_65096(
                    class_2398.field_22246, 
                    x, y, z, 
                    1, 0, 0, 0, 0
                );
                
                serverWorld.method_65096(
                    class_2398.field_11214,
                    x, y, z,
                    2, 0.1, 0.1, 0.1, 0.05
                );
            }
            
            // Central vortex
            serverWorld.method_65096(
                class_2398.field_11216,
                player.method_23317(), player.method_23318() + 2.5, player.method_23321(),
                5, 0.3, 0.3, 0.3, 0.05
            );
        }
    }
    
    private void showRealityGlitch(class_1657 player) {
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Random glitch messages
            String[] glitchMessages = {
                "§8§kERROR: §r§cCausality loop detected",
                "§4§lReality fragmentation: §c75% complete",
                "§d§lMultiverse convergence error",
                "§5§kTIME §r§5SPACE §kCODE §r§5IDENTITY §k???",
                "§c§l[FATAL] Non-existence paradox active"
            };
            
            // method_43048 with the array length picks one of the five indices.
            String message = glitchMessages[serverWorld.method_8409().method_43048(glitchMessages.length)];
            player.method_7353(class_2561.method_43470(message), true);
            
            // Visual glitch
            for (int i = 0; i < 30; i++) {
                // x and z offsets are scaled by 8 and y by 15, scattering the burst over a wide
                // space above the player.
                double x = player.method_23317() + serverWorld.method_8409().method_43059() * 8;
                double y = player.method_23318() + serverWorld.method_8409().method_43058() * 15;
                double z = player.method_23321() + serverWorld.method_8409().method_43059() * 8;
                
                serverWorld.method_65096(
                    class_2398.field_11207,
                    x, y, z,
                    1, 0, 0, 0, 0.1
                );
            }
        }
    }
}
