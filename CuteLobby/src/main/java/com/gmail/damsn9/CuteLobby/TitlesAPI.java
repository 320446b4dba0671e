package com.gmail.damsn9.CuteLobby;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Sends titles and the tab list header and footer to a player. Texts come from the config or
 * from /clset with & colour codes, which are translated here. Timings are in ticks.
 */
public class TitlesAPI {
	
	/**
	 * Timings come first here, while Player.sendTitle takes them after the two texts.
	 */
	public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle){
		p.sendTitle(color(title), color(subtitle), fadeIn, stay, fadeOut);
	}
	
	/**
	 * A title with no subtitle, as /clmessage broadcasts it.
	 */
	public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title){
		// The empty subtitle leaves only the title line on screen.
		sendTitle(p, fadeIn, stay, fadeOut, title, "");
	}
	
	/**
	 * Same as sendTitle; the animation frames use this name.
	 */
	public static void sendFullTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle){
		sendTitle(p, fadeIn, stay, fadeOut, title, subtitle);
	}
	
	public static void sendTabTitle(Player p, String header, String footer){
		p.setPlayerListHeaderFooter(color(header), color(footer));
	}
	
	private static String color(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
