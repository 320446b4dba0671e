/*
 * Tests the SkyPvP build in target/classes on the test server. join loads it, then brings in Ana,
 * who holds the iron, bow, admin and spawn permissions, and Beto, who holds none. Each test plays
 * clicks, kills, arrow hits, chat and commands through the server. It then checks the transcript
 * or what a player's show prints: location, health, mode, inventory, armour, sidebar and hidden
 * players.
 */
package com.gmail.damsn9.SkyPvP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SkyPvP.jar's jobs, played on the stand-in server as its console plays them. */
public class SkyPvPTest {
	/**
	 * Expected slot 0 and helmet entries of the iron kit, in the form show prints them.
	 */
	private static final String KIT = "0: IRON_SWORD x1 \"§6Espada\" {DAMAGE_ALL=1}";
	private static final String ARMOUR = "helmet IRON_HELMET x1 \"§6Casco\" {PROTECTION_ENVIRONMENTAL=1}";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Server server;
	private Player ana, beto;

	@Before
	public void start() throws Exception {
		server = new Server(dir.getRoot(), new PrintStream(OutputStream.nullOutputStream()));
	}

	private void join() throws Exception {
		// Loading comes first so the plug-in receives both players' join events.
		server.getPluginManager().load(new File("target/classes"));
		ana = server.join("Ana", "skypvp.iron", "skypvp.bow", "skypvp.admin", "skypvp.spawn");
		beto = server.join("Beto");
	}

	private boolean said(String line) { return server.transcript.contains(line); }

	@Test
	public void enableWritesTheBundledConfigOnlyWhenAbsent() throws Exception {
		join();
		File config = new File(dir.getRoot(), "plugins/SkyPvP/config.yml");
		// The bundled config is copied out on first enable; this placeholder text is one of its
		// lines.
		assertTrue(Files.readString(config.toPath()).contains("%prefixkills%"));

		server.stop();
		// The file is cut to one key and a new server is built on the same folder. The plug-in
		// must use this text and leave the file as it is, rather than write the bundled copy over
		// it.
		Files.writeString(config.toPath(), "cant: '&cNo'\n");
		server = new Server(dir.getRoot(), new PrintStream(OutputStream.nullOutputStream()));
		join();
		server.chat(beto, "/skypvplobby");
		assertTrue(said("Beto: §cNo"));
		assertEquals("cant: '&cNo'\n", Files.readString(config.toPath()));
	}

	@Test
	public void chatShowsTheKillsBeforeTheLine() throws Exception {
		join();
		// Beto is the victim and Ana the killer, which gives Ana one kill.
		server.kill(beto, ana);
		server.chat(ana, "hola");
		// Server.chat broadcasts the formatted line to every online player, so Beto receives Ana's
		// message with her kill count in front.
		assertTrue(said("Beto: §7[§c1§7] <Ana> hola"));
	}

	@Test
	public void kitBlockGivesTheKitWithThePermission() throws Exception {
		join();
		// Server.click puts the block at Ana's own location, the spawn at 0, 64, 0, which is where
		// the sound is expected.
		server.click(ana, Material.IRON_BLOCK);
		assertTrue(said("sound LEVEL_UP at 0.0,64.0,0.0 in world (volume 10.0, pitch 1.0)"));
		assertTrue(said("Ana: §6SkyPvp: §eDisfruta tu kit IRON"));
		// The expected contents replace the join kit, and the helmet slot is now empty.
		assertTrue(ana.show().contains("0: DIAMOND_SWORD x1\n  1: FISHING_ROD x1"));
		assertTrue(ana.show().contains("12: IRON_CHESTPLATE x1\narmour: helmet null"));
	}

	@Test
	public void kitBlockWithoutThePermissionOnlyClears() throws Exception {
		join();
		server.click(beto, Material.DIAMOND_BLOCK);
		// Without the permission, inventory and armour must be empty, with no sound and no
		// prefixed reply.
		assertTrue(beto.show().contains("inventory:\narmour: helmet null, chestplate null"));
		assertFalse(server.transcript.stream().anyMatch(l -> l.startsWith("sound") || l.startsWith("Beto: §6")));
	}

	@Test
	public void joinGivesTheIronKitWornInSurvival() throws Exception {
		join();
		// The expected mode line reads SURVIVAL, followed by the iron kit.
		assertTrue(beto.show().contains("SURVIVAL\ninventory:\n  " + KIT));
		assertTrue(beto.show().contains("8: ARROW x64\narmour: " + ARMOUR));
	}

	@Test
	public void respawnGivesTheKitAgain() throws Exception {
		join();
		// The GOLD_BLOCK click comes first, so an iron kit found after respawn must come from the
		// respawn.
		server.click(beto, Material.GOLD_BLOCK);
		server.kill(beto, null);
		server.respawn(beto);
		assertTrue(beto.show().contains(KIT));
		assertTrue(beto.show().contains(ARMOUR));
	}

