// Stand-in for Bukkit's ChatColor: the colour and format codes these plug-ins use.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), STRIKETHROUGH('m'), RESET('r');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	/** Turns alt followed by a colour or format code into the section sign and that code. */
	public static String translateAlternateColorCodes(char alt, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == alt && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
				c[i] = '\u00a7';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
