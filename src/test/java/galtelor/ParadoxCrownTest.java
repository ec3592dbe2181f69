/*
 * Drives the mod end to end. startMod runs its entrypoints once for the whole class while stderr
 * is captured into log, which the startup tests later search. Every other test builds its own
 * world around a Rolls random, places a player with a crown in hand or on the head at (0.5, 64,
 * 0.5), and puts mobs further along x. It then right-clicks, attacks, damages or ticks, and reads
 * what the mod and its woven mixins leave behind: health, positions, navigation, messages, sounds
 * and particle counts. Rolls hands out its scripted floats and ints strictly in order, so each
 * list has to match the order in which the mod draws them.
 */
package galtelor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

/**
 * The mod as the stand-in loader starts it, with its mixins woven. Each world's random is scripted:
 * floats and ints come in the order given, then 0.99 and 0; doubles are 0.75, gaussians 1.
 */
class ParadoxCrownTest {
	/**
	 * Shared by all tests and filled only during startMod; the startup tests look in it for the
	 * mod's log lines, which arrive as "LEVEL name - message".
	 */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@BeforeAll
	static void startMod() throws Exception {
		PrintStream err = System.err;
		System.setErr(new PrintStream(log, true));
		try {
			StandInLoader.start();
		} finally {
			// Restored in finally, so a failing start still leaves the usual stderr for the other
			// tests and the runner.
			System.setErr(err);
		}
	}

	/**
	 * Values come off the head of each deque, so the first float given is the first float drawn;
	 * once a deque is empty, every draw gets the fallback.
	 */
	private record Rolls(Deque<Float> floats, Deque<Integer> ints) implements class_5819 {
		public double method_43058() {
			return 0.75;
		}

		public float method_43057() {
			return floats.isEmpty() ? 0.99f : floats.poll();
		}

		/**
		 * bound is never consulted, so a scripted int is returned as is; a script may hold only
		 * values that are valid for the bound the mod passes.
		 */
		public int method_43048(int bound) {
			return ints.isEmpty() ? 0 : ints.poll();
		}

		public double method_43059() {
			return 1;
		}
	}

	/**
	 * ints comes first because the floats are varargs; List.of rejects null elements, so neither
	 * list may hold null.
	 */
	private static class_5819 rolls(List<Integer> ints, Float... floats) {
		return new Rolls(new ArrayDeque<>(List.of(floats)), new ArrayDeque<>(ints));
	}

	private static class_1799 crown() {
		return new class_1799(ParadoxCrown.GALTELOR_ITEM);
	}

	/**
	 * field_6173 puts the crown in the main hand, which rightClick and attacks use, and field_6169
	 * puts it on the head, where it is worn.
	 */
	private static class_1657 player(class_1937 world, class_1304 slot) {
		class_1657 player = world.spawn(new class_1657(), 0.5, 64, 0.5);
		player.method_5673(slot, crown());
		return player;
	}

	/**
	 * Mobs share the player's y and z, so a mob at x stands x - 0.5 blocks from the player: 5.5
	 * gives 5 and 20.5 gives 20.
	 */
	private static class_1308 mob(class_1937 world, double x) {
		return world.spawn(new class_1308(), x, 64, 0.5);
	}

	private static class_1269 rightClick(class_1937 world, class_1657 player) {
		// Calls the use hook of the main-hand item; with an empty main hand, method_7909 returns
		// null and this line throws.
		return player.method_5998(class_1268.field_5808).method_7909().method_7836(world, player, class_1268.field_5808);
	}

