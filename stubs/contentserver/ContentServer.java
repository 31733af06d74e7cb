// Stand-in for the app's content server, which can't be had here. It serves the files of its data
// folder under AppConst's paths (LINK_ROOT + "/APP/PhotoEditor/" is the data folder) and builds the
// JSON of AppService's endpoints from the category folders it finds there.
// Start: java stubs/contentserver/ContentServer.java <port> <dataFolder>
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContentServer {

	/** What AppService's paths and AppConst.LINK_ROOT + "/APP/PhotoEditor/" give past the endpoint. */
	static final String ROOT = "/APP_DG/APP/PhotoEditor/";

	/** Serves the data folder on 127.0.0.1:port (0: a free port); stop() ends it. */
	public static HttpServer start(int port, String folder) throws IOException {
		final File data = new File(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(ROOT, exchange -> answer(exchange, data));
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, File data) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(ROOT.length());
		String type = URLConnection.guessContentTypeFromName(path);
		byte[] body = null;
		if (path.equals("Frames/CutePhotoCollage_SampleStudio_PhotoFrames.php")) {
			body = ("{\"data\":{\"listPhotoFrames\":" + categories(new File(data, "Frames"), "frame", "totalFrame") + "}}").getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else if (path.equals("Sticker/CutePhotoCollage_SampleStudio_Stickers.php")) {
			body = ("{\"data\":{\"listSticker\":" + categories(new File(data, "Sticker"), "image_", "totalImage") + "}}").getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else if (new File(data, path).isFile()) {
			body = Files.readAllBytes(new File(data, path).toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/**
	 * A JSON array of the categories in dir: each sub-folder holding a category.json gives that
	 * object plus "nameFolder" (the folder's name) and countField (how many <prefix>N.png it holds).
	 */
	static String categories(File dir, String prefix, String countField) throws IOException {
		StringBuilder json = new StringBuilder();
		File[] folders = dir.listFiles();
		Arrays.sort(folders);
		for (File folder : folders) {
			File info = new File(folder, "category.json");
			if (!info.isFile()) {
				continue;
			}
			String text = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8).trim();
			int count = folder.list((d, name) -> name.matches(prefix + "\\d+\\.png")).length;
			json.append(json.length() == 0 ? "[" : ",").append(text, 0, text.lastIndexOf('}'))
					.append(",\"nameFolder\":\"").append(folder.getName()).append("\",\"")
					.append(countField).append("\":").append(count).append('}');
		}
		return json.length() == 0 ? "[]" : json.append(']').toString();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Content server: http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
	}
}
