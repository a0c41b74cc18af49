// Stand-in for the Bukkit API: the game mode a player is in.
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
