/*
 * Checks the built plugin jar end to end: each run starts a new server in the test's temporary
 * folder, feeds it scripted actions plus a final stop, and cuts the captured standard output into
 * blocks. Block 0 is start-up, block k is the k-th action and the last block is stop. Expected
 * chat lines are built from the source config.yml, which is read once before all tests, so edits
 * to its texts don't break the assertions. Only files in the folder outlive a run, so a later run
 * in one test sees the config.yml that an earlier run wrote. The jar must already be built at
 * target/MysticCommands.jar, and the tests must run from the project root.
 */
package mcc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Drives the built plugin jar through the stand-in server as the README's start command does: the jar in plugins/,
 * player actions on standard input, what each player gets on standard output.
 */
class MysticCommandsTest {

	private static final String MC = "§4[§2MC§4] ";
	private static final String MENU = "§4M§8ystic §2C§8ommand §5M§8enu";
	private static final String SAMPLE = "§4S§8ample-§2T§8own";
	/**
	 * Maps the top-level keys of the source config.yml to their texts. A missing key yields null,
	 * which concatenation turns into the word null in an expected line.
	 */
	private static Map<String, String> config;

	/**
	 * JUnit gives each test method a new empty folder, and every run call inside that test shares
	 * it.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void readConfig() throws Exception {
		try (InputStream in = Files.newInputStream(Path.of("src/main/resources/config.yml"))) {
			config = new Yaml().load(in);
		}
	}

	private static String text(String key) {
		return config.get(key);
	}

	/** The chat line a player gets for a config key, behind the plugin's prefix. */
	private static String said(String player, String key) {
		// For said("Alice", "sheal") this gives "[Alice] ", then MC, then the sheal text, which is
		// the form a player's message is printed in.
		return "[" + player + "] " + MC + text(key);
	}

