/*
 * Stand-in for the app's own server, which is not part of this project: see README.md.
 * It answers the app's requests on 127.0.0.1:37962 (the *.example host names reach it through
 * stubs/hosts), keeps its state in memory, starting from stubs/server/seed.json, and serves the
 * files under stubs/server/files and the pictures posted to it.
 */
package stub.server;

import com.eltevex.server.api.constant.AssistsServiceHTTPConstant;
import com.eltevex.server.api.constant.CircleServiceHTTPConstant;
import com.eltevex.server.api.constant.CommentServiceHTTPConstant;
import com.eltevex.server.api.constant.NoteServiceHTTPConstant;
import com.eltevex.server.api.constant.ShareServiceHTTPConstant;
import com.eltevex.server.api.constant.exception.RanKingServiceHTTPConstants;
import com.eltevex.server.api.entity.ApiAssistEntity;
import com.eltevex.server.api.entity.ApiCircleEntity;
import com.eltevex.server.api.entity.ApiCommentEntity;
import com.eltevex.server.api.entity.ApiNoteEntity;
import com.eltevex.server.api.entity.ApiRankingEntity;
import com.eltevex.server.api.entity.ApiShareEntity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The HTTP side: POST /hm/&lt;request name&gt; with a JSON entity, answered with JSON by
 * StubServices; GET of any other path answers the stored file.
 */
public class StubServer {

	public static final int PORT = 37962;

	private static final Path SEED_DIR = Paths.get("stubs", "server");

	private final Gson gson = new Gson();
	private final StubServices services;
	private final Map<String, byte[]> files;
	private HttpServer http;

	private StubServer() throws IOException {
		files = new HashMap<String, byte[]>();
		Path root = SEED_DIR.resolve("files");
		try (Stream<Path> paths = Files.walk(root)) {
			for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				files.put(root.relativize(path).toString().replace(File.separatorChar, '/'), Files.readAllBytes(path));
			}
		}
		services = new StubServices(new String(Files.readAllBytes(SEED_DIR.resolve("seed.json")), StandardCharsets.UTF_8), files);
	}

	/** Starts a server with the seed state. */
	public static StubServer start() throws IOException {
		StubServer server = new StubServer();
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.http.createContext("/", server::handle);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public StubServices services() {
		return services;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		synchronized (services) {
			if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("hm/")) {
				reply = answer(path.substring(3), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} else {
				reply = files.get(path);
				type = "image/png";
			}
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The JSON reply to a request, or null for a name that no service answers. */
	private byte[] answer(String name, String json) {
		Object result;
		switch (name) {
		case NoteServiceHTTPConstant.REQUESTMAPPING_SEARCHNOTEBYCON:
			result = services.searchNoteByCon(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case NoteServiceHTTPConstant.REQUESTMAPPING_SEARCHNOTEBYNOTEID:
			result = services.searchNoteById(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case NoteServiceHTTPConstant.REQUESTMAPPING_SAVENOTE:
			result = services.saveNote(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case NoteServiceHTTPConstant.REQUESTMAPPING_SEARCHNOTEBYUSERID:
			result = services.searchNoteByUserId(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case NoteServiceHTTPConstant.REQUESTMAPPING_SEARCHASSISTSNOTEBYUSERID:
			result = services.searchAssistsNoteByUserId(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case NoteServiceHTTPConstant.REQUESTMAPPING_SEARCHSSHARENOTEBYUSERID:
			result = services.searchShareNoteByUserId(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case NoteServiceHTTPConstant.REQUESTMAPPING_SEARCHSCOMMENTNOTEBYUSERID:
			result = services.searchReplayNoteByUserId(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case CommentServiceHTTPConstant.REQUESTMAPPING_ADDCOMMENT:
			result = services.saveCommentEntity(gson.fromJson(json, ApiCommentEntity.class));
			break;
		case CommentServiceHTTPConstant.REQUESTMAPPING_SEARCHCOMMENT:
			result = services.searchCommentByCon(gson.fromJson(json, ApiNoteEntity.class));
			break;
		case AssistsServiceHTTPConstant.REQUESTMAPPING_SAVEASSISTS:
			result = services.saveApiAssistEntity(gson.fromJson(json, ApiAssistEntity.class));
			break;
		case ShareServiceHTTPConstant.REQUESTMAPPING_SAVESHARE:
			result = services.saveApiShareEntity(gson.fromJson(json, ApiShareEntity.class));
			break;
		case CircleServiceHTTPConstant.REQUESTMAPPING_SEARCHCIRCLE:
			result = services.searchCircleByCon(gson.fromJson(json, ApiCircleEntity.class));
			break;
		case RanKingServiceHTTPConstants.REQUESTMAPPING_SEARCHTIME:
			result = services.searchApiRankingByUseTimer(gson.fromJson(json, ApiRankingEntity.class));
			break;
		case RanKingServiceHTTPConstants.REQUESTMAPPING_SEARCHNOTECOUNT:
			result = services.searchApiRankingByTopicCount(gson.fromJson(json, ApiRankingEntity.class));
			break;
		case RanKingServiceHTTPConstants.REQUESTMAPPING_SEARCHWEIGHT:
			result = services.searchApiRankingByWeight(gson.fromJson(json, ApiRankingEntity.class));
			break;
		case RanKingServiceHTTPConstants.REQUESTMAPPING_SEARCHADDFOOD:
			result = services.searchApiRankingByAddFoodOrSportCount(gson.fromJson(json, ApiRankingEntity.class));
			break;
		default:
			return null;
		}
		return gson.toJson(result).getBytes(StandardCharsets.UTF_8);
	}
}
