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
import java.util.Arrays;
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
	private static Map<String, String> config;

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

	/**
	 * Starts the server in the test's folder with target/MysticCommands.jar in plugins/, does the actions and then
	 * stop. Returns what was printed before the first action, then what each action printed, then what stop printed.
	 */
	private List<List<String>> run(String... actions) throws Exception {
		Path jar = Files.createDirectories(dir.resolve("plugins")).resolve("MysticCommands.jar");
		if (!Files.exists(jar)) {
			Files.copy(Path.of("target/MysticCommands.jar"), jar);
		}
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			new Server(dir.toFile()).run(new BufferedReader(new StringReader(String.join("\n", actions) + (actions.length > 0 ? "\n" : "") + "stop\n")));
		} finally {
			System.setOut(out);
		}
		List<List<String>> blocks = new ArrayList<>(List.of(new ArrayList<>()));
		for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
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
		assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/config.yml")), Files.readAllBytes(file));

		Files.writeString(file, "sheal: '§aGeheilt'\n");
		out = run("join Alice op", "Alice /mcheal");
		assertEquals("[Alice] " + MC + "§aGeheilt", out.get(2).get(1));
		// a key the edited file lacks is read from the jar's config.yml
		assertEquals("[Alice] " + text("opjoin") + " §4Alice §8!", out.get(1).get(2));
		assertEquals("sheal: '§aGeheilt'\n", Files.readString(file));
	}
}
