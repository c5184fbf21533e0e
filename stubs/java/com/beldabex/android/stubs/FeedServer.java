/*
 * Stand-in for the feed server, which can't be had here: serves the files of one folder over
 * HTTP on this machine, so the feed URL settings can point at it. In an .xml file, each token
 * @DAY-1@, @DAY+0@, @DAY+2@ ... is served as that day's yyyy-MM-dd, counted from today.
 */
package com.beldabex.android.stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class FeedServer {
	/** The port that the URL settings in res/values name. */
	public static final int PORT = 18080;

	private static final Pattern DAY = Pattern.compile("@DAY([+-]\\d+)@");

	private final HttpServer server;

	private FeedServer(HttpServer server) {
		this.server = server;
	}

	/** Waits up to a minute for the port while another run on this machine holds it. */
	public static FeedServer start(final File folder) throws IOException, InterruptedException {
		HttpServer server = null;
		for (int tries = 0; server == null; tries++) {
			try {
				server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
			} catch (java.net.BindException e) {
				if (tries == 600) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					byte[] body = Files.readAllBytes(file.toPath());
					if (file.getName().endsWith(".xml")) {
						LocalDate today = LocalDate.now();
						Matcher day = DAY.matcher(new String(body, StandardCharsets.UTF_8));
						StringBuffer served = new StringBuffer();
						while (day.find()) {
							day.appendReplacement(served, today.plusDays(Long.parseLong(day.group(1))).toString());
						}
						body = day.appendTail(served).toString().getBytes(StandardCharsets.UTF_8);
					}
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
		return new FeedServer(server);
	}

	public void stop() {
		server.stop(0);
	}
}
