/*
 * Periodically broadcasts configured chat messages on a Bukkit server, chosen at random or in
 * rotation. onEnable loads config.yml into public fields, registers the command executor and
 * schedules the repeating task. The executor changes those same fields at runtime, and onDisable
 * writes them back.
 */
package main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Broadcast extends JavaPlugin {

	/**
	 * Kept with every '&' already turned into '§'; saveMessages turns them back before writing,
	 * and the command executor appends to this list at runtime.
	 */
	public ArrayList<String> nachrichten = new ArrayList<String>();

	public String prefix = "§7[§4Broadcast§7] §r";
	public String permission = "broadcast.admin";

	public LanguagePack pack = new LanguagePack(this);

	public boolean random = true;
	public int interval = 30;
	/**
	 * Next index for order mode; it is reset to 0 once it reaches the list size.
	 */
	private int aktuell = 0;


	public void onEnable() {
		loadConfig();
		getCommand("broadcast").setExecutor(new bccmd(this));
		startBroadcasting();
	}

	public void onDisable() {
		saveMessages();
	}

	private void loadConfig() {
		FileConfiguration cfg = getConfig();
		cfg.addDefault("Prefix", "&7[&4Broadcast&7] &r");
		cfg.addDefault("Intervall", 30);
		cfg.addDefault("AdminPermission", "broadcast.admin");
		cfg.addDefault("Random", true);
		ArrayList<String> testnachricht = new ArrayList<String>();
		testnachricht.add("&7Dies ist eine Testnachricht!");
		testnachricht.add("&4Auto-Broadcaster by Tobrin");
		cfg.addDefault("Nachrichten", testnachricht);
		cfg.addDefault("Language", "de");

		// Writes any missing default keys to the file, so the reads below find values.
		cfg.options().copyDefaults(true);
		saveConfig();

		prefix = cfg.getString("Prefix").replaceAll("&", "§");

		for(String s : cfg.getStringList("Nachrichten")) {
			nachrichten.add(s.replaceAll("&", "§"));
		}

		interval = getConfig().getInt("Intervall");
		permission = getConfig().getString("AdminPermission");
		random = getConfig().getBoolean("Random");
	}

	private void saveMessages() {
		ArrayList<String> speicherNachrichten = new ArrayList<String>();

		for(String s : nachrichten) {
			s = s.replaceAll("§", "&");
			speicherNachrichten.add(s);
		}

		getConfig().set("Nachrichten", speicherNachrichten);
		getConfig().set("Intervall", interval);
		getConfig().set("Random", random);
		getConfig().set("Prefix", prefix.replaceAll("§", "&"));
		saveConfig();
	}

	private void startBroadcasting() {
		final Random rnd = new Random();
		
		// The period is fixed when the task is scheduled, so a changed interval applies only after
		// the plugin is enabled again; at 20 ticks per second the first run comes after 5 s, and
		// the default of 30 gives 600 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				// Nothing to broadcast without configured messages
				if(nachrichten.isEmpty()) {
					return;
				}

				if(random) {
					int zahl = rnd.nextInt(nachrichten.size());
					Bukkit.broadcastMessage(prefix + nachrichten.get(zahl));

				} else {
					// The index is checked before it is read, so the rotation wraps even when the
					// list has grown; with two messages the indices run 0, 1, 0, 1.
					if(aktuell >= nachrichten.size()) {
						aktuell = 0;
					}

					Bukkit.broadcastMessage(prefix + nachrichten.get(aktuell));
					aktuell++;
				}
			}
		}, 100, (20*interval));
	}
}
