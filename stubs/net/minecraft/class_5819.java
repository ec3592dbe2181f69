// Stand-in for Minecraft's Random: an interface, so that a test can script the rolls.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
	double method_43058();

	float method_43057();

	int method_43048(int bound);

	double method_43059();

	static class_5819 create(long seed) {
		Random random = new Random(seed);
		return new class_5819() {
			public double method_43058() { return random.nextDouble(); }
			public float method_43057() { return random.nextFloat(); }
			public int method_43048(int bound) { return random.nextInt(bound); }
			public double method_43059() { return random.nextGaussian(); }
		};
	}
}
