// Stand-in for the Bukkit API: a plug-in's settings, kept as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public void load(File file) throws IOException {
		if(file.exists()) {
			values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<String, Object>(copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(saved));
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	/**
	 * A missing path gives the text "null" here, unlike Bukkit, which returns null.
	 */
	public String getString(String path) {
		return String.valueOf(get(path));
	}

	/**
	 * A missing path throws here, unlike Bukkit, which returns 0.
	 */
	public int getInt(String path) {
		return ((Number) get(path)).intValue();
	}

	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}

	public List<String> getStringList(String path) {
		return ((List<?>) get(path)).stream().map(String::valueOf).toList();
	}
}