	/**
	 * Starts the server in the test's folder with target/MysticCommands.jar in plugins/, does the actions and then
	 * stop. Returns what was printed before the first action, then what each action printed, then what stop printed.
	 */
	private List<List<String>> run(String... actions) throws Exception {
		Path jar = Files.createDirectories(dir.resolve("plugins")).resolve("MysticCommands.jar");
		// The jar is copied once per folder, so later runs in the same test reuse it.
		if (!Files.exists(jar)) {
			Files.copy(Path.of("target/MysticCommands.jar"), jar);
		}
		List<String> lines = new ArrayList<>(List.of(actions));
		// The echo of stop opens the final block that holds the disable output; without stop, that
		// output would join the last action's block.
		lines.add("stop");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Autoflush and UTF-8 let the § signs survive the decoding below. The finally restores the
		// real stream even if the server throws.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			// A new Server per run, which also becomes the one Bukkit.getServer returns, so
			// players, world time and views start over each time.
			new Server(dir.toFile()).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		List<List<String>> blocks = new ArrayList<>(List.of(new ArrayList<>()));
		for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
			// The server echoes each action, stop included, as "> " plus the line; that echo
			// starts a new block and is dropped. For run("a", "b") this yields four blocks:
			// start-up, a, b and stop.
			if (line.startsWith("> ")) {
				blocks.add(new ArrayList<>());
			} else {
				blocks.get(blocks.size() - 1).add(line);
			}
		}
		return blocks;
	}

	@Test
	void enableWritesTheConfigOnceAndKeepsAnEditedOne() throws Exception {
		List<List<String>> out = run();
		assertEquals(List.of("[MysticCommands] ----------------------", "[MysticCommands] | Plugin gestartet ! |",
				"[MysticCommands] ----------------------"), out.get(0).subList(0, 3));
		assertTrue(out.get(0).get(3).startsWith("[Metrics] MysticCommands"));
		assertEquals("[MysticCommands] | Plugin gestoppt ! |", out.get(1).get(1));
		Path file = dir.resolve("plugins/MysticCommands/config.yml");
		// The first enable writes a config.yml byte for byte equal to the source one.
		assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/config.yml")), Files.readAllBytes(file));

		// After this overwrite, the next run in this folder reads sheal from the file and every
		// other key from the jar's defaults.
		Files.writeString(file, "sheal: '§aGeheilt'\n");
		out = run("join Alice op", "Alice /mcheal");
		assertEquals("[Alice] " + MC + "§aGeheilt", out.get(2).get(1));
		// a key the edited file lacks is read from the jar's config.yml
		assertEquals("[Alice] " + text("opjoin") + " §4Alice §8!", out.get(1).get(2));
		// Enable and disable leave the edited file as it was.
		assertEquals("sheal: '§aGeheilt'\n", Files.readString(file));
	}

	@Test
	void healHealsTheSenderOrAnOnlineTarget() throws Exception {
		// The kills come first so the heals visibly restore health to 20. Block 4 is the heal of
		// Bob and block 7 is Alice healing herself.
		List<List<String>> out = run("join Alice op", "join Bob", "Alice /mckill Bob", "Alice /mcheal Bob", "status Bob",
				"Alice /mckill", "Alice /mcheal", "status Alice");
		// Each effect line appears once per online player, since particles are printed for every
		// player in the world. Healing someone else gives 125 hearts; healing oneself gives 25.
		assertEquals(List.of("[Alice] sound LEVEL_UP", said("Alice", "pheal") + " §4Bob " + text("phealed"),
				said("Bob", "p2heal") + " §4Alice " + text("p2healed"), "[Bob] sound LEVEL_UP", "[Alice] particle HEART x125",
				"[Bob] particle HEART x125"), out.get(4));
		assertTrue(out.get(5).get(0).startsWith("[status] Bob health=20.0 food=20 "));
		assertEquals(List.of("[Alice] sound LEVEL_UP", said("Alice", "sheal"), "[Alice] particle HEART x25",
				"[Bob] particle HEART x25"), out.get(7));
		assertTrue(out.get(8).get(0).startsWith("[status] Alice health=20.0 food=20 "));
	}

	@Test
	void killKillsTheSenderOrAnOnlineTarget() throws Exception {
		List<List<String>> out = run("join Alice op", "join Bob", "Alice /mckill Bob", "status Bob", "Alice /mckill",
				"status Alice");
		assertEquals(List.of(said("Alice", "pkill") + " §4Bob " + text("pkilled"),
				said("Bob", "p2kill") + " §4Alice " + text("p2killed"), "[Bob] dies", "[Bob] sound ENDERMAN_STARE",
				"[Alice] particle HEART x125", "[Bob] particle HEART x125"), out.get(3));
		assertTrue(out.get(4).get(0).startsWith("[status] Bob health=0.0 "));
		assertEquals(List.of(said("Alice", "skill"), "[Alice] dies", "[Alice] sound ENDERMAN_STARE",
				"[Alice] particle HEART x25", "[Bob] particle HEART x25"), out.get(5));
		assertTrue(out.get(6).get(0).startsWith("[status] Alice health=0.0 "));
	}

	@Test
	void kickSendsTheSenderOrAnOnlineTargetOffWithTheirNameAsReason() throws Exception {
		List<List<String>> out = run("join Alice op", "join Bob", "Alice /mckick Bob", "Alice /mckick", "status Bob",
				"status Alice");
		// Bob is kicked with his own name as the reason. His quit is handled after he is offline,
		// so the leave text reaches only Alice and the console.
		assertEquals(List.of(said("Alice", "pkick") + " §4Bob " + text("pkicked"),
				said("Bob", "p2kick") + " §4Alice " + text("p2kicked"), "[Bob] kicked: Bob", "[Bob] sound BAT_HURT",
				"[Alice] particle SNOWBALL_POOF x125", "[Bob] particle SNOWBALL_POOF x125",
				"[Alice] " + text("leave") + " §2Bob §8!", "[console] " + text("leave") + " §2Bob §8!",
				"[Alice] particle DRIP_LAVA x125"), out.get(3));
		assertEquals(List.of(said("Alice", "skick"), "[Alice] kicked: Alice", "[Alice] sound ANVIL_LAND",
				"[Alice] particle PORTAL x125", "[console] " + text("opleave") + " §4Alice §8!"), out.get(4));
		// The status action finds anyone who ever joined, so offline players can still be checked.
		assertTrue(out.get(5).get(0).endsWith(" online=false"));
		assertTrue(out.get(6).get(0).endsWith(" online=false"));
	}

	@Test
	void anUnknownTargetOrMoreArgumentsTouchNobody() throws Exception {
		List<List<String>> out = run("join Alice op", "join Bob", "Alice /mcheal Carl", "Alice /mckill Carl",
				"Alice /mckick Carl", "Alice /mcheal Bob x", "Alice /mckill Bob x", "Alice /mckick Bob x", "status Bob");
		// The heal sound plays even though Carl is not online; the message names him with the
		// oheal text.
		assertEquals(List.of("[Alice] sound LEVEL_UP", said("Alice", "pheal") + " §2Carl " + text("oheal")), out.get(3));
		assertEquals(List.of(said("Alice", "pkill") + " §2Carl " + text("okill")), out.get(4));
		assertEquals(List.of(said("Alice", "pkick") + " §2Carl " + text("okick")), out.get(5));
		// With a second argument, heal only plays its sound, and kill and kick print nothing. An
		// empty block also shows that no usage was sent, since Command prints the usage only when
		// the plugin returns false.
		assertEquals(List.of("[Alice] sound LEVEL_UP"), out.get(6));
		assertEquals(List.of(), out.get(7));
		assertEquals(List.of(), out.get(8));
		assertTrue(out.get(9).get(0).matches("\\[status] Bob health=20.0 .* online=true"));
	}

	@Test
	void broadcastGoesToEveryoneAndConfirmsToTheSender() throws Exception {
		List<List<String>> out = run("join Alice op", "join Bob", "Alice /mcbc", "Alice /mcbc Hallo");
		// Without an argument, the bc text goes to each online player and the console, then bcp
		// confirms to the sender. Block 4 shows that /mcbc with an argument prints nothing.
		assertEquals(List.of(said("Alice", "bc"), said("Bob", "bc"), "[console] " + MC + text("bc"), said("Alice", "bcp"),
				"[Alice] sound WITHER_SPAWN", "[Alice] particle FIREWORKS_SPARK x125", "[Bob] particle FIREWORKS_SPARK x125"),
				out.get(3));
		assertEquals(List.of(), out.get(4));
	}

	@Test
	void infoCommandsSendTheirOwnText() throws Exception {
		for (String key : List.of("yt", "ts", "forum", "web", "skype")) {
			// Each key gets its own run in the shared folder. Block 2 is the command, whose config
			// key is the command name after /mc.
			assertEquals(List.of(said("Alice", key), "[Alice] sound PISTON_EXTEND", "[Alice] particle FLAME x125"),
					run("join Alice op", "Alice /mc" + key).get(2));
		}
	}

	@Test
	void checkJoinAndLeaveShowTheMessagesWithTheSendersName() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mccheckjoin", "Alice /mccheckleave");
		assertEquals(List.of(said("Alice", "join") + " §2Alice §8!", "[Alice] sound BAT_HURT",
				"[Alice] particle SNOWBALL_POOF x125"), out.get(2));
		assertEquals(List.of(said("Alice", "leave") + " §2Alice §8!", "[Alice] sound BAT_HURT",
				"[Alice] particle SNOWBALL_POOF x125"), out.get(3));
	}

	@Test
	void itemAddsOneWoodenAxe() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mcitem", "status Alice");
		assertEquals(List.of(said("Alice", "item"), "[Alice] sound ITEM_PICKUP", "[Alice] particle EXPLODE x125"),
				out.get(2));
		assertEquals("[status] Alice inventory: Inventar [0 WOOD_AXE x1]", out.get(3).get(2));
	}

	@Test
	void workbenchAndEnchantingOpenTheirViews() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mcct", "Alice /mcet");
		assertEquals(List.of(said("Alice", "ct"), "[Alice] opens view Crafting (10 slots)", "[Alice] sound ANVIL_USE",
				"[Alice] particle CRIT x125"), out.get(2));
		assertEquals(List.of(said("Alice", "et"), "[Alice] opens view Enchanting (2 slots)", "[Alice] sound ANVIL_USE",
				"[Alice] particle CRIT x125"), out.get(3));
	}

	@Test
	void flyTurnsFlightOnAndOff() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mcfly", "status Alice", "Alice /mcfly", "status Alice");
		assertEquals(List.of(said("Alice", "flyon"), "[Alice] sound ENDERDRAGON_WINGS", "[Alice] particle CLOUD x125"),
				out.get(2));
		assertTrue(out.get(3).get(0).contains(" allowFlight=true flying=true "));
		assertEquals(List.of(said("Alice", "flyoff"), "[Alice] sound ENDERDRAGON_WINGS", "[Alice] particle CLOUD x125"),
				out.get(4));
		assertTrue(out.get(5).get(0).contains(" allowFlight=false flying=false "));
	}

	@Test
	void flyWithArgumentsOnlyTurnsOffAndCreativeLeavesTheFlagsAlone() throws Exception {
		// Blocks by action: 2 is fly with an argument while flight is off, 4 turns flight on, 5 is
		// fly with an argument, 7 turns flight on again, 8 switches to creative, 9 is fly in
		// creative and 13 is Bob's fly in creative.
		List<List<String>> out = run("join Alice op", "Alice /mcfly x", "status Alice", "Alice /mcfly", "Alice /mcfly x",
				"status Alice", "Alice /mcfly", "Alice gamemode creative", "Alice /mcfly", "status Alice", "join Bob",
				"Bob gamemode creative", "Bob /mcfly");
		assertEquals(List.of(), out.get(2));
		assertTrue(out.get(3).get(0).contains(" allowFlight=false flying=false "));
		assertEquals(said("Alice", "flyoff"), out.get(5).get(0));
		assertTrue(out.get(6).get(0).contains(" allowFlight=false flying=false "));
		// In creative only the flyc text is sent, and block 10 still shows the flags that block 7
		// turned on.
		assertEquals(List.of(said("Alice", "flyc")), out.get(9));
		assertTrue(out.get(10).get(0).contains(" gamemode=CREATIVE allowFlight=true flying=true "));
		// Bob is not op and has flight off, yet in creative he still gets flyc.
		assertEquals(List.of(said("Bob", "flyc")), out.get(13));
	}

	@Test
	void menuOpensWithItsIcons() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mcmenu", "status Alice");
		assertEquals(List.of("[Alice] sound GLASS", "[Alice] particle MOB_SPELL x125",
				"[Alice] opens view " + MENU + " (54 slots)"), out.get(2));
		String view = out.get(3).get(1);
		assertTrue(view.startsWith("[status] Alice view: " + MENU + " [0 ENDER_PORTAL x1 " + SAMPLE + ", "), view);
		for (String icons : List.of("10 BOOK x1 §8/mchelp, 11 PAPER x1 §8/mcbc, 12 RECORD_3 x1 §8/mcforum, "
				+ "13 RECORD_4 x1 §8/mcweb, 14 RECORD_5 x1 §8/mcts, 15 RECORD_6 x1 §8/mcyt, 16 RECORD_7 x1 §8/mcskype, ",
				"19 RECORD_8 x1 §8/mccheckjoin, 20 RECORD_9 x1 §8/mccheckleave, 21 STATIONARY_LAVA x1 " + SAMPLE,
				"28 DOUBLE_PLANT x1 §8/mcday, 29 OBSIDIAN x1 §8/mcnight, 30 APPLE x1 §8/mcheal <player>, "
						+ "31 DIAMOND_SWORD x1 §8/mckill <player>, 32 ARROW x1 §8/mckick <player>, 33 WORKBENCH x1 §8/mcct, "
						+ "34 ENCHANTMENT_TABLE x1 §8/mcet, ",
				"37 FEATHER x1 §8/mcfly, 38 WOOD_AXE x1 §8/mcitem, ", "53 ENDER_PORTAL x1 " + SAMPLE + "]")) {
			assertTrue(view.contains(icons), icons);
		}
	}

	@Test
	void eachMenuIconClosesTheMenuAndRunsItsCommand() throws Exception {
		for (String icon : List.of("10 mchelp", "11 mcbc", "12 mcforum", "13 mcweb", "14 mcts", "15 mcyt", "16 mcskype",
				"19 mccheckjoin", "20 mccheckleave", "28 mcday", "29 mcnight", "30 mcheal", "31 mckill", "32 mckick",
				"33 mcct", "34 mcet", "37 mcfly", "38 mcitem")) {
			String[] slotAndCommand = icon.split(" ");
			// Block 3 is the click. Its last line must be the cancel report and one line must be
			// the menu closing; what remains must equal block 2 of a separate run that types the
			// command directly.
			List<String> clicked = new ArrayList<>(run("join Alice op", "Alice /mcmenu", "Alice click " + slotAndCommand[0]).get(3));
			assertEquals("[Alice] click " + slotAndCommand[0] + " cancelled", clicked.remove(clicked.size() - 1), icon);
			assertTrue(clicked.remove("[Alice] closes view " + MENU), icon);
			assertEquals(run("join Alice op", "Alice /" + slotAndCommand[1]).get(2), clicked, icon);
		}
	}

	@Test
	void menuClicksAreCancelledAndOtherViewsLeftAlone() throws Exception {
		// Blocks 4 to 6 click the corner icon and two slots outside the 54, block 7 clicks slot
		// 21, and block 9 clicks inside the workbench view that block 8 opened.
		List<List<String>> out = run("join Alice op", "Alice /mcitem", "Alice /mcmenu", "Alice click 0", "Alice click -999",
				"Alice click 54", "Alice click 21", "Alice /mcct", "Alice click 1");
		// The corner icon and slots outside the menu are only cancelled: no message is sent and
		// the menu stays open.
		assertEquals(List.of("[Alice] click 0 cancelled"), out.get(4));
		assertEquals(List.of("[Alice] click -999 cancelled"), out.get(5));
		assertEquals(List.of("[Alice] click 54 cancelled"), out.get(6));
		assertEquals(List.of("[Alice] " + MC + "§8Dieser Button hat keine Funktion", "[Alice] closes view " + MENU,
				"[Alice] click 21 cancelled"), out.get(7));
		assertEquals(List.of("[Alice] click 1 not cancelled"), out.get(9));
	}

	@Test
	void helpPagesListEveryCommandAndPointAtEachOther() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mchelp", "Alice /mchelp2");
		// The info key is info plus the command with check removed, so checkjoin looks up
		// infojoin.
		String[][] pages = { "help menu day night heal item bc kill kick et ct".split(" "),
				"ts skype web forum yt checkjoin checkleave".split(" ") };
		for (int page = 0; page < pages.length; page++) {
			for (String command : pages[page]) {
				assertTrue(out.get(page + 2).contains("[Alice] " + MC + "§7/mc" + command + " "
						+ text("info" + command.replace("check", ""))), command);
			}
		}
		assertTrue(out.get(2).contains("[Alice] " + MC + "§f<---  §4|§2|§8| §7/mchelp2 §f--->"));
		assertTrue(out.get(3).contains("[Alice] " + MC + "§f<--- §7/mchelp §4|§2|§8|  §f--->"));
	}

	@Test
	void dayAndNightSetTheWorldTime() throws Exception {
		List<List<String>> out = run("join Alice op", "Alice /mcnight", "status Alice", "Alice /mcday", "status Alice");
		assertEquals(List.of(said("Alice", "night"), "[Alice] sound NOTE_BASS", "[Alice] particle BLOCK_CRACK 35:15 x125"),
				out.get(2));
		// Night sets the world time to 18000 and day sets it to 0.
		assertTrue(out.get(3).get(0).contains(" time=18000 "));
		assertEquals(List.of(said("Alice", "day"), "[Alice] sound NOTE_PLING", "[Alice] particle BLOCK_CRACK 35:4 x125"),
				out.get(4));
		assertTrue(out.get(5).get(0).contains(" time=0 "));
	}

	@Test
	void joinAndQuitMessagesReplaceTheDefaultForEveryone() throws Exception {
		List<List<String>> out = run("join Alice op", "join Bob", "quit Bob", "quit Alice");
		String opJoin = text("opjoin") + " §4Alice §8!";
		// Alice joins as op while only she and the console are online, so only they get the opjoin
		// line.
		assertEquals(List.of("[Alice] sound ANVIL_LAND", "[Alice] particle PORTAL x125", "[Alice] " + opJoin,
				"[console] " + opJoin), out.get(1));
		String join = text("join") + " §2Bob §8!";
		assertEquals(List.of("[Bob] sound BAT_HURT", "[Alice] particle SNOWBALL_POOF x125",
				"[Bob] particle SNOWBALL_POOF x125", "[Alice] " + join, "[Bob] " + join, "[console] " + join), out.get(2));
		String leave = text("leave") + " §2Bob §8!";
		// Bob's sound and particles still print because the quit event runs before he goes
		// offline, but the leave text skips him.
		assertEquals(List.of("[Bob] sound BAT_HURT", "[Alice] particle SNOWBALL_POOF x125",
				"[Bob] particle SNOWBALL_POOF x125", "[Alice] " + leave, "[console] " + leave), out.get(3));
		assertEquals(List.of("[Alice] sound ANVIL_LAND", "[Alice] particle PORTAL x125",
				"[console] " + text("opleave") + " §4Alice §8!"), out.get(4));
	}

	@Test
	void theConsoleGetsTheUsageAndPlayersWithoutPermissionNothing() throws Exception {
		List<String> commands = List.of(("mcheal mckill mckick mcbc mcyt mcts mcforum mcweb mcskype mccheckjoin mccheckleave "
				+ "mcitem mcct mcet mcfly mcmenu mchelp mchelp2 mcnight mcday").split(" "));
		List<String> actions = new ArrayList<>(List.of("join Bob"));
		for (String command : commands) {
			actions.add("console /" + command);
			actions.add("Bob /" + command);
		}
		List<List<String>> out = run(actions.toArray(new String[0]));
		for (int i = 0; i < commands.size(); i++) {
			// Block 2+2i is the console's try of command i and block 3+2i is Bob's; for i = 0
			// these are blocks 2 and 3 for mcheal. The console gets the plugin.yml usage, which
			// has [Spieler] only for heal, kill and kick.
			String usage = "/" + commands.get(i) + (commands.get(i).matches("mc(heal|kill|kick)") ? " [Spieler]" : "");
			assertEquals(List.of("[console] " + usage), out.get(2 + 2 * i));
			assertEquals(List.of(), out.get(3 + 2 * i), commands.get(i));
		}
	}
}
