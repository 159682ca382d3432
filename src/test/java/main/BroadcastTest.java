/*
 * Tests a broadcast plug-in by running it inside the Server class from the stubs folder. start
 * writes an optional config.yml into a temporary folder and builds a Server, whose constructor
 * enables the plug-in at once. run feeds console lines, then advances ticks, and returns
 * everything printed as a list of lines. saved reads config.yml back as YAML so a test can check
 * the stored settings. Calling start again replaces the server, and run clears the output first,
 * so each list holds only the lines of that run.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class BroadcastTest {
	/**
	 * Six-second interval, ordered, two messages; the tick counts asserted below fit a first
	 * broadcast at tick 100 and then one every interval × 20 ticks (6 s gives 100, 220, 340).
	 */
	private static final String ORDER = "Prefix: P\nIntervall: 6\nRandom: false\nNachrichten: [a, '&2b']\n";
	/**
	 * What p2 gets for admin commands, since p2 is never made operator.
	 */
	private static final String REFUSED = "[p2] §7Du hast hierzu keine Berechtigung.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects broadcasts and replies alike; a player's reply carries "[name] " in front.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	private Path config;

	/**
	 * A null text writes no file, so the plug-in starts from its own defaults; the parent folders
	 * are created because Files.writeString does not create them.
	 */
	private void start(String text) throws Exception {
		config = folder.getRoot().toPath().resolve("plugins/Broadcast/config.yml");
		if(text != null) {
			Files.createDirectories(config.getParent());
			Files.writeString(config, text);
		}
		server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
	}

	/**
	 * Commands run before any tick, so a change such as an added message counts for every
	 * broadcast of the same run.
	 */
	private List<String> run(int ticks, String... lines) throws Exception {
		output.reset();
		for(String line : lines) {
			server.console(line);
		}
		for(int i = 0; i < ticks; i++) {
			server.tick();
		}
		return output.toString("UTF-8").lines().toList();
	}

	private Map<String, Object> saved() throws Exception {
		return new Yaml().load(Files.readString(config));
	}

	@Test
	public void enableWritesDefaults() throws Exception {
		start(null);
		assertEquals(Map.of("Prefix", "&7[&4Broadcast&7] &r", "Intervall", 30, "AdminPermission", "broadcast.admin", "Random", true,
				"Nachrichten", List.of("&7Dies ist eine Testnachricht!", "&4Auto-Broadcaster by Tobrin"), "Language", "de"), saved());
	}

	@Test
	public void timedBroadcastsComeInOrderAtRandomOrNone() throws Exception {
		start(ORDER);
		// Ampersand codes come out as § codes; 339 ticks hold only the broadcasts at 100 and 220.
		assertEquals(List.of("Pa", "P§2b"), run(339));
		// Tick 340 brings the third broadcast, which wraps round to the first message.
		assertEquals(List.of("Pa"), run(1));
		// No Random key here, so the default true applies.
		start("Prefix: ''\nIntervall: 5\nNachrichten: [a, b, c]\n");
		List<String> broadcasts = run(1000);
		// At 5 s the broadcasts fall on ticks 100, 200 … 1000, ten in all.
		assertEquals(10, broadcasts.size());
		assertTrue(List.of("a", "b", "c").containsAll(broadcasts));
		start("Nachrichten: []\n");
		assertEquals(List.of(), run(2000));
	}

	@Test
	public void helpIsGermanUnlessLanguageIsEnglish() throws Exception {
		start(null);
		// Index 6 is the help line for stop; p1 is not an operator and still gets the help.
		assertEquals("[p1] §7/broadcast stop - Stoppt das Plugin", run(0, "p1 /broadcast").get(6));
		start("Language: en\n");
		assertEquals("[p1] §7/broadcast stop - Stops this plugin", run(0, "p1 /broadcast").get(6));
	}

	@Test
	public void broadcastsTextWithPrefixAndColours() throws Exception {
		start(null);
		assertEquals(List.of("§7[§4Broadcast§7] §rHi §4all"), run(0, "op p1", "p1 /broadcast Hi &4all"));
	}

	@Test
	public void addedMessageJoinsTimedBroadcasts() throws Exception {
		start(ORDER);
		// The added message becomes the third broadcast, at tick 340.
		assertEquals(List.of("[p1] §7Nachricht erfolgreich hinzugefügt.", "Pa", "P§2b", "PHallo §6Welt"), run(340, "op p1", "p1 /broadcast add Hallo &6Welt"));
	}

	@Test
	public void adminCommandsNeedPermission() throws Exception {
		start(null);
		// Only p1, made operator, may read the interval; even a plain-text broadcast from p2 is
		// refused.
		assertEquals(List.of("[p1] §7Nachrichten-Intervall: §630", REFUSED, REFUSED, REFUSED, REFUSED, REFUSED, REFUSED, REFUSED), run(0, "op p1", "p1 /broadcast interval", "p2 /broadcast interval",
				"p2 /broadcast interval 10", "p2 /broadcast option order", "p2 /broadcast prefix x", "p2 /broadcast stop", "p2 /broadcast add x", "p2 /broadcast x"));
	}

	@Test
	public void intervalIsCheckedAndUsedAfterRestart() throws Exception {
		start(null);
		String wrong = "[p1] §7Der Intervall ist zu kurz oder zu lang!";
		// Both 4 and 14401 are rejected, and 5 is accepted; only the first four lines are checked.
		assertEquals(List.of(wrong, wrong, "[p1] §7Bitte eine Zahl als Intervall in Sekunden angeben!", "[p1] §7Intervall: §65§7 Seconds."), run(0, "op p1",
				"p1 /broadcast interval 4", "p1 /broadcast interval 14401", "p1 /broadcast interval x", "p1 /broadcast interval 5").subList(0, 4));
		run(0, "stop");
		start(null);
		// Two broadcasts within 200 ticks need the 5-second interval saved at stop.
		assertEquals(2, run(200).size());
	}

	@Test
	public void optionSwitchesMode() throws Exception {
		start("Prefix: ''\nIntervall: 5\nNachrichten: [a, b]\n");
		String usage = "[p1] §7/broadcast option <order | random>";
		assertEquals(List.of("[p1] §7Nachrichten-Konfiguration:§6Order", usage, usage, "a", "b", "a", "b", "a", "b"),
				run(600, "op p1", "p1 /broadcast option order", "p1 /broadcast option x", "p1 /broadcast option"));
		assertEquals(List.of("[p1] §7Nachrichten-Konfiguration:§6Random"), run(0, "p1 /broadcast option random"));
	}

	@Test
	public void prefixIsSetForTheNextBroadcast() throws Exception {
		start(null);
		// The stored prefix gets " &r" added, which shows in the reply and in the next broadcast.
		assertEquals(List.of("[p1] §7Prefix set: §r§2[X] §r", "§2[X] §rhi", "[p1] §7/broadcast prefix <prefix>"),
				run(0, "op p1", "p1 /broadcast prefix &2[X]", "p1 /broadcast hi", "p1 /broadcast prefix"));
	}

	@Test
	public void stopDisablesAndSaves() throws Exception {
		start(null);
		List<String> printed = run(2000, "op p1", "p1 /broadcast interval 9", "p1 /broadcast stop");
		// The first two lines are not checked; after stop, 2000 ticks print nothing, because
		// disabling clears the scheduled tasks.
		assertEquals(List.of("[p1] §7Plugin deaktiviert!"), printed.subList(2, printed.size()));
		assertEquals(9, saved().get("Intervall"));
	}

	@Test
	public void consoleIsNoPlayer() throws Exception {
		start(null);
		// A line without a player name runs with a plain printing sender, not a Player.
		assertEquals(List.of("§cDu musst ein Spieler sein!"), run(0, "broadcast x"));
	}

	@Test
	public void disableSavesSettingsWithAmpersandCodes() throws Exception {
		start(ORDER);
		run(0, "op p1", "p1 /broadcast add &6c", "p1 /broadcast option random", "p1 /broadcast prefix &3Q", "stop");
		// Saved values keep the ampersand codes; only these keys are compared, as the file holds
		// others too.
		assertTrue(saved().entrySet().containsAll(Map.of("Prefix", "&3Q &r", "Random", true, "Nachrichten", List.of("a", "&2b", "&6c")).entrySet()));
	}
}
