/*
 * Sends each joining player configured tab header and footer texts and a title through TitlesAPI.
 * When enabled, it also shows a sidebar scoreboard that a repeating task per player rebuilds from
 * the config. onEnable must register the class as a listener before either join handler runs.
 * Commands let a player resend the title, broadcast a title to everyone, and rewrite the title and
 * tab texts in the config, which is saved at once. All of these read the shared plugin config.
 */
package com.gmail.damsn9.CuteLobby;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Printed in the console banner when the plugin is enabled.
	 */
	String version = "1.0";
	
	public void onEnable(){
	    Server server = getServer();
	    ConsoleCommandSender console = server.getConsoleSender();
	    try {
	        Metrics metrics = new Metrics(this);
	        metrics.start();
	    } catch (IOException e) {
	    }
	    // Writes the bundled config.yml only when no config file exists yet, so that the getConfig
	    // reads below find their keys.
	    saveDefaultConfig();
	    console.sendMessage(ChatColor.AQUA + "     CuteLobby Create by ExampleDev");
	    console.sendMessage(ChatColor.AQUA + "           Version " + version);
	    
		// Both @EventHandler methods depend on this registration, so each join runs send and also
		// the scoreboard setup.
		Bukkit.getPluginManager().registerEvents(this, this);
		
	}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		
		send(p);
	}
	
	/**
	 * Each part is gated by its own boolean key, and getBoolean gives false for a missing key, so
	 * that part is skipped.
	 */
	public void send(Player p){
		
		if(getConfig().getBoolean("tab-enabled")){
			sendTab(p);
		}
		if(getConfig().getBoolean("title-enabled")){
			TitlesAPI.sendTitle(p, getConfig().getInt("title-fadein"), getConfig().getInt("title-stay"), getConfig().getInt("title-fadeout"), getConfig().getString("title"), getConfig().getString("sub-title"));
		}
	}
	@EventHandler
    public void scoreboard(PlayerJoinEvent event){
        // When this is disabled, no board is created and no repeating task is started for the
        // player.
        if(!getConfig().getBoolean("ScoreBoard.enable")) return;
 
        final Player p = event.getPlayer();
        // This first board is only a placeholder: its objective has no display slot, and the first
        // run of the task replaces it with the board built by add.
        Scoreboard s = Bukkit.getScoreboardManager().getNewScoreboard();
        p.setScoreboard(s);
        Objective o = s.registerNewObjective("sidebar", "dummy");
        o.setDisplayName("&6CrackedMC");
      
        // Rebuild the sidebar every second while the player stays online
        new BukkitRunnable(){
            @Override
            public void run(){
                // The task holds the player reference, so it must cancel itself once the player
                // leaves, or the timers would pile up with every join.
                if(p == null || !p.isOnline()){
                    cancel();
                    return;
                }
                add(p);
            }
        }.runTaskTimer(this, 0L, 20L);
    }
 
   /**
    * Builds a brand new board on every call instead of editing the old one. Lines get descending
    * scores so that the config order runs top to bottom. For example, three lines get the scores
    * 3, 2 and 1.
    */
   public void add(Player player){
 
	      ScoreboardManager manager = Bukkit.getScoreboardManager();
		  Scoreboard board = manager.getNewScoreboard();
	      Objective objective = board.registerNewObjective("Scoreboard", 
	      
      "dummy");
      
 
      objective.setDisplaySlot(DisplaySlot.SIDEBAR);
      int scoreToSet = getConfig().getStringList("ScoreBoard.lines").size();
     
      String emptyLine = ChatColor.RESET.toString(); 
  	for(String line : getConfig().getStringList("ScoreBoard.lines")){

  	      // Any line that contains %line% becomes blank, and the rest of its text is dropped.
  	      if(line.contains("%line%")){              
  	           
  	    	  // Each blank line needs a distinct entry, so it gets one more reset code than the previous one
  	    	  line = emptyLine;
  	    	  emptyLine = emptyLine + ChatColor.RESET.toString();              
 
  	      }else{
 
  	    	  // Colour codes are translated before the placeholders are filled, so an & inside a
  	    	  // player name or a number stays literal.
  	    	  line = ChatColor.translateAlternateColorCodes('&', line);
			  line = line.replaceAll("%nick%", player.getName());
  	    	  line = line.replaceAll("%deaths%", String.valueOf(player.getStatistic(Statistic.DEATHS)));
  	    	  line = line.replaceAll("%kills%", String.valueOf(player.getStatistic(Statistic.PLAYER_KILLS)));
  	    	  line = line.replaceAll("%players%", String.valueOf(Bukkit.getOnlinePlayers().size()));
  	    	  line = line.replaceAll("%maxplayers%", String.valueOf(Bukkit.getMaxPlayers()));
 	    	  
 	    	  
  	      }
 
  	      // The line text itself is the entry name. Two non-blank lines that end up with the same
  	      // text share one entry, and the score set last wins.
  	      Score score = objective.getScore(Bukkit.getOfflinePlayer(line));
  	      score.setScore(scoreToSet);
  	      scoreToSet--;
  	}
  	
  	// The board title comes from ScoreBoard.Nombre with & colour codes translated.
  	objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ScoreBoard.Nombre")));
  	    
  	// Replaces whatever board the player had, including the one set on join and the one from the
  	// previous run.
  	player.setScoreboard(board);
  	  
	     
   }
	
	
	public void sendTab(Player p){
		TitlesAPI.sendTabTitle(p, getConfig().getString("tab-header"), getConfig().getString("tab-footer"));
	}
	
	/**
	 * Uses the TitlesAPI overload that takes a single text, so msg is shown as the title with no
	 * subtitle.
	 */
	public void broadcast(Player p, String msg){
		TitlesAPI.sendTitle(p, getConfig().getInt("broadcast-fadein"), getConfig().getInt("broadcast-stay"), getConfig().getInt("broadcast-fadeout"), msg);
	}
	
	
	public void onDisable(){
		// Writes the in-memory config back to disk, including any values changed by Clset.
		saveConfig();
		getLogger().info(ChatColor.GOLD + "[CuteLobby]" + ChatColor.DARK_RED + " has been disabled!");
	}
	
	
	/**
	 * Returns true for every command handled here, even when a permission check fails silently. It
	 * returns false only for a name not listed below, which lets Bukkit show that command's usage.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Commands here can only be used by players; a console sender is told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.RED+"Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		
		if ((cmd.getName().equalsIgnoreCase("cl"))) {
			
			// Nine blank lines push older chat out of view before the help block.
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
		if ((cmd.getName().equalsIgnoreCase("cltitle"))) {
			// Without the permission, nothing is sent and the command still counts as handled.
			if (p.hasPermission("titlewelomemessage.admin")) {
				p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Title Executed on You!");
				send(p);
			}
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("ClMessage"))) {
			if (p.hasPermission("Cute.admin")) {
				if (args.length==0){
					sendMsg(ChatColor.GOLD+"CuteLobby "+ChatColor.RED+"Please enter a message.", p);
				}
				else{
				
					for (Player all : Bukkit.getServer().getOnlinePlayers()){
						// getArgs(args, 0) joins every argument, so the whole message becomes the
						// title text.
						broadcast(all, getArgs(args, 0));
					}
					
					String message = ChatColor.translateAlternateColorCodes('&', getArgs(args, 0));
					p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Message broadcasted: "+ChatColor.WHITE+message);
				}
			}
			return true;
		}
		if ((cmd.getName().equalsIgnoreCase("Clset"))) {
			if (p.hasPermission("cute.admin")) {
				// This usage line and the check below exclude each other, since a length of 0
				// never reaches the subcommand branches.
				if (args.length==0){
					p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.RED+"Unknown command use: /Clset <title,subtitle,tabhead,tabfoot> <text>");
				}
				if (args.length>=1){
					if (args[0].equalsIgnoreCase("title")){
						// Given only the subcommand, getArgs(args, 1) returns an empty string,
						// which is stored as the new title.
						getConfig().set("title", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Title Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "\ufffd"));
						saveConfig();
					}
					if (args[0].equalsIgnoreCase("subtitle")){
						getConfig().set("sub-title", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Sub-Title Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "\ufffd"));
						saveConfig();
					}
					if (args[0].equalsIgnoreCase("tabhead")){
						getConfig().set("tab-header", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Tab Header Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "\ufffd"));
						saveConfig();
						// Tab changes are pushed to every online player right away. Title changes
						// only show on the next send, either at join or through cltitle.
						for (Player all : Bukkit.getServer().getOnlinePlayers()){
							sendTab(all);
						}
					}
					if (args[0].equalsIgnoreCase("tabfoot")){
						getConfig().set("tab-footer", getArgs(args, 1));
						p.sendMessage(ChatColor.GOLD+"CuteLobby "+ChatColor.GREEN+"Tab Footer Set: "+ChatColor.WHITE+getArgs(args, 1).replaceAll("&", "\ufffd"));
						saveConfig();
						for (Player all : Bukkit.getServer().getOnlinePlayers()){
							sendTab(all);
						}
					}
				}
			}
			return true;
		}
		return false;
	}
	
	
	
	
	
	public static void sendMsg(String msg, Player p){
		p.sendMessage(msg);
	}
	/**
	 * Joins args from index num onward, with single spaces. For example, ["title", "&aHi", "all"]
	 * with num 1 gives "&aHi all". trim drops the trailing space, and a num at or past the end
	 * gives an empty string.
	 */
	public String getArgs(String[] args, int num){
		StringBuilder sb = new StringBuilder();
		for(int i = num; i < args.length; i++){
			sb.append(args[i]).append(" ");
		}
		return sb.toString().trim();
	}
		

}
