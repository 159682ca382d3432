// Stand-in for the Minecraft server, plug-in manager and scheduler, started as README.md says.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private record Task(Runnable runnable, long first, long period) {
	}

	private final PrintStream out;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final JavaPlugin plugin;
	private long ticks;

	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new Command());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(System.getProperty("user.dir")), System.out);
		Timer ticker = new Timer();
		ticker.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				server.tick();
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.equals("stop")) {
			server.console(line);
		}
		server.console("stop");
		ticker.cancel();
	}

	public synchronized void console(String line) {
		String[] words = line.split(" ");
		if(words.length > 1 && words[1].startsWith("/")) {
			run(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
		} else if(words[0].equals("stop")) {
			disablePlugin(plugin);
		} else if(words[0].equals("op") && words.length == 2) {
			player(words[1]).setOp(true);
		} else {
			run(out::println, words);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, out));
	}

	private void run(CommandSender sender, String[] words) {
		String label = words[0].replaceFirst("^/", "");
		Command command = commands.get(label);
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public synchronized void tick() {
		ticks++;
		for(Task task : tasks) {
			if(ticks >= task.first() && (ticks - task.first()) % task.period() == 0) {
				task.runnable().run();
			}
		}
	}

	/**
	 * Returns nothing here, unlike Bukkit, whose scheduler returns the task id, or -1 when
	 * scheduling fails.
	 */
	public synchronized void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, ticks + delay, period));
	}

	/**
	 * Prints the message once, unlike Bukkit, which sends it to each online player holding the
	 * broadcast permission and to the console, and returns how many received it.
	 */
	public void broadcastMessage(String message) {
		out.println(message);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public Server getPluginManager() {
		return this;
	}

	public synchronized void disablePlugin(JavaPlugin plugin) {
		tasks.clear();
		plugin.onDisable();
	}
}
