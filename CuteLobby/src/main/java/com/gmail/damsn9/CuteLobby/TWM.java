/*
 * A join-time title and tab sender with the same commands as the other plugin class, plus an
 * option to animate titles and tab texts frame by frame. For animation, send starts one repeating
 * Bukkit task per player. It fills placeholders through PlaceholderAPI once when that plugin is
 * enabled, then cycles through the configured frame lists until the player goes offline or the
 * plugin is disabled. A reload command re-reads the config and restarts the plugin, which cancels
 * those tasks. Every method reads the shared plugin config, and Clset writes to it and saves it.
 */
package com.gmail.damsn9.CuteLobby;

import java.io.IOException;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TWM extends JavaPlugin implements Listener {
	
	String version = "1.0";
	
	/**
	 * Same start-up steps as the other class: metrics, default config, console banner, then
	 * registering itself so onJoin receives join events.
	 */
	public void onEnable(){
	    Server server = getServer();
	    ConsoleCommandSender console = server.getConsoleSender();
	    try {
	        Metrics metrics = new Metrics(this);
	        metrics.start();
	    } catch (IOException e) {
	    }
	    saveDefaultConfig();
	    console.sendMessage("");
	    console.sendMessage(ChatColor.AQUA + "      CuteLOBBY");
	    console.sendMessage(ChatColor.AQUA + "    Version " + version);
	    console.sendMessage(ChatColor.RED + "      Create by ExampleDev");

	    
		Bukkit.getPluginManager().registerEvents(this, this);
		
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		
		send(p);
	}
	
	/**
	 * The animated flags replace the one-off send with a repeating task, so every call here while
	 * the flag is on starts another timer for that player.
	 */
	public void send(Player p){
		
		if(getConfig().getBoolean("tab-enabled")){
			if(getConfig().getBoolean("animated-tab")){
				sendAnimTab(p);
			}else{
				TitlesAPI.sendTabTitle(p, getConfig().getString("tab-header"), getConfig().getString("tab-footer"));
			}
		}
		if(getConfig().getBoolean("title-enabled")){
			if(getConfig().getBoolean("animated-title")){
				sendAnimTitle(p);
			}else{
				TitlesAPI.sendTitle(p, getConfig().getInt("title-fadein"), getConfig().getInt("title-stay"), getConfig().getInt("title-fadeout"), getConfig().getString("title"), getConfig().getString("sub-title"));
			}
		}
	}
	
	
	/**
	 * Always sends the static header and footer. If an animated tab task is running for a player,
	 * its next frame overwrites this.
	 */
	public void sendTab(Player p){
		TitlesAPI.sendTabTitle(p, getConfig().getString("tab-header"), getConfig().getString("tab-footer"));
	}
	
	public void broadcast(Player p, String msg){
		TitlesAPI.sendTitle(p, getConfig().getInt("broadcast-fadein"), getConfig().getInt("broadcast-stay"), getConfig().getInt("broadcast-fadeout"), msg);
	}
	
	
	/**
	 * Saves the in-memory config to disk. During clreload the config has just been re-read, so the
	 * file keeps its own values.
	 */
	public void onDisable(){
		saveConfig();
		getLogger().info(ChatColor.GOLD + "CuteLobby" + ChatColor.DARK_RED + " has been disabled!");
	}
	
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.RED+"Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		
		if ((cmd.getName().equalsIgnoreCase("twm"))) {
			
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(" ", p);
			sendMsg(""+ChatColor.STRIKETHROUGH+"-----------------------------------------", p);
			sendMsg(ChatColor.AQUA+"Commands for plugin CuteLobby", p);
			sendMsg(ChatColor.GOLD+"/ClTitle"+ChatColor.YELLOW+" - Send's you Title.", p);
			sendMsg(ChatColor.GOLD+"/ClMessage <message>"+ChatColor.YELLOW+" - Broadcast a message to everyone." , p);
			sendMsg(ChatColor.GOLD+"/Clset <title, subtitle, tabhead, tabfoot> <text>"+ChatColor.YELLOW+" - Set everything In-Game!", p);
			sendMsg(""+ChatColor.STRIKETHROUGH+"-----------------------------------------", p);
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("clreload"))) {
			if (p.hasPermission("cute.admin")) {
				// The config is read from the file again first, so the onDisable that disabling runs
				// saves the file's own values back. Disabling also cancels this plugin's scheduled
				// tasks, which stops running animations. Enabling then runs onEnable again.
				reloadConfig();
				getServer().getPluginManager().disablePlugin(this);
				getServer().getPluginManager().enablePlugin(this);
				p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Plugin has been reloaded.");
				// After the restart, only the command sender gets the static tab header again.
				// Other online players keep whatever they last received.
				if(getConfig().getBoolean("tab-enabled")){
					TitlesAPI.sendTabTitle(p, getConfig().getString("tab-header"), getConfig().getString("tab-footer"));
				}
			}
			return true;
		}
		// The permission check fails silently, but the command is still handled.
		if ((cmd.getName().equalsIgnoreCase("cltittle"))) {
			if (p.hasPermission("Cute.admin")) {
				p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Title Executed on You!");
				send(p);
			}
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("clmessage"))) {
			if (p.hasPermission("Cute.admin")) {
				if (args.length==0){
					sendMsg(ChatColor.GOLD+"CuteLobby "+ChatColor.RED+"Please enter a message to broadcast.", p);
				}
				else{
				
					for (Player all : Bukkit.getServer().getOnlinePlayers()){
						broadcast(all, getArgs(args, 0));
					}
					
					// The echo shows the raw text with each & replaced, instead of translating
					// colour codes.
					p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Message broadcasted: "+ChatColor.WHITE+getArgs(args, 0).replaceAll("&", "?"));
				}
			}
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("clset"))) {
			if (p.hasPermission("Cute.admin")) {
				if (args.length==0){
					// The usage line and the length check below exclude each other.
					p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.RED+"Proper command to use: /twmset <title,subtitle,tabhead,tabfoot> <text>");
				}
				if (args.length>=1){
					if (args[0].equalsIgnoreCase("title")){
						// Given only the subcommand, getArgs(args, 1) is an empty string, and that
						// empty string is stored.
						getConfig().set("title", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Title Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "?"));
						saveConfig();
					}
					if (args[0].equalsIgnoreCase("subtitle")){
						getConfig().set("sub-title", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Sub-Title Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "?"));
						saveConfig();
					}
					if (args[0].equalsIgnoreCase("tabhead")){
						getConfig().set("tab-header", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Tab Header Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "?"));
						saveConfig();
						for (Player all : Bukkit.getServer().getOnlinePlayers()){
							sendTab(all);
						}
					}
					if (args[0].equalsIgnoreCase("tabfoot")){
						getConfig().set("tab-footer", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Tab Footer Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "?"));
						saveConfig();
						for (Player all : Bukkit.getServer().getOnlinePlayers()){
							sendTab(all);
						}
					}
				}
			}
			return true;
		}
		// Only command names not handled above reach this point, and returning false makes Bukkit
		// show the usage.
		return false;
	}
	
	
	
	
	
	public static void sendMsg(String msg, Player p){
		p.sendMessage(msg);
	}
	/**
	 * Joins args from index num onward, separated by spaces. For example, ["tabhead", "Hi", "all"]
	 * with num 1 gives "Hi all". With num at or past args.length, it gives an empty string.
	 */
	public String getArgs(String[] args, int num){
		StringBuilder sb = new StringBuilder();
		for(int i = num; i < args.length; i++){
			sb.append(args[i]).append(" ");
		}
		return sb.toString().trim();
	}
	    /**
	     * Loads title and subtitle frames and resolves placeholders once for this player. It then
	     * starts a repeating task of this player's own that shows one frame per interval and runs
	     * until the player leaves or the plugin is disabled.
	     */
	    private void sendAnimTitle(final Player p){
	        // The title frame list must not be empty, and the subtitle list needs at least as many
	        // entries, since run reads both at titleIndex.
	        List<String> titles = getConfig().getStringList("animated-title-frames");
	        List<String> subtitles = getConfig().getStringList("animated-subtitle-frames");
	        
	        // Placeholders are resolved once, here. Values such as counts stay as they were when
	        // the animation started and never refresh on later frames.
	        if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
	            titles = PlaceholderAPI.setPlaceholders(p, titles);
	            subtitles = PlaceholderAPI.setPlaceholders(p, subtitles);
	        }else{
	            // This is logged on every call, so once per join while animated titles are on and
	            // PlaceholderAPI is absent.
	            getLogger().info(ChatColor.RED+"CuteLobby You dont have Clip's PlaceholderAPI installed, if you want more than 1k placeholders, please install it.");
	        }
	        
	        // The timer period is in server ticks. A value of 10 shows a new frame every half
	        // second at the normal 20 ticks per second.
	        int interval = getConfig().getInt("title-frame-duration");    
	        final List<String> titleFrames = titles, subtitleFrames = subtitles;
	        new BukkitRunnable(){
	            /**
	             * Position of this player's next title frame. It goes back to 0 when it reaches the
	             * number of title frames.
	             */
	            private int titleIndex = 0;
	            @Override
	            public void run() {
	                // Cancelling when the player leaves keeps tasks from piling up, since each
	                // join starts a new one.
	                if(!p.isOnline()){
	                    cancel();
	                    return;
	                }
	                // Colour codes are translated per frame at send time, after the placeholders
	                // were filled.
	                TitlesAPI.sendFullTitle(p, 0, 2, 0, ChatColor.translateAlternateColorCodes('&', titleFrames.get(titleIndex)), 
	                	    ChatColor.translateAlternateColorCodes('&', subtitleFrames.get(titleIndex)));
	                titleIndex++;
	                if (titleIndex == titleFrames.size()){
	                    titleIndex = 0;
	                }
	            }
	        }.runTaskTimer(this, 1, interval);
	    }
	    
	    /**
	     * Same pattern as sendAnimTitle, but for tab header and footer frames, with placeholders
	     * resolved once at start.
	     */
	    private void sendAnimTab(final Player p){
	        List<String> tabh = getConfig().getStringList("tab-header-frame");
	        List<String> tabf = getConfig().getStringList("tab-footer-frame");
	        if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
	            tabh = PlaceholderAPI.setPlaceholders(p, tabh);
	            tabf = PlaceholderAPI.setPlaceholders(p, tabf);
	        }else{
	            getLogger().info(ChatColor.RED+"CuteLobby You dont have Clip's PlaceholderAPI installed, if you want more than 1k placeholders, please install it.");
	        }
	        // This period is in ticks, and the first frame is sent one tick after scheduling.
	        int interval = getConfig().getInt("tab-frame-duration");
	        
	        final List<String> headerFrames = tabh, footerFrames = tabf;
	        new BukkitRunnable(){
	            private int tabIndex = 0;
	            @Override
	            public void run() {
	                // The task stops once the player leaves, and it also stops when the plugin is
	                // disabled.
	                if(!p.isOnline()){
	                    cancel();
	                    return;
	                }
	            	TitlesAPI.sendTabTitle(p, ChatColor.translateAlternateColorCodes('&', headerFrames.get(tabIndex)), ChatColor.translateAlternateColorCodes('&', footerFrames.get(tabIndex)));
	                tabIndex++;
	                // The footer frames need at least as many entries as the header frames, since
	                // both are read at tabIndex.
	                if (tabIndex == headerFrames.size()){
	                	tabIndex = 0;
	                }
	            }
	        }.runTaskTimer(this, 1, interval); 
	    }
	    
	    

}
