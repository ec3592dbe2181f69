// Stand-in for Minecraft's Entity: a position, a velocity (stored, not applied), its world and its hurt cooldown.
package net.minecraft;

public class class_1297 {
	public class_1937 world;
	private double x, y, z;
	private class_243 velocity = class_243.field_1353;
	public int field_6008;

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public class_1937 method_37908() {
		return world;
	}

	public boolean method_5805() {
		return true;
	}

	public double method_5858(class_1297 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public class_243 method_18798() {
		return velocity;
	}

	public void method_18800(double x, double y, double z) {
		velocity = new class_243(x, y, z);
	}

	// The per-tick update: the hurt cooldown runs down, the rest is left to subclasses and mixins
	public void method_5773() {
		if (field_6008 > 0) {
			field_6008--;
		}
	}
}