	// Job 1 and 2: the loader's start
	@Test
	void startRegistersTheCrownAndAddsItToItsTab() {
		// The id the mod must register under; both the registry lookup and the item's own key have
		// to match it.
		class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("paradox-crown", "galtelor"));
		assertSame(ParadoxCrown.GALTELOR_ITEM, class_7923.field_41178.get(key));
		assertEquals(key, ParadoxCrown.GALTELOR_ITEM.registryKey);
		assertEquals(1, ParadoxCrown.GALTELOR_ITEM.maxCount);
		// fill runs the callbacks registered for the tab on a fresh list, so a size of 1 means
		// exactly one crown was added there.
		List<class_1799> tab = ItemGroupEvents.fill(class_7706.field_40202).stacks;
		assertEquals(1, tab.size());
		assertSame(ParadoxCrown.GALTELOR_ITEM, tab.get(0).method_7909());
		String text = log.toString();
		assertTrue(text.contains("INFO paradox-crown - Initializing Paradox Crown Mod"));
		assertTrue(text.contains("WARN paradox-crown - WARNING: This mod fundamentally breaks"));
		assertTrue(text.contains("INFO paradox-crown - Paradox Crown loaded."));
	}

	@Test
	void clientStartLogsAfterTheMainStart() {
		String text = log.toString();
		// start runs the main entrypoints before the client ones, so the client line has to come
		// after "loaded".
		assertTrue(text.indexOf("Paradox Crown Client initialized") > text.indexOf("Paradox Crown loaded."));
	}

	// Job 3
	@Test
	void crownGlintsAndItsDefaultStackIsOneCrown() {
		class_1799 stack = ParadoxCrown.GALTELOR_ITEM.method_7854();
		assertTrue(ParadoxCrown.GALTELOR_ITEM.method_7886(stack));
		// Taking one crown empties the stack, which shows that the default stack held a single
		// crown.
		assertSame(ParadoxCrown.GALTELOR_ITEM, stack.method_7971(1).method_7909());
		assertTrue(stack.method_7960());
	}

	// Job 4: damage roll, 10 + 0.25 * 20 damage, a passing damage mixin roll, mirroring, teleport
	@Test
	void equippingOnTheServerCorruptsTheEntitiesInTheBox() {
		// Five floats, drawn in the order the Job 4 note lists; every later draw gets 0.99.
		class_3218 world = new class_3218(rolls(List.of(), 0.05f, 0.25f, 0.9f, 0.01f, 0.01f));
		class_1657 player = player(world, class_1304.field_6173);
		// near is 5 blocks from the player and far is 20, so far keeping full health shows that 20
		// blocks lies outside the area that is hit.
		class_1308 near = mob(world, 5.5), far = mob(world, 20.5);
		// field_5812 is success: the crown moves from the main hand to the head.
		assertEquals(class_1269.field_5812, rightClick(world, player));
		assertSame(ParadoxCrown.GALTELOR_ITEM, player.method_6118(class_1304.field_6169).method_7909());
		assertTrue(player.method_5998(class_1268.field_5808).method_7960());
		assertEquals(List.of("action bar: §4§l[PARADOX CROWN EQUIPPED]§r §cReality.exe has stopped working..."), player.messages);
		assertEquals(1, world.sounds.size());
		assertEquals(105, world.particles);
		assertEquals(15, near.method_6032());
		// Moved from (5.5, 64, 0.5) by one block along x and z.
		assertEquals(new class_243(6.5, 64, 1.5), near.method_19538());
		assertEquals(20, far.method_6032());
	}

	@Test
	void equippingOnTheClientOnlyMovesTheCrown() {
		// A client world (first argument true) with a single scripted float.
		class_1937 world = new class_1937(true, rolls(List.of(), 0.05f));
		class_1657 player = player(world, class_1304.field_6173);
		class_1308 near = mob(world, 5.5);
		assertEquals(class_1269.field_5812, rightClick(world, player));
		assertSame(ParadoxCrown.GALTELOR_ITEM, player.method_6118(class_1304.field_6169).method_7909());
		assertTrue(player.method_5998(class_1268.field_5808).method_7960());
		assertTrue(player.messages.isEmpty() && world.sounds.isEmpty());
		assertEquals(20, near.method_6032());
	}

	// Job 5
	@Test
	void rightClickWhileWearingTriggersTheFirstError() {
		// Nothing is scripted, so every float drawn here is 0.99 and every int is 0.
		class_3218 world = new class_3218(rolls(List.of()));
		class_1657 player = player(world, class_1304.field_6169);
		// A second crown in the main hand is what rightClick uses while the first one is worn.
		player.method_5673(class_1304.field_6173, crown());
		// inBox is 30 blocks from the player and outside is 40, which brackets how far along x the
		// effect reaches.
		class_1308 inBox = mob(world, 30.5), outside = mob(world, 40.5);
		assertEquals(class_1269.field_5811, rightClick(world, player));
		assertEquals(0, inBox.method_6032());
		// From (30.5, 64, 0.5) to 1000 blocks further along x and z, at y 300.
		assertEquals(new class_243(1030.5, 300, 1000.5), inBox.method_19538());
		assertEquals(20, outside.method_6032());
		assertEquals(List.of(
			"chat: §4§l§k!!!§r §4§lCROWN OF THE FIRST ERROR ACTIVATED§r §4§l§k!!!",
			"action bar: §c§lSuspending reality in non-time...",
			"chat: §8§lReality override complete. No counter exists."
		), player.messages);
		assertEquals(1, world.sounds.size());
		assertEquals(50, world.particles);
	}

	@Test
	void rightClickWithSomethingElseOnTheHeadDoesNothing() {
		class_3218 world = new class_3218(rolls(List.of()));
		class_1657 player = player(world, class_1304.field_6173);
		class_5321<class_1792> helmet = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "helmet"));
		// A plain item on the head; it gets its own key because the item constructor requires one.
		player.method_5673(class_1304.field_6169, new class_1799(new class_1792(new class_1792.class_1793().method_63686(helmet))));
		class_1308 near = mob(world, 5.5);
		assertEquals(class_1269.field_5811, rightClick(world, player));
		assertFalse(player.method_5998(class_1268.field_5808).method_7960());
		assertTrue(player.messages.isEmpty() && world.sounds.isEmpty());
		assertEquals(20, near.method_6032());
	}

	// Job 6: the attack's 1 damage, then the crown's 15; holding it is not wearing it
	@Test
	void hittingWithTheCrownInHandAddsRecursiveDamage() {
		class_3218 world = new class_3218(rolls(List.of()));
		class_1657 player = player(world, class_1304.field_6173);
		class_1308 target = mob(world, 2.5);
		// The player's hit deals 1, and after it the held item's post-hit hook runs.
		player.method_7324(target);
		// 4 = 20 - 1 - 15, so the crown's 15 lands whole even though the 1-damage hit has just
		// started the hurt cooldown; under that cooldown, method_64397 would take off only 15 - 1
		// = 14.
		assertEquals(4, target.method_6032());
		assertEquals(List.of("action bar: §c§lRecursion frame executed"), player.messages);
		assertEquals(10, world.particles);
	}

	// Job 7: two passing damage mixin rolls, eight construct rolls, then the warning roll
	@Test
	void wearerAttackDealsPreDamageAndLeavesConstructs() {
		class_3218 world = new class_3218(rolls(List.of(), 0.9f, 0.9f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.1f, 0.1f));
		class_1657 player = player(world, class_1304.field_6169);
		class_1308 target = mob(world, 2.5);
		player.method_7324(target);
		assertEquals(11, target.method_6032());
		assertEquals(List.of("action bar: §c§lCausality Error: Effect preceded cause", "chat: §4§l[WARNING] Reality stability compromised"), player.messages);
		assertEquals(1, world.sounds.size());
		assertEquals(10 + 8 * 3 + 1 + 5 + 10 + 50, world.particles);
	}

	// Job 8: a target 3 blocks from the wearer, its attacker 5; the damage a corruption deals is not corrupted again
	private static boolean hit(class_3218 world, class_1308 target, class_1308 attacker) {
		// Deals 10 generic damage to target, blamed on attacker, which may be null for a hit with
		// no owner; returns whether method_64397 applied it.
		return target.method_64397(world, new class_1282(class_8111.GENERIC, attacker), 10);
	}

	@Test
	void damageNearAWearerIsCorruptedIntoFourKinds() {
		class_3218 world = new class_3218(rolls(List.of(0, 1, 2, 2, 3), 0.5f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.5f));
		class_1657 wearer = player(world, class_1304.field_6169);
		class_1308 target = mob(world, 3.5), attacker = mob(world, 5.5);

		assertTrue(hit(world, target, attacker));
		// An uncorrupted hit: 20 - 10 = 10, with no message.
		assertEquals(10, target.method_6032());
		assertTrue(wearer.messages.isEmpty());

		assertFalse(hit(world, target, attacker));
		// Returns false, yet health rises from 10 to 20: the 10 damage became healing.
		assertEquals(20, target.method_6032());
		assertEquals("action bar: §d§lCausality reversed: Damage became healing", wearer.messages.get(0));

		assertTrue(hit(world, target, attacker));
		// 20 - 5 = 15 is taken from a hit of 10.
		assertEquals(5, target.method_6032());
		assertEquals("action bar: §c§lTemporal loop: Damage echoes through time", wearer.messages.get(1));

		// Full health and no hurt cooldown, so the next hit takes method_64397's else branch and
		// lands whole, rather than only its part above the last hit.
		target.method_6033(20);
		target.field_6008 = 0;
		assertFalse(hit(world, target, attacker));
		assertEquals(20, target.method_6032());
		// The attacker, 5 blocks from the wearer, loses 15 in the target's place.
		assertEquals(5, attacker.method_6032());
		assertEquals("action bar: §4§lIdentity corruption: Self-targeting attack", wearer.messages.get(2));
		// With no attacker the hit lands as a plain 10: 20 - 10 = 10.
		assertTrue(hit(world, target, null));
		assertEquals(10, target.method_6032());

		target.method_6033(20);
		target.field_6008 = 0;
		assertTrue(hit(world, target, attacker));
		assertEquals(5, target.method_6032());
		assertEquals("action bar: §8§lReality fragmented: Damage value corrupted", wearer.messages.get(3));
	}

	// Job 9: world time 1 keeps the jitter out
	private static class_1308 glitch(float roll, double x, int ticks) {
		// Only the roll under test is scripted; every float drawn after it gets 0.99.
		class_3218 world = new class_3218(rolls(List.of(), roll));
		world.time = 1;
		class_1657 wearer = player(world, class_1304.field_6169);
		class_1308 mob = mob(world, x);
		// A target, a velocity and a destination are set first, so that each glitch leaves a
		// visible change in one of them.
		mob.method_5980(wearer);
		mob.method_18800(0.5, 0, 0.25);
		mob.method_5942().method_6337(9, 64, 9, 1);
		for (int i = 0; i < ticks; i++) {
			// Only the mob is ticked; the wearer never is.
			mob.method_5773();
		}
		return mob;
	}

	private static List<String> messages(class_1308 mob) {
		// The first player in the mob's world, which for glitch is the wearer, the only player it
		// spawns.
		return mob.method_37908().method_18456().get(0).messages;
	}

	@Test
	void mobsNearAWearerGetOneWeightedGlitchEveryTwentyTicks() {
		// The rolls sit in the middle of each tenth: 0.05 to 0.45 select five different glitches,
		// and 0.55 selects none.
		class_1308 confused = glitch(0.05f, 3.5, 20);
		assertNull(confused.target);
		assertNull(confused.method_5942().destination);
		assertEquals(List.of("action bar: §c§lEntity corrupted: Target confusion"), messages(confused));

		// The velocity (0.5, 0, 0.25) set in glitch, reversed.
		assertEquals(new class_243(-0.5, 0, -0.25), glitch(0.15f, 3.5, 20).method_18798());

		class_1308 wandering = glitch(0.25f, 3.5, 20);
		assertNull(wandering.target);
		// The mob's position (3.5, 64, 0.5) plus 10 on x and z, replacing the (9, 64, 9) set in
		// glitch.
		assertEquals(new class_243(13.5, 64, 10.5), wandering.method_5942().destination);

		// Two blocks along x and z from (3.5, 64, 0.5).
		assertEquals(new class_243(5.5, 64, 2.5), glitch(0.35f, 3.5, 20).method_19538());

		class_1308 fragmented = glitch(0.45f, 3.5, 20);
		assertNull(fragmented.target);
		assertEquals(List.of("action bar: §5§lEntity identity fragmented"), messages(fragmented));

		// No glitch for a 0.55 roll, after only 19 ticks, or 21 blocks from the wearer.
		for (class_1308 untouched : List.of(glitch(0.55f, 3.5, 20), glitch(0.05f, 3.5, 19), glitch(0.05f, 21.5, 20))) {
			assertNotNull(untouched.target);
			assertTrue(messages(untouched).isEmpty());
		}
	}

	@Test
	void mobsNearAWearerJitterFromTheSecondSample() {
		// Nothing is scripted: every double drawn is 0.75 and every float 0.99.
		class_3218 world = new class_3218(rolls(List.of()));
		player(world, class_1304.field_6169);
		class_1308 mob = mob(world, 3.5);
		world.time = 5;
		mob.method_5773();
		assertEquals(new class_243(3.5, 64, 0.5), mob.method_19538());
		world.time = 10;
		mob.method_5773();
		assertEquals(new class_243(3.5 + 0.05, 64, 0.5 + 0.05), mob.method_19538());
	}

	// Job 10: world time 1 keeps the crown's own pulse out
	@Test
	void wearerGetsAnAuraEveryTwentyWornTicksAndAGlitchEveryHundred() {
		// A single int, 1, for the glitch on the hundredth tick; floats stay at 0.99.
		class_3218 world = new class_3218(rolls(List.of(1)));
		world.time = 1;
		class_1657 wearer = player(world, class_1304.field_6169);
		// holder ticks as often as wearer, so the counts below show that holding the crown adds no
		// particles.
		class_1657 holder = player(world, class_1304.field_6173);
		for (int i = 0; i < 99; i++) {
			wearer.method_5773();
			holder.method_5773();
		}
		// Four auras of 29 particles after 99 ticks, one every 20 ticks: at 20, 40, 60 and 80.
		assertEquals(4 * 29, world.particles);
		assertTrue(wearer.messages.isEmpty());
		wearer.method_5773();
		// The hundredth tick adds a fifth aura of 29 and a glitch burst of 30: 5 * 29 + 30 = 175.
		assertEquals(5 * 29 + 30, world.particles);
		assertEquals(List.of("action bar: §4§lReality fragmentation: §c75% complete"), wearer.messages);
	}

	// Job 11
	@Test
	void wornCrownPulsesOnceASecondOfWorldTime() {
		class_3218 world = new class_3218(rolls(List.of(3), 0.1f));
		// 40 falls on a whole second of world time (2 * 20); 41, set below, does not.
		world.time = 40;
		class_1657 wearer = player(world, class_1304.field_6169);
		wearer.method_5773();
		assertEquals(List.of("action bar: §d§lWho... am I? What am I?"), wearer.messages);
		assertEquals(20, world.particles);
		world.time = 41;
		wearer.method_5773();
		assertEquals(1, wearer.messages.size());

		// The holder gets its own world, so that world's time can be set apart from the wearer's.
		class_1657 holder = player(new class_3218(rolls(List.of(), 0.1f)), class_1304.field_6173);
		holder.world.time = 40;
		holder.method_5773();
		assertTrue(holder.messages.isEmpty());
	}
}
