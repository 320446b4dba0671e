/*
 * Base class for the CuteLobby tests. Before each test it builds a fresh Server on a JUnit
 * temporary folder, throws its console output away, and hooks a handler on the CuteLobby logger so
 * that log collects each record's message. After the test it removes the handler. Subclasses call
 * load to enable a build, then check the transcript through said and files under the folder
 * through file.
 */
package com.gmail.damsn9.CuteLobby;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A stand-in server in a folder of its own, with what the plug-in logs kept in log. */
public abstract class LobbyTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	protected Server server;
	protected final List<String> log = new ArrayList<>();
	private final Logger logger = Logger.getLogger("CuteLobby");
	/**
	 * Keeps only the record's raw message, so tests compare the text handed to the logger before
	 * any formatting.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) { log.add(record.getMessage()); }
		@Override
		public void flush() {}
		@Override
		public void close() {}
	};

	@Before
	public void start() {
		server = new Server(dir.getRoot(), new PrintStream(OutputStream.nullOutputStream()));
		logger.addHandler(handler);
	}

	/**
	 * Logger.getLogger gives the same named logger for the whole JVM. Without this removal,
	 * handlers from earlier tests would keep adding to their old lists.
	 */
	@After
	public void stop() { logger.removeHandler(handler); }

	/** Loads the plug-in built in target/folder, and any other plug-ins given. */
	protected JavaPlugin load(String folder, File... others) throws Exception {
		// The build's own folder is put first, and the first plug-in the manager returns is the
		// one handed back.
		List<File> files = new ArrayList<>(List.of(others));
		files.add(0, new File("target", folder));
		return server.getPluginManager().load(files.toArray(new File[0])).get(0);
	}

	protected File file(String path) { return new File(dir.getRoot(), path); }

	protected boolean said(String line) { return server.transcript.contains(line); }
}
