// The stand-in Minecraft server's console: it loads the plug-in jars named on the command line,
// then reads one line at a time from standard input and carries it out (see the README), until
// "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.getPluginManager().load(Arrays.stream(args).map(File::new).toArray(File[]::new));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.isBlank()) continue;
			try {
				run(server, line.trim());
			} catch (RuntimeException e) {
				System.out.println("? " + e.getMessage());
			}
		}
		server.stop();
	}

	static void run(Server s, String line) {
		if (line.startsWith("/")) {
			s.getPluginManager().dispatch(s.getConsoleSender(), line.substring(1));
			return;
		}
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "join": s.join(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
		case "quit": s.quit(s.player(w[1])); break;
		case "click": s.click(s.player(w[1]), Material.valueOf(w[2].toUpperCase())); break;
		case "shoot": s.shoot(s.player(w[1]), s.player(w[2]), Double.parseDouble(w[3])); break;
		case "kill": s.kill(s.player(w[1]), w.length > 2 ? s.player(w[2]) : null); break;
		case "respawn": s.respawn(s.player(w[1])); break;
		case "move": s.player(w[1]).teleport(new Location(s.world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))); break;
		case "hide": s.player(w[1]).hidePlayer(s.player(w[2])); break;
		case "tick": s.getScheduler().tick(w.length > 1 ? Integer.parseInt(w[1]) : 1); break;
		case "show": System.out.println(s.player(w[1]).show()); break;
		default:
			Player p = s.player(w[0]);
			s.chat(p, line.substring(w[0].length()).trim());
		}
	}
}
