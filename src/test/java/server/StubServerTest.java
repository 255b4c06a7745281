package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {

    private StubServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, Files.createTempDirectory("stub-server-test"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpResponse<byte[]> call(String method, String path, String userId, HttpRequest.BodyPublisher body,
                                      String... headers) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path)).method(method, body);
        if (userId != null) b.header("USER-ID", userId);
        for (int i = 0; i < headers.length; i += 2) b.header(headers[i], headers[i + 1]);
        HttpResponse<byte[]> r = client.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(path, 200, r.statusCode());
        return r;
    }

    private JsonObject json(String method, String path, String userId, String body) throws Exception {
        HttpRequest.BodyPublisher p = body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body);
        byte[] out = call(method, path, userId, p, "Content-Type", "application/json").body();
        return JsonParser.parseString(new String(out, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void postsAreServedBackInLists() throws Exception {
        String alice = json("POST", "register", null, "{\"login_id\":\"a@x\",\"login_type\":1,\"name\":\"Alice\"}").get("user_id").getAsString();
        String bob = json("POST", "register", null, "{\"login_id\":\"b@x\",\"login_type\":1,\"name\":\"Bob\"}").get("user_id").getAsString();

        byte[] layer = {1, 2, 3, 4};
        call("POST", "upload", alice, HttpRequest.BodyPublishers.ofByteArray(layer),
                "X-FILE-NAME", "layer0.png", "X-FOLDER", "sunset", "X-MINI", "false");
        json("POST", "upload", alice, "{\"name\":\"Sunset\",\"key\":\"sunset\",\"thumb\":\"layer0.png\",\"size\":4,"
                + "\"layer_info\":[{\"name\":\"layer0.png\",\"type\":2}],\"tags\":[\"sky\"],\"wallpaper_type\":3}");

        JsonObject feed = json("GET", "feed?offset=0&limit=10&sort_by=0&filter_by=0", bob, null);
        JsonObject wallpaper = feed.getAsJsonArray("response").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("sunset", wallpaper.get("key").getAsString());
        assertEquals(alice, wallpaper.getAsJsonObject("user").get("user_id").getAsString());
        assertEquals(-1, feed.get("next_index").getAsInt());
        String fileUrl = wallpaper.get("domain").getAsString() + "/user/" + alice + "/sunset/layer0.png";
        assertArrayEquals(layer, client.send(HttpRequest.newBuilder(URI.create(fileUrl)).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body());

        json("POST", "wallpaper/comment", bob, "{\"comment\":\"Lovely\",\"key\":\"sunset\"}");
        JsonArray comments = json("GET", "wallpaper/comment?key=sunset&offset=0&limit=20", alice, null).getAsJsonArray("response");
        assertEquals("Lovely", comments.get(0).getAsJsonObject().getAsJsonObject("data").get("comment").getAsString());
        JsonArray notifications = json("GET", "user/notifications?offset=0&limit=20", alice, null).getAsJsonArray("response");
        assertEquals(Store.NOTIFICATION_COMMENT, notifications.get(0).getAsJsonObject().get("notification_type").getAsInt());

        json("POST", "user/follow", bob, "{\"user_id\":\"" + alice + "\",\"follow\":true}");
        JsonArray followers = json("GET", "user/followers?user_id=" + alice + "&offset=0&limit=20", alice, null).getAsJsonArray("response");
        assertEquals(1, followers.size());
        assertEquals("Bob", followers.get(0).getAsJsonObject().getAsJsonObject("data").get("name").getAsString());
    }
}
