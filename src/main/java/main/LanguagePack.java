/*
 * Supplies the plugin's UI text as two parallel arrays, German and English, and reads the chosen
 * language code from the config on every call. The command executor indexes these arrays by
 * position, so an entry must keep the same index and meaning in both.
 */
package main;

public class LanguagePack {

	private Broadcast plugin;
	
	public LanguagePack(Broadcast plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Reads the in-memory config on every call; loadConfig defaults this key to "de".
	 */
	public String getLanguage() {
		return plugin.getConfig().getString("Language");
	}
	
	public String[] getGerman() {
		// A new array is built on each call; only indices 0 to 14 are filled, and the remaining
		// slots stay null.
		String[] msg = new String[50];
		msg[0] = "§7/broadcast <nachricht> - Macht einen Rundruf";
		msg[1] = "§7/broadcast add <nachricht> - Fügt eine Nachricht hinzu";
		msg[2] = "§7/broadcast interval - Zeigt den Intervall der Nachrichten an";
		msg[3] = "§7/broadcast interval <Sekunden> - Setzt den Intervall für Nachrichten";
		msg[4] = "§7/broadcast option <order | random> - Nachricht zufällig oder nach Reihenfolge";
		msg[5] = "§7/broadcast prefix <prefix> - Setzt den Prefix";
		msg[6] = "§7/broadcast stop - Stoppt das Plugin";
		msg[7] = "§7Nachricht erfolgreich hinzugefügt.";
		msg[8] = "§7Nachrichten-Intervall: §6";
		msg[9] = "§7Der Intervall ist zu kurz oder zu lang!";
		msg[10] = "§7Änderungen werden nach einem Reload wirksam.";
		msg[11] = "§7Bitte eine Zahl als Intervall in Sekunden angeben!";
		msg[12] = "§7Du hast hierzu keine Berechtigung.";
		msg[13] = "§7Nachrichten-Konfiguration:";
		msg[14] = "§7Plugin deaktiviert!";
		return msg;
	}
	
	/**
	 * Index-for-index counterpart of getGerman: 0 to 6 are the help lines, and 7 to 14 are status
	 * and error texts.
	 */
	public String[] getEnglisch() {
		String[] msg = new String[50];
		msg[0] = "§7/broadcast <nachricht> - Broadcasts a message";  
		msg[1] = "§7/broadcast add <nachricht> - Add a message"; 
		msg[2] = "§7/broadcast interval - Displays the message interval";  
		msg[3] = "§7/broadcast interval <Sekunden> - Sets the message interval"; 
		msg[4] = "§7/broadcast option <order | random> - Broadcast messages order or random"; 
		msg[5] = "§7/broadcast prefix <prefix> - Sets the prefix"; 
		msg[6] = "§7/broadcast stop - Stops this plugin";  
		msg[7] = "§7Messages successfully added."; 
		msg[8] = "§7Message-Interval: §6"; 
		msg[9] = "§7The interval is too short or too long"; 
		msg[10] = "§7Changes will take effect after a reload"; 
		msg[11] = "§7Please specify the time in seconds"; 
		msg[12] = "§7You don't habe permission to use this command."; 
		msg[13] = "§7Message-Configuration:"; 
		msg[14] = "§7Plugin stopped!"; 
		return msg;
	}
}
