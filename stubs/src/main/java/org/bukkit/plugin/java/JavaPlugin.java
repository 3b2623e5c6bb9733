// Stand-in for the Bukkit API's plugin base class: name, data folder, config.yml and command hook (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private String name;
	private File configFile;
	private URLClassLoader loader;
	private FileConfiguration config;

	/** Called by the server once it has created the plugin from its jar. */
	public final void init(Server server, String name, File dataFolder, URLClassLoader loader) {
		this.server = server;
		this.name = name;
		this.configFile = new File(dataFolder, "config.yml");
		this.loader = loader;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** Copies the jar's config.yml into the data folder, only when no config.yml is there yet. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The data folder's config.yml, read once, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = new FileConfiguration(read(configFile.exists() ? configFile.toURI().toURL() : null), read(loader.findResource("config.yml")));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(URL yaml) throws IOException {
		if (yaml == null) {
			return new HashMap<>();
		}
		try (InputStream in = yaml.openStream()) {
			Map<String, Object> values = new Yaml().load(in);
			return values == null ? new HashMap<>() : values;
		}
	}
}
