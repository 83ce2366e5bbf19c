/*
 * Checks Request and the game's AddUrlJavaStatic against a local HttpServer on a port the system
 * picks. The server records the method and body of the last request and answers 404 for /missing
 * and 200 otherwise, with a body naming the request URI. Tests of Request alone run it
 * synchronously on the test thread and capture what its listener receives. Tests of
 * AddUrlJavaStatic wait for the Request threads it starts.
 */
package com.dalbelio.doodlefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

public class RequestTest extends GameTestBase {
	private HttpServer server;
	private String postedForm;
	private String method;
	private Request.Response response;
	/**
	 * Starts at -1, so a listener that was never called cannot pass as a status of 0.
	 */
	private int status = -1;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			postedForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = ("body of " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Waits for the requests that AddUrlJavaStatic started on their own threads. */
	private static void waitForRequests() throws InterruptedException {
		// Joins each live thread that is a Request, for up to 10 s each, so output from the
		// background fetches is complete before printed() is read.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof Request) {
				thread.join(10000);
			}
		}
	}

	private void run(Request request) {
		request.setListener((res, responseStatus) -> {
			response = res;
			status = responseStatus;
		});
		request.run();
	}

	@Test
	public void remoteConfigReachesTheGame() throws Exception {
		Game.AddUrlJavaStatic(url("/config.txt"));
		waitForRequests();
		// The game is told the URL and the body, joined by a space.
		assertTrue(printed().endsWith("newResponseNative " + url("/config.txt") + " body of /config.txt\n"));
	}

	@Test
	public void notFoundConfigDoesNotReachTheGame() throws Exception {
		Game.AddUrlJavaStatic(url("/missing"));
		waitForRequests();
		assertFalse(printed().contains("newResponseNative"));
	}

	@Test
	public void refusedConnectionGivesStatusZero() throws Exception {
		int closedPort;
		// Binding a socket and then closing it gives a port that is very likely free, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Request request = new Request();
		request.setUrl("http://127.0.0.1:" + closedPort + "/config.txt");
		request.setMethod("GET");
		run(request);
		assertEquals(0, status);
		// A refused connection gives status 0 and a null body instead of an exception.
		assertNull(response.responseBody);
	}

	@Test
	public void postSendsItsParametersAsAForm() {
		Request request = new Request();
		request.setUrl(url("/form"));
		request.setMethod("POST");
		request.addParam("cows", "3");
		request.addParam("farm", "Old Farm");
		run(request);
		// Parameters are form-encoded in the order they were added, with the space in Old Farm
		// sent as +.
		assertEquals("cows=3&farm=Old+Farm", postedForm);
		assertEquals(200, status);
		assertEquals("body of /form", new String(response.responseBody, StandardCharsets.UTF_8));
	}

	@Test
	public void putAndDeleteGoOutUnderTheirOwnMethods() {
		Request request = new Request();
		request.setUrl(url("/field"));
		request.setMethod("PUT");
		request.addParam("cows", "3");
		run(request);
		assertEquals("PUT", method);
		assertEquals("cows=3", postedForm);

		request = new Request();
		request.setUrl(url("/field"));
		request.setMethod("DELETE");
		run(request);
		assertEquals("DELETE", method);
		assertEquals(200, status);
	}
}
