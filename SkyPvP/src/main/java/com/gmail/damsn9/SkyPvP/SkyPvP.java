/*
 * Runs a SkyPvP game mode as a Bukkit plugin in which one class is both the plugin and the
 * listener for every event it handles, registering itself in onEnable. Joining or respawning
 * equips a fixed enchanted iron kit, and right-clicking an iron, gold or diamond block swaps in a
 * larger kit for players holding the matching permission. Arrow hits between players report the
 * victim's remaining hearts to the shooter, and deaths by a player get a configured message. Chat
 * prefix, messages, command replies and sidebar lines are read from the plugin configuration at
 * the moment each event runs. Kill and death counts come from the server's own player statistics,
 * so the class keeps no per-player state of its own.
 */
package com.gmail.damsn9.SkyPvP;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class SkyPvP extends JavaPlugin implements Listener{
    /**
     * Holds the configuration loaded in onEnable; the handlers call getConfig() instead, which
     * returns the plugin's loaded configuration.
     */
    FileConfiguration config;
    File cfile;
    
    public static Logger l = Logger.getLogger("Minecraft");
    

    @Override
    public void onEnable(){
        
        // Registers every @EventHandler method of this class with the server, using this plugin
        // instance as both listener and owner.
        getServer().getPluginManager().registerEvents(this, this);
        config = getConfig();
        // With copyDefaults on, keys from the bundled config.yml that the file lacks are written
        // out alongside the file's values whenever the configuration is saved.
        config.options().copyDefaults(true);
        // Writes the bundled config.yml into the data folder only when no file exists there, so a
        // server owner's edited file is left as it is.
        saveDefaultConfig();
        cfile = new File(getDataFolder(), "config.yml");
   }
       
  

       
    /**
     * HIGHEST priority runs after lower-priority chat listeners, so the prefix goes in front of
     * whatever format they have already set.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String format = event.getFormat();
        // The configured prefix has its & colour codes turned into section-sign codes and
        // %prefixkills% replaced by the kill statistic, then is put before the existing format so
        // its name and message placeholders still render; for example "&7[%prefixkills%] " with 5
        // kills gives a grey "[5] " before "<%1$s> %2$s".
        format = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Skypvp.chat")).replaceAll("%prefixkills%", Integer.toString(this.getKills(player))) + format;
        event.setFormat(format);
    }
    
    
        
    
        
   /**
    * Only right-clicks on a block count; a click in the air leaves getClickedBlock null, which is
    * why each test checks b before its type. The three tests look for different materials, so one
    * click can match at most one kit.
    */
   @EventHandler
   public void items(PlayerInteractEvent e){
       Action a = e.getAction();
       Block b = e.getClickedBlock();
       if(a == Action.RIGHT_CLICK_BLOCK && b != null && b.getType() == Material.IRON_BLOCK){
        Player p = e.getPlayer();
        p.getInventory().clear();
          if(p.hasPermission("skypvp.iron")){
           e.getClickedBlock().getLocation().getWorld().playSound(e.getClickedBlock().getLocation(), Sound.LEVEL_UP, 10, 1);
           p.sendMessage("§7§m---------------------------------------------------");
           e.getPlayer().sendMessage(ChatColor.GOLD + "SkyPvp: " + ChatColor.YELLOW + "Disfruta tu kit IRON");
           e.getPlayer().sendMessage(ChatColor.GOLD + "Presiona (e) para ver el kit completo");
           p.sendMessage("§7§m---------------------------------------------------");
           // Slots 0 to 8 are the hotbar; the iron kit holds single golden apples in slots 3 and 4
           // and 16 arrows in slot 7.
           p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
           p.getInventory().setItem(1, new ItemStack(Material.FISHING_ROD, 1));
           p.getInventory().setItem(2, new ItemStack(Material.BOW, 1));
           p.getInventory().setItem(3, new ItemStack(Material.GOLDEN_APPLE, 1));
           p.getInventory().setItem(4, new ItemStack(Material.GOLDEN_APPLE, 1));
           p.getInventory().setItem(7, new ItemStack(Material.ARROW, 16));
           p.getInventory().setItem(8, new ItemStack(Material.ENDER_PEARL, 1));
           // Slots 9 to 12 are the first row of main storage, so these armour pieces are stored
           // rather than worn, which is why the message points the player to the inventory screen.
           p.getInventory().setItem(9, new ItemStack(Material.DIAMOND_BOOTS, 1));
           p.getInventory().setItem(10, new ItemStack(Material.IRON_LEGGINGS, 1));
           p.getInventory().setItem(11, new ItemStack(Material.DIAMOND_HELMET, 1));
           p.getInventory().setItem(12, new ItemStack(Material.IRON_CHESTPLATE, 1));
       
          }
       }   
          if(a == Action.RIGHT_CLICK_BLOCK && b != null && b.getType() == Material.GOLD_BLOCK){
          Player p = e.getPlayer();
          p.getInventory().clear();
          if(p.hasPermission("skypvp.gold")){
           e.getClickedBlock().getLocation().getWorld().playSound(e.getClickedBlock().getLocation(), Sound.LEVEL_UP, 11, 5.1F);
           p.sendMessage("§7§m---------------------------------------------------");
           e.getPlayer().sendMessage(ChatColor.GOLD + "SkyPvP: " + ChatColor.YELLOW + "Disfruta tu kit GOLD");
           e.getPlayer().sendMessage(ChatColor.GOLD + "Presiona (e) para ver el kit completo");
           p.sendMessage("§7§m---------------------------------------------------");
           // The gold kit swaps the iron kit's arrows for fire in slot 7, adds one wood and one
           // cobblestone in slots 5 and 6, and gives 7 and 4 golden apples and two ender pearls.
           p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
           p.getInventory().setItem(1, new ItemStack(Material.FISHING_ROD, 1));
           p.getInventory().setItem(2, new ItemStack(Material.BOW, 1));
           p.getInventory().setItem(3, new ItemStack(Material.GOLDEN_APPLE, 7));
           p.getInventory().setItem(4, new ItemStack(Material.GOLDEN_APPLE, 4));
           p.getInventory().setItem(5, new ItemStack(Material.WOOD, 1));
           p.getInventory().setItem(6, new ItemStack(Material.COBBLESTONE, 1));
           p.getInventory().setItem(7, new ItemStack(Material.FIRE, 1));
           p.getInventory().setItem(8, new ItemStack(Material.ENDER_PEARL, 2));
           p.getInventory().setItem(9, new ItemStack(Material.DIAMOND_BOOTS, 1));
           p.getInventory().setItem(10, new ItemStack(Material.IRON_LEGGINGS, 1));
           p.getInventory().setItem(11, new ItemStack(Material.DIAMOND_HELMET, 1));
           p.getInventory().setItem(12, new ItemStack(Material.IRON_CHESTPLATE, 1));
          }
       }
       
       if(a == Action.RIGHT_CLICK_BLOCK && b != null  && b.getType() == Material.DIAMOND_BLOCK){
          
          Player p = e.getPlayer();
          p.getInventory().clear();
          if(p.hasPermission("skypvp.diamond")){
           e.getClickedBlock().getLocation().getWorld().playSound(e.getClickedBlock().getLocation(), Sound.LEVEL_UP, 11, 5.1F);
           p.sendMessage("§7§m---------------------------------------------------");
           e.getPlayer().sendMessage(ChatColor.GOLD + "SkyPvP: " + ChatColor.YELLOW + "Enjoy your kit DIAMOND");
           e.getPlayer().sendMessage(ChatColor.GOLD + "Presiona (e) para ver el kit completo");
           p.sendMessage("§7§m---------------------------------------------------");
           p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
           p.getInventory().setItem(1, new ItemStack(Material.FISHING_ROD, 1));
           p.getInventory().setItem(2, new ItemStack(Material.BOW, 1));
           p.getInventory().setItem(3, new ItemStack(Material.GOLDEN_APPLE, 7));
           p.getInventory().setItem(4, new ItemStack(Material.GOLDEN_APPLE, 4));
           // The diamond kit differs from the gold kit only in full stacks of 64 wood and
           // cobblestone in slots 5 and 6 and a single ender pearl in slot 8.
           p.getInventory().setItem(5, new ItemStack(Material.WOOD, 64));
           p.getInventory().setItem(6, new ItemStack(Material.COBBLESTONE, 64));
           p.getInventory().setItem(7, new ItemStack(Material.FIRE, 1));
           p.getInventory().setItem(8, new ItemStack(Material.ENDER_PEARL, 1));
           p.getInventory().setItem(9, new ItemStack(Material.DIAMOND_BOOTS, 1));
           p.getInventory().setItem(10, new ItemStack(Material.IRON_LEGGINGS, 1));
           p.getInventory().setItem(11, new ItemStack(Material.DIAMOND_HELMET, 1));
           p.getInventory().setItem(12, new ItemStack(Material.IRON_CHESTPLATE, 1));
           
       }
       }
    }
   
   /**
    * Gives the starting kit on every join: the inventory is cleared first so nothing from earlier
    * play stays, and the game mode is forced to survival. It runs at normal priority, before
    * onJoin at HIGHEST.
    */
   @EventHandler
   public static void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        player.getInventory().clear();
        player.setGameMode(GameMode.SURVIVAL);
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        // addEnchantment checks the level against the enchantment's allowed range and item type,
        // so every level in this kit must stay within those limits or the call throws.
        sword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
        sword.setAmount(1);
        
        ItemStack bow = new ItemStack(Material.BOW);
        bow.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        bow.setAmount(1);
        
        ItemStack frod = new ItemStack(Material.FISHING_ROD);
        frod.addEnchantment(Enchantment.DURABILITY, 3);
        frod.setAmount(1);
        
        ItemStack arrow = new ItemStack(Material.ARROW);
        arrow.setAmount(64);
        
        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        helmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        helmet.setAmount(1);
        
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        chestplate.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        chestplate.setAmount(1);
        
        ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
        leggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leggings.setAmount(1);
        
        ItemStack boots = new ItemStack(Material.IRON_BOOTS);
        boots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        boots.setAmount(1);
        
        // getItemMeta hands back a copy, so the new display name only takes effect through the
        // setItemMeta call after setDisplayName.
        ItemMeta swordmeta = sword.getItemMeta();
        sword.setItemMeta(swordmeta);
        swordmeta.setDisplayName(ChatColor.GOLD + "Espada");
        sword.setItemMeta(swordmeta);
        
        ItemMeta bowmeta = bow.getItemMeta();
        bow.setItemMeta(bowmeta);
        bowmeta.setDisplayName(ChatColor.GOLD + "Arco");
        bow.setItemMeta(bowmeta);
        
        ItemMeta rodmeta = frod.getItemMeta();
        frod.setItemMeta(rodmeta);
        rodmeta.setDisplayName(ChatColor.GOLD + "Caña");
        frod.setItemMeta(rodmeta);
        
        ItemMeta helmetmeta = helmet.getItemMeta();
        helmet.setItemMeta(helmetmeta);
        helmetmeta.setDisplayName(ChatColor.GOLD + "Casco");
        helmet.setItemMeta(helmetmeta);
        
        ItemMeta chestplatemeta = chestplate.getItemMeta();
        chestplate.setItemMeta(chestplatemeta);
        chestplatemeta.setDisplayName(ChatColor.GOLD + "Pechera");
        chestplate.setItemMeta(chestplatemeta);
        
        ItemMeta leggingsmeta = leggings.getItemMeta();
        leggings.setItemMeta(leggingsmeta);
        leggingsmeta.setDisplayName(ChatColor.GOLD + "Pantalon");
        leggings.setItemMeta(leggingsmeta);
        
        ItemMeta bootsmeta = boots.getItemMeta();
        boots.setItemMeta(bootsmeta);
        bootsmeta.setDisplayName(ChatColor.GOLD + "Botas");
        boots.setItemMeta(bootsmeta);
        
        // Weapons go to the first three hotbar slots and the 64 arrows to the last one, while
        // setHelmet, setChestplate, setLeggings and setBoots put the armour into the worn slots.
        player.getInventory().setItem(0, sword);
        player.getInventory().setItem(1, frod);
        player.getInventory().setItem(2, bow);
        player.getInventory().setItem(8, arrow);
        player.getInventory().setHelmet(helmet);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);
    }
    
    
      @EventHandler
   public static void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        player.getInventory().clear();
        player.setGameMode(GameMode.SURVIVAL);
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        sword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
        sword.setAmount(1);
        
        ItemStack bow = new ItemStack(Material.BOW);
        bow.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        bow.setAmount(1);
        
        ItemStack frod = new ItemStack(Material.FISHING_ROD);
        frod.addEnchantment(Enchantment.DURABILITY, 3);
        frod.setAmount(1);
        
        ItemStack arrow = new ItemStack(Material.ARROW);
        arrow.setAmount(64);
        
        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        helmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        helmet.setAmount(1);
        
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        chestplate.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        chestplate.setAmount(1);
        
        ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
        leggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leggings.setAmount(1);
        
        ItemStack boots = new ItemStack(Material.IRON_BOOTS);
        boots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        boots.setAmount(1);
        
        ItemMeta swordmeta = sword.getItemMeta();
        sword.setItemMeta(swordmeta);
        swordmeta.setDisplayName(ChatColor.GOLD + "Espada");
        sword.setItemMeta(swordmeta);
        
        ItemMeta bowmeta = bow.getItemMeta();
        bow.setItemMeta(bowmeta);
        bowmeta.setDisplayName(ChatColor.GOLD + "Arco");
        bow.setItemMeta(bowmeta);
        
        ItemMeta rodmeta = frod.getItemMeta();
        frod.setItemMeta(rodmeta);
        rodmeta.setDisplayName(ChatColor.GOLD + "Caña");
        frod.setItemMeta(rodmeta);
        
        ItemMeta helmetmeta = helmet.getItemMeta();
        helmet.setItemMeta(helmetmeta);
        helmetmeta.setDisplayName(ChatColor.GOLD + "Casco");
        helmet.setItemMeta(helmetmeta);
        
        ItemMeta chestplatemeta = chestplate.getItemMeta();
        chestplate.setItemMeta(chestplatemeta);
        chestplatemeta.setDisplayName(ChatColor.GOLD + "Pechera");
        chestplate.setItemMeta(chestplatemeta);
        
        ItemMeta leggingsmeta = leggings.getItemMeta();
        leggings.setItemMeta(leggingsmeta);
        leggingsmeta.setDisplayName(ChatColor.GOLD + "Pantalon");
        leggings.setItemMeta(leggingsmeta);
        
        ItemMeta bootsmeta = boots.getItemMeta();
        boots.setItemMeta(bootsmeta);
        bootsmeta.setDisplayName(ChatColor.GOLD + "Botas");
        boots.setItemMeta(bootsmeta);
        
        player.getInventory().setItem(0, sword);
        player.getInventory().setItem(1, frod);
        player.getInventory().setItem(2, bow);
        player.getInventory().setItem(8, arrow);
        player.getInventory().setHelmet(helmet);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);
    }
    
   /**
    * HIGHEST priority makes this run after the normal-priority join handlers, so the kit and the
    * sidebar are already set when the player is healed and moved.
    */
   @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // 20 health points is ten hearts, the default maximum.
        p.setHealth(20);
        // The world spawn is the point that /Skypvpset moves, so this teleport and /SkypvpLobby
        // send players to the same place.
        p.teleport(p.getWorld().getSpawnLocation());
        // The loop covers every online player, the joiner included, so the joiner is made visible
        // to anyone who had hidden them.
        for(Player allp :Bukkit.getOnlinePlayers()){
            allp.showPlayer(p);
}
}

   @EventHandler
   public void onDeath(PlayerDeathEvent e) {
      String dead = e.getEntity().getName();
      // getKiller is null when the death was not caused by a player, such as a fall or a mob.
      if (e.getEntity().getKiller() == null) {
         // not killed by a player: keep the default death message
         return;
      }
      String killer = e.getEntity().getKiller().getName();
      // Every & in the "kill" text becomes a section sign, and %dead% and %killer% take the two
      // player names; "&c%killer% &7killed %dead%" becomes a red killer name followed by grey text
      // and the victim's name.
      e.setDeathMessage(this.getConfig().getString("kill").replace("&", "§").replace("%dead%", dead).replace("%killer%", killer));
   }
   
   /**
    * Runs for every entity-on-entity hit, but only arrows shot by a player that strike a living
    * player go further.
    */
   @EventHandler(priority = EventPriority.HIGH)
   public void DamageEvent(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Arrow) {
         Arrow a = (Arrow)e.getDamager();
         if (a.getShooter() instanceof Player) {
            Player shooter = (Player)a.getShooter();
            // A hit on an entity that is not Damageable leaves dp null, so the Player test skips it.
            Damageable dp = e.getEntity() instanceof Damageable ? (Damageable)e.getEntity() : null;
            if (dp instanceof Player) {
               Player v = (Player)dp;
               double health = dp.getHealth();
               // The final damage, after armour and enchantments, is cut down to a whole number,
               // so 6.7 becomes 6.
               Integer damage = (int) e.getFinalDamage();
               // Only shooters with skypvp.bow get the message, and a victim already dead is
               // skipped.
               if (!dp.isDead() && shooter.hasPermission("skypvp.bow")) {
                  
                  // The victim's health after the hit is worked out here, since the event fires
                  // before damage is applied: 20.0 health and 6 damage give 14, shown as 14 / 2.0
                  // = 7.0 hearts. A fatal hit, where this is 0 or less, sends nothing.
                  Integer realHealth = (int) (health - damage);
                     if (realHealth > 0) {
                        if (shooter.getPlayer().getName() != v.getPlayer().getName()) {
                           // %Pjugador% takes the victim's name and %corazones% the remaining
                           // hearts, after & codes are turned into colours.
                           shooter.sendMessage(this.getConfig().getString("message").replace("&", "§").replace("%Pjugador%", v.getName()).replace("%corazones%", String.valueOf(realHealth / 2.0)));
                     }
       
                     this.saveConfig();
                  }
               }
            }
         }
      }
   }
   
   @EventHandler
    public void scoreboard(PlayerJoinEvent event)
    {
    	// When ScoreBoard.enable is false the player keeps the server's default scoreboard and no
    	// refresh task starts.
    	if (!getConfig().getBoolean("ScoreBoard.enable"))
    		return;
    	final Player p = event.getPlayer();
    	// Gives the player a private board at once; the timer below replaces it with a filled one
    	// on every run.
    	Scoreboard s = Bukkit.getScoreboardManager().getNewScoreboard();
    	p.setScoreboard(s);
    	Objective o = s.registerNewObjective("sidebar", "dummy");
    	
    	
    	o.setDisplayName("&6&l&nSkyPvP");
    	
    	
               // rebuild the sidebar every second while the player stays online
               new BukkitRunnable() {
        		// The task runs on the main thread with no delay and a period of 20 ticks, about
        		// one second at the normal tick rate, so the first refresh comes right after the
        		// join.
        		@Override
        		public void run() {
        			// The task cancels itself once the player is offline, so each join starts one
        			// timer and none outlives the player's session.
        			if (p != null && p.isOnline())
        			{
        				add(p);
        			}else {
        				cancel();
        			}
        		}
        	}.runTaskTimer(this, 0, 20);
    }
   
   /**
    * Builds a brand-new board on every call instead of changing scores, so values such as the
    * online count are always current and the old board is simply dropped when replaced.
    */
   public void add(Player player)
    {
    	ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getNewScoreboard();
 
        Objective objective = board.registerNewObjective("Scoreboard", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        
 		// Scores count down from the number of lines, so the first configured line gets the
 		// highest score and shows at the top; four lines get 4, 3, 2 and 1.
 		int scoreToSet = getConfig().getStringList("ScoreBoard.lines").size();
 		String emptyLine = ChatColor.RESET.toString();
        for (String s : getConfig().getStringList("ScoreBoard.lines"))
        {
                // Lines holding %linea% become blanks, each one reset code longer than the last
                // ("§r", then "§r§r"), because sidebar entries are keyed by their text and two
                // identical blanks would collapse into one row.
                if (s.contains("%linea%")) {
                
                    s = emptyLine;
                    emptyLine = emptyLine + ChatColor.RESET.toString();
                }else {
                    s = ChatColor.translateAlternateColorCodes('&', s);
                    // Placeholders are %nick% for the name, %muertes% and %kills% for the server's
                    // death and player-kill statistics, %jugadores% for the online count and
                    // %maxplayers% for the slot limit.
                    s = s.replaceAll("%nick%", player.getName())
                    .replaceAll("%muertes%", String.valueOf(player.getStatistic(Statistic.DEATHS)))
                    .replaceAll("%kills%", String.valueOf(player.getStatistic(Statistic.PLAYER_KILLS)))
                    .replaceAll("%jugadores%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                    .replaceAll("%maxplayers%", String.valueOf(Bukkit.getMaxPlayers()));
                }
                    // The finished line text itself is the sidebar entry, passed in as an
                    // offline-player name; its score only fixes its position.
                    Score score = objective.getScore(Bukkit.getOfflinePlayer(s));
                    score.setScore(scoreToSet);
                    scoreToSet--;
        }
    	
                // The sidebar title comes from ScoreBoard.Nombre with & colour codes applied, set
                // before the board is handed to the player.
                objective.setDisplayName(ChatColor.translateAlternateColorCodes('&',getConfig().getString("ScoreBoard.Nombre")));
                player.setScoreboard(board);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
        // These commands are for players only; the console is told so.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Solo un jugador puede usar este comando");
            return true;
        }
        Player p = (Player) sender;
        // Without skypvp.admin this command does nothing and sends no reply.
        if (cmd.getName().equalsIgnoreCase("Skypvpset")) {
            if(p.hasPermission("skypvp.admin")) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("spawnset")));
            // The spawn is set from block coordinates, which floor the position (x 10.7 gives 10,
            // x -3.2 gives -4), and the player's facing is not stored.
            p.getWorld().setSpawnLocation(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
        }
        }
        
        else if (cmd.getName().equalsIgnoreCase("SkypvpLobby")) {
              // Players with skypvp.spawn get the "tpspawn" message and are sent to the world
              // spawn; others get the "cant" message and stay put.
              if(p.hasPermission("skypvp.spawn")) {
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("tpspawn")));
                  p.teleport(p.getWorld().getSpawnLocation());  
         }
              else {
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("cant")));  
        }
          }
    
        else if (cmd.getName().equalsIgnoreCase("SkyPvP")) {
            p.sendMessage("§7§m---------------------------------------------------");
            p.sendMessage("§6Plugin create by RIVERLYN");
            p.sendMessage("§6> - /SkyPvpSet     §7Set Lobby");
            p.sendMessage("§6> - /SkyPvpLobby   §7Teleport Lobby");
            p.sendMessage("§7§m---------------------------------------------------");
            }
        // Every command of this plugin is handled above, so the server shows no usage text.
        return true;
        
        }


    /**
     * Reads the server's own player-kill statistic, so the count carries over between sessions and
     * needs no storage in this plugin.
     */
    private int getKills(Player player) {
        return player.getStatistic(Statistic.PLAYER_KILLS);
    }
    

}
