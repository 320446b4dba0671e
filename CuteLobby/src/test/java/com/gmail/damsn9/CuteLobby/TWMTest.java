/*
 * Runs the TWM build in target/twm on the test server. It covers the fixed and animated tab and
 * title on join, with and without PlaceholderAPI loaded as a second plug-in, plus /clreload and
 * the commands shared with the main build. animate writes a config with both animations on before
 * loading, so the plug-in reads it instead of its defaults.
 */
package com.gmail.damsn9.CuteLobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.junit.Test;

/** CuteLobby-TWM.jar's jobs (plug-in class TWM) on the stand-in server. */
public class TWMTest extends LobbyTest {
	/**
	 * The line expected in the log when PlaceholderAPI is not loaded.
	 */
	private static final String NOTICE = "§cCuteLobby You dont have Clip's PlaceholderAPI installed, if you want more than 1k placeholders, please install it.";

	private void animate(File... others) throws Exception {
		file("plugins/CuteLobby").mkdirs();
		Files.writeString(file("plugins/CuteLobby/config.yml").toPath(), "animated-tab: true\nanimated-title: true\n");
		load("twm", others);
	}

	@Test
	public void enableShowsTheBannerDisableLogs() throws Exception {
		load("twm");
		assertTrue(said("§c      Create by ExampleDev"));
		assertTrue(file("plugins/CuteLobby/config.yml").exists());
		server.stop();
		assertEquals("§6CuteLobby§4 has been disabled!", log.get(0));
	}

	@Test
	public void joinPlaysTheFramesWithPlaceholderAPI() throws Exception {
		// The folder or jar holding the PlaceholderAPI class on the test classpath is loaded as a
		// second plug-in.
		animate(new File(PlaceholderAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		Player ana = server.join("Ana");
		server.join("Beto");
		// After 11 ticks the frames carry the player's name in place of the placeholder, and the
		// log stays empty because no notice is needed.
		server.getScheduler().tick(11);
		assertTrue(said("Ana tab: §b§lCuteLobby | §7Hello Ana"));
		assertTrue(said("Ana title: §bCuteLobby | §fWelcome Ana (0/2/0)"));
		assertTrue(log.isEmpty());
		// Once Ana quits, 20 more ticks must add nothing for her, so her line count stays at four.
		server.quit(ana);
		server.getScheduler().tick(20);
		assertEquals(4, server.transcript.stream().filter(l -> l.startsWith("Ana ")).count());
	}

	@Test
	public void joinPlaysTheFramesAsWrittenWithoutPlaceholderAPI() throws Exception {
		animate();
		server.join("Ana");
		server.getScheduler().tick(11);
		// Without PlaceholderAPI the frames are sent with the placeholder text as written.
		assertTrue(said("Ana tab: §3§lCuteLobby | §fHello %player_name%"));
		assertTrue(said("Ana title: §bCute | §7Welcome %player_name% (0/2/0)"));
		assertEquals(NOTICE, log.get(0));
	}

	@Test
	public void joinSendsTheFixedTabAndTitleWhenNotAnimated() throws Exception {
		load("twm");
		server.join("Ana");
		server.getScheduler().tick(20);
		// With animation off, 20 ticks add nothing to the fixed tab and title sent on join.
		assertEquals(2, server.transcript.stream().filter(l -> l.startsWith("Ana ")).count());
		assertTrue(said("Ana title: §b§lCuteLobby | §7Welcome! (20/60/20)"));
	}

	@Test
	public void helpListsTheCommands() throws Exception {
		load("twm");
		server.chat(server.join("Ana"), "/twm");
		assertTrue(said("Ana: §6/ClMessage <message>§e - Broadcast a message to everyone."));
	}

	@Test
	public void reloadRestartsThePluginAndResendsTheTab() throws Exception {
		animate();
		Player ana = server.join("Ana", "cute.admin");
		// The file is rewritten before /clreload, so the new header can only come from re-reading
		// it.
		Files.writeString(file("plugins/CuteLobby/config.yml").toPath(), "animated-tab: true\nanimated-title: true\ntab-header: '&aNuevo'\n");
		server.chat(ana, "/clreload");
		assertTrue(said("Ana: §6CuteLobby §aPlugin has been reloaded."));
		assertTrue(said("Ana tab: §aNuevo | §7Welcome to the lobby"));
		// Two banners mean the enable ran once at load and once more on reload.
		assertEquals(2, server.transcript.stream().filter(l -> l.contains("Create by ExampleDev")).count());
		// 40 ticks with no new line show that the frames started before the reload have stopped.
		int before = server.transcript.size();
		server.getScheduler().tick(40);
		assertEquals(before, server.transcript.size());
		// A player joining after the reload still gets the animated title, so the reloaded plug-in
		// handles joins.
		server.join("Beto");
		server.getScheduler().tick(1);
		assertTrue(said("Beto title: §bCute | §7Welcome %player_name% (0/2/0)"));
	}

	@Test
	public void titleCommandAnswersToItsAlias() throws Exception {
		load("twm");
		// Mixed case must still match; Command.matches compares names and aliases ignoring case.
		server.chat(server.join("Ana", "cute.admin"), "/ClTitle");
		assertTrue(said("Ana: §6CuteLobby §aTitle Executed on You!"));
	}

	@Test
	public void messageIsATitleForEveryone() throws Exception {
		load("twm");
		server.join("Beto");
		server.chat(server.join("Ana", "Cute.admin"), "/clmessage &cAviso");
		assertTrue(said("Beto title: §cAviso |  (10/60/10)"));
		assertTrue(said("Ana: §6CuteLobby §aMessage broadcasted: §f?cAviso"));
	}

	@Test
	public void setStoresTheTextAndSendsTheTabToEveryone() throws Exception {
		load("twm");
		server.join("Beto");
		server.chat(server.join("Ana", "cute.admin"), "/clset tabhead &bCabecera");
		assertTrue(Files.readString(file("plugins/CuteLobby/config.yml").toPath()).contains("tab-header: '&bCabecera'"));
		assertTrue(said("Beto tab: §bCabecera | §7Welcome to the lobby"));
	}
}
