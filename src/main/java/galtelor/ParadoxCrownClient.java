/*
 * Client entry point that only logs one line when the client initializes.
 */
package galtelor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ParadoxCrownClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Reading LOGGER initializes ParadoxCrown, registering its item if not already done.
		ParadoxCrown.LOGGER.info("Paradox Crown Client initialized - Visual corruption protocols active");
	}
}
