/*
 * Drives the CuteLobby plug-in compiled in target/classes through the test server. Each test loads
 * it, acts as players or the console would, and then checks the transcript, the sidebar a player
 * shows, the saved config.yml or the CuteLobby log. The metrics test also runs a local JDK HTTP
 * server to receive the form POST that Metrics.report sends. The test expects that POST after one
 * scheduler tick.
 */
package com.gmail.damsn9.CuteLobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** CuteLobby.jar's jobs (plug-in class Main) on the stand-in server. */
public class MainTest extends LobbyTest {

	@Test
	public void enableShowsTheBannerAndWritesTheConfigDisableSavesIt() throws Exception {
		JavaPlugin plugin = load("classes");
		assertTrue(said("§b     CuteLobby Create by ExampleDev"));
		// A fresh folder has no config, so this line shows that enabling wrote the defaults to
		// disk.
		assertTrue(Files.readString(file("plugins/CuteLobby/config.yml").toPath()).contains("broadcast-stay: 60"));
		plugin.getConfig().set("title", "&eChanged");
		// Server.stop quits every player and disables all plug-ins. The in-memory title must reach
		// the file, and the disable line must be the first record logged.
		server.stop();
		assertTrue(Files.readString(file("plugins/CuteLobby/config.yml").toPath()).contains("title: '&eChanged'"));
		assertEquals("§6[CuteLobby]§4 has been disabled!", log.get(0));
	}

	@Test
	public void joinSendsTheTabListAndTheTitle() throws Exception {
		load("classes");
		server.join("Ana");
		assertTrue(said("Ana tab: §b§lCuteLobby | §7Welcome to the lobby"));
		// The expected title ends with the three timings passed to TitlesAPI: 20, 60 and 20 ticks.
		assertTrue(said("Ana title: §b§lCuteLobby | §7Welcome! (20/60/20)"));
	}

	@Test
	public void joinSendsNothingWhenTabAndTitleAreOff() throws Exception {
		file("plugins/CuteLobby").mkdirs();
		// The config is written before load, so the plug-in reads these two switches off instead
		// of creating its defaults.
		Files.writeString(file("plugins/CuteLobby/config.yml").toPath(), "tab-enabled: false\ntitle-enabled: false\n");
		load("classes");
		server.join("Ana");
		// No transcript line may start with the player's name, which rules out a tab, a title or
		// any message sent to Ana.
		assertFalse(server.transcript.stream().anyMatch(l -> l.startsWith("Ana ")));
	}

	@Test
	public void sidebarShowsTheLinesAndStopsWhenThePlayerLeaves() throws Exception {
		load("classes");
		Player ana = server.join("Ana");
		// Ana is the victim and Beto the killer, so Ana's sidebar should show no kills and one
		// death.
		server.kill(ana, server.join("Beto"));
		// One tick lets the sidebar update run. The expected text lists each line with its score
		// from 6 down to 1, and shows 2 of the 20 player slots taken.
		server.getScheduler().tick(1);
		assertTrue(ana.show().contains("sidebar: §b§lCuteLobby\n  §r (6)\n  §fNick: §aAna (5)\n  §fKills: §a0 (4)\n"
				+ "  §fDeaths: §a1 (3)\n  §r§r (2)\n  §fPlayers: §a2/20 (1)\n"));
		// After Ana quits, a second death plus 40 ticks must leave her sidebar at one death,
		// showing that updates stop for a player who left.
		server.quit(ana);
		server.kill(ana, null);
		server.getScheduler().tick(40);
		assertTrue(ana.show().contains("§fDeaths: §a1 (3)"));
	}

	@Test
	public void helpListsTheCommands() throws Exception {
		load("classes");
		server.chat(server.join("Ana"), "/cl");
		assertTrue(said("Ana: §6/Clset <title, subtitle, tabhead, tabfoot> <text>§e - Set everything In-Game!"));
	}

