package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad server on 127.0.0.1. GET /promoteApp?productId=&deviceId=&username= answers
 * the campaigns that its table holds for the product (show 0, grid 0 and no items for an unknown
 * one); /image.png is the campaign's image, a plain placeholder.
 */
public final class AdServer {
	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/promoteApp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = CardServer.query(exchange);
				String body;
				if ("22".equals(query.get("productId")))
					body = "{\"show\":1,\"grid\":1,\"data\":[{\"type\":1,\"popupType\":1,\"title\":\"Ứng dụng mới\","
							+ "\"content\":\"Thử ngay ứng dụng mới\",\"urlImage\":\"" + url() + "/image.png\","
							+ "\"link\":\"https://play.google.com/store/apps/details?id=com.example.promoted&referrer=tlban\"}]}";
				else
					body = "{\"show\":0,\"grid\":0,\"data\":[]}";
				CardServer.send(exchange, "application/json", body.getBytes("UTF-8"));
			}
		});
		server.createContext("/image.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(new Color(0x1565C0));
				g.fillRect(0, 0, 240, 320);
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				CardServer.send(exchange, "image/png", png.toByteArray());
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
