// Stand-in for Bukkit's CommandSender: who runs a command and gets its replies.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
