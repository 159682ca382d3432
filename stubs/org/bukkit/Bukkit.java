// Stand-in for the Bukkit API: the static door to the server that runs the plug-in.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getScheduler() {
		return server;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