	@Test
	public void joinHealsTeleportsToSpawnAndShows() throws Exception {
		join();
		// Beto leaves hurt, away from spawn and hidden from Ana. Server.join reuses the known
		// Player object, so the old beto variable shows his state after rejoining: spawn, full
		// health, and an empty hidden list for Ana.
		server.shoot(ana, beto, 5);
		beto.teleport(new org.bukkit.Location(server.world, 30, 70, 30));
		ana.hidePlayer(beto);
		server.quit(beto);
		server.join("Beto");
		assertTrue(beto.show().startsWith("Beto at 0.0,64.0,0.0 in world, health 20.0"));
		assertTrue(ana.show().endsWith("hidden: "));
	}

	@Test
	public void deathByAPlayerHasTheConfiguredMessageElseTheServers() throws Exception {
		join();
		// A kill with a killer expects the plug-in's message. A kill without one must keep the
		// server's own text, which Server.kill builds as the name plus " died".
		server.kill(beto, ana);
		assertTrue(said("Beto: §cBeto §7fue asesinado por §aAna"));
		server.kill(ana, null);
		assertTrue(said("Beto: Ana died"));
	}

	@Test
	public void bowHitTellsTheShooterTheHeartsLeft() throws Exception {
		join();
		// Server.shoot fires the event before taking health, so the plug-in must work out the
		// hearts left after 6.7 damage from 20.
		server.shoot(ana, beto, 6.7);
		assertTrue(said("Ana: §6Beto §7tiene §c7.0 §7corazones"));
	}

	@Test
	public void bowHitSaysNothingWhenItKillsHitsTheShooterOrLacksThePermission() throws Exception {
		join();
		// Three silent cases: Ana hits herself, Beto lacks skypvp.bow, and 25 damage drops Beto to
		// 0 health. That last hit makes Server.shoot run kill, so the death message must still
		// appear.
		server.shoot(ana, ana, 2);
		server.shoot(beto, ana, 2);
		server.shoot(ana, beto, 25);
		assertFalse(server.transcript.stream().anyMatch(l -> l.contains("corazones")));
		assertTrue(said("Beto: §cBeto §7fue asesinado por §aAna"));
	}

	@Test
	public void sidebarShowsTheLinesAndStopsWhenThePlayerLeaves() throws Exception {
		join();
		// Beto dies once at Ana's hand. After he quits, another death plus 40 ticks must leave his
		// sidebar at one, so its update stops when he leaves.
		server.kill(beto, ana);
		server.getScheduler().tick(1);
		assertTrue(beto.show().contains("sidebar: §6§lSkyPvP\n  §r (6)\n  §fNick: §aBeto (5)\n  §fKills: §a0 (4)\n"
				+ "  §fMuertes: §a1 (3)\n  §r§r (2)\n  §fJugadores: §a2/20 (1)\n"));
		server.quit(beto);
		server.kill(beto, ana);
		server.getScheduler().tick(40);
		assertTrue(beto.show().contains("§fMuertes: §a1 (3)"));
	}

	@Test
	public void setSpawnAndLobby() throws Exception {
		join();
		// World.setSpawnLocation takes block ints, which Location.getBlockX and getBlockZ floor:
		// 10.5 gives 10 and -3.2 gives -4. That is why the lobby teleport lands at 10.0, 70.0,
		// -4.0.
		ana.teleport(new org.bukkit.Location(server.world, 10.5, 70, -3.2));
		server.chat(ana, "/skypvpset");
		assertTrue(said("Ana: §aSpawn establecido"));
		ana.teleport(new org.bukkit.Location(server.world, 0, 64, 0));
		// The mixed-case label still matches, because Command.matches ignores case.
		server.chat(ana, "/SkyPvPLobby");
		assertTrue(said("Ana: §aTeletransportado al spawn"));
		assertTrue(ana.show().startsWith("Ana at 10.0,70.0,-4.0 in world"));
		server.chat(beto, "/skypvplobby");
		assertTrue(said("Beto: §cNo tienes permiso"));
		assertTrue(beto.show().startsWith("Beto at 0.0,64.0,0.0"));
		// From the console the command must refuse; ConsoleCommandSender prints the reply into the
		// transcript.
		server.getPluginManager().dispatch(server.getConsoleSender(), "skypvplobby");
		assertTrue(said("§cSolo un jugador puede usar este comando"));
	}

	@Test
	public void helpListsTheCommands() throws Exception {
		join();
		server.chat(beto, "/skypvp");
		assertTrue(said("Beto: §6> - /SkyPvpSet     §7Set Lobby"));
		assertTrue(said("Beto: §6> - /SkyPvpLobby   §7Teleport Lobby"));
	}
}
