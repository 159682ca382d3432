/*
 * Handles the /broadcast command for players only. It picks the message array on each call from
 * the configured language, then dispatches on the first argument. Subcommands edit the Broadcast
 * plugin's public fields directly, which the scheduled task and onDisable read. Any first argument
 * that no subcommand matches with the right argument count falls through to an immediate broadcast
 * of all the arguments.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class bccmd implements CommandExecutor {
	private Broadcast plugin;
	private LanguagePack pack;
	/**
	 * Reassigned on every command, so a language change in the config applies to the next call.
	 */
	private String[] msg;

	public bccmd(Broadcast plugin) {
		this.plugin = plugin;
		pack = plugin.pack;
	}

	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(!(cs instanceof Player)) {
			cs.sendMessage("§cDu musst ein Spieler sein!");
			return true;
		}

		Player p = (Player) cs;

		// Any code other than "en" falls back to German.
		if(pack.getLanguage().equals("de")) {
			msg = pack.getGerman();
		} else if(pack.getLanguage().equals("en")) {
			msg = pack.getEnglisch();
		} else {
			msg = pack.getGerman();
		}

		//HELP MENÜ
		if(args.length == 0) {
			p.sendMessage(msg[0]);  
			p.sendMessage(msg[1]); 
			p.sendMessage(msg[2]); 
			p.sendMessage(msg[3]); 
			p.sendMessage(msg[4]); 
			p.sendMessage(msg[5]);
			p.sendMessage(msg[6]);
			return true;
		}
		
		if(args.length > 0) {
			// Without text after it, for example a lone "/broadcast add", control reaches the
			// fallback at the end and broadcasts the word "add".
			if(args[0].equalsIgnoreCase("add") && (args.length > 1)) {
				if(!p.hasPermission(plugin.permission)) {
					p.sendMessage(msg[12]);
					return true;
				}
				String s = "";

				// Joins the arguments after "add" with spaces; for [add, &aHi, there], s becomes "
				// &aHi there", and the substring below drops the leading space.
				for(int i=1;i<=args.length-1;i++) {
					s = s + " " + args[i];
				}

				s = s.substring(1, s.length());
				plugin.nachrichten.add(s.replaceAll("&", "§"));
				p.sendMessage(msg[7]);
				return true;
			}

			if(args[0].equalsIgnoreCase("interval") && (args.length == 1)) {
				if(p.hasPermission(plugin.permission)) {
					p.sendMessage(msg[8] + plugin.interval);
				} else {
					p.sendMessage(msg[12]);
				}
				return true;
			}

			if(args[0].equalsIgnoreCase("interval") && (args.length == 2)) {
				if(p.hasPermission(plugin.permission)) {
					try {
						int zeit = Integer.parseInt(args[1]);

						// Accepts 5 seconds up to 14400 (four hours); the running task keeps its
						// old period, hence msg[10].
						if(zeit >= 5 && zeit <= 14400) {
							plugin.interval = zeit;
							p.sendMessage("§7Intervall: §6" + zeit + "§7 Seconds.");
							p.sendMessage(msg[10]);
						} else {
							p.sendMessage(msg[9]);
						}
					} catch(NumberFormatException e) {
						p.sendMessage(msg[11]);
					}
				} else {
					p.sendMessage(msg[12]);
				}
				return true;
			}

			if(args[0].equalsIgnoreCase("stop") && (args.length == 1)) {
				if(p.hasPermission(plugin.permission)) {
					p.sendMessage(msg[14]);
					// Disabling runs onDisable, which saves the current messages and settings.
					plugin.getServer().getPluginManager().disablePlugin(plugin);
				} else {
					p.sendMessage(msg[12]);
				}
				return true;
			}

			if(args[0].equalsIgnoreCase("option")) {
				if(p.hasPermission(plugin.permission)) {
					if(args.length == 2) {
						if(args[1].equalsIgnoreCase("order")) {
							plugin.random = false;
							p.sendMessage(msg[13] + "§6Order");
						} else if(args[1].equalsIgnoreCase("random")) {
							plugin.random = true;
							p.sendMessage(msg[13] + "§6Random");
						} else {
							p.sendMessage("§7/broadcast option <order | random>");
						}
					} else {
						p.sendMessage("§7/broadcast option <order | random>");
					}
				} else {
					p.sendMessage(msg[12]);
				}
				return true;
			}
			
			if(args[0].equalsIgnoreCase("prefix")) {
				if(p.hasPermission(plugin.permission)) {
					if(args.length == 2) {
						// Only a single-word prefix is taken; the appended §r resets formatting
						// before the message text.
						String newPrefix = args[1].replaceAll("&", "§") + " §r";
						plugin.prefix = newPrefix;
						p.sendMessage("§7Prefix set: §r" + newPrefix);
					} else {
						p.sendMessage("§7/broadcast prefix <prefix>");
					}
				} else {
					p.sendMessage(msg[12]);
				}
				return true;
			}

			//Neue Nachricht versenden
			if(!p.hasPermission(plugin.permission)) {
				p.sendMessage(msg[12]);
				return true;
			}
			String s = "";

			// Same joining as for add, but starting at index 0, so the first word is kept.
			for(int i=0;i<=args.length-1;i++) {
				s = s + " " + args[i];
			}

			s = s.replaceAll("&", "§");
			s = s.substring(1, s.length());

			Bukkit.broadcastMessage(plugin.prefix + s);
			return true;

		}

		return false;
	}
}