	@Test
	public void titleCommandSendsTheTitleWithThePermissionOnly() throws Exception {
		load("classes");
		// Only Ana holds the permission. Beto's single title is the one sent on join, so /cltitle
		// must add a second title for Ana alone.
		server.chat(server.join("Ana", "TitleWelomeMessage.admin"), "/cltitle");
		server.chat(server.join("Beto"), "/cltitle");
		assertTrue(said("Ana: §6CuteLobby §aTitle Executed on You!"));
		assertEquals(2, server.transcript.stream().filter(l -> l.startsWith("Ana title:")).count());
		assertEquals(1, server.transcript.stream().filter(l -> l.startsWith("Beto title:")).count());
	}

	@Test
	public void messageIsATitleForEveryone() throws Exception {
		load("classes");
		Player ana = server.join("Ana", "cute.admin");
		server.join("Beto");
		// The double space in the text collapses to one in the expected title, and the subtitle is
		// empty.
		server.chat(ana, "/clmessage &cAviso a  todos");
		assertTrue(said("Beto title: §cAviso a todos |  (10/60/10)"));
		assertTrue(said("Ana: §6CuteLobby §aMessage broadcasted: §f§cAviso a todos"));
		// With no words, /clmessage must answer with the prompt rather than broadcast.
		server.chat(ana, "/clmessage");
		assertTrue(said("Ana: §6CuteLobby §cPlease enter a message."));
	}

	@Test
	public void setStoresTheTextAndSendsTheTabToEveryone() throws Exception {
		load("classes");
		Player ana = server.join("Ana", "cute.admin");
		server.join("Beto");
		server.chat(ana, "/clset title &aHola");
		// The file is read while the server still runs, so /clset must save at once.
		assertTrue(Files.readString(file("plugins/CuteLobby/config.yml").toPath()).contains("title: '&aHola'"));
		server.chat(ana, "/clset tabfoot &7Pie");
		// The tab goes to every online player: Beto gets the default header with the new footer.
		assertTrue(said("Beto tab: §b§lCuteLobby | §7Pie"));
		server.chat(ana, "/clset");
		assertTrue(said("Ana: §6CuteLobby §cUnknown command use: /Clset <title,subtitle,tabhead,tabfoot> <text>"));
	}

	@Test
	public void setNeedsThePermission() throws Exception {
		load("classes");
		// Without cute.admin the command must leave the file unchanged and send Beto no reply at
		// all.
		server.chat(server.join("Beto"), "/clset title x");
		assertFalse(Files.readString(file("plugins/CuteLobby/config.yml").toPath()).contains("title: x"));
		assertFalse(server.transcript.stream().anyMatch(l -> l.startsWith("Beto: ")));
	}

	@Test
	public void metricsReportsToTheConfiguredAddressUnlessOptedOut() throws Exception {
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		// Port 0 lets the system choose a free port, and the config written below points at it.
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each request body is queued for comparison. The empty 200 reply lets Metrics'
		// getResponseCode call return.
		receiver.createContext("/", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		try {
			file("plugins/PluginMetrics").mkdirs();
			String url = "report-url: http://127.0.0.1:" + receiver.getAddress().getPort() + "/\n";
			// Only report-url is written, so Metrics must add opt-out and guid itself and save
			// them.
			Files.writeString(file("plugins/PluginMetrics/config.yml").toPath(), url);
			load("classes");
			server.getScheduler().tick(1);
			// The guid is random, so it is read back from the saved file; the regex keeps the text
			// that follows "guid: ".
			String guid = Files.readString(file("plugins/PluginMetrics/config.yml").toPath()).replaceAll("(?s).*guid: (\\S+).*", "$1");
			// poll does not wait, so the report must already have been sent during the tick. The
			// players count is 0 because nobody joined.
			assertEquals("plugin=CuteLobby&version=1.0&guid=" + guid + "&players=0", received.poll());

			// stop, then the inherited start, builds a new server on the same folder. The second
			// load therefore reads opt-out: true, and no report may arrive.
			server.stop();
			Files.writeString(file("plugins/PluginMetrics/config.yml").toPath(), url + "opt-out: true\n");
			start();
			load("classes");
			server.getScheduler().tick(1);
			assertNull(received.poll());
		} finally {
			// Frees the port even when an assertion fails.
			receiver.stop(0);
		}
	}
}
