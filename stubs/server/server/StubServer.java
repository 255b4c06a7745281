/*
 * Stands in for the app's server (its API host, upload host and file/CDN host in one), which
 * can't be had here. A small working HTTP server on 127.0.0.1: it keeps what is posted (users,
 * wallpapers, likes, comments, follows, blocks, reports, notifications in memory; uploaded files
 * under the data folder it is given) and answers lists, paging, sort and search from what it
 * holds. Base URL: http://127.0.0.1:<port>/ ; uploaded files are served under <base>files/.
 *
 * The caller's user id comes in the USER-ID header (as the app sends it); lists take offset and
 * limit and answer ResponseModel {"response": [ModelContainer {"data", "type"}], "next_index"
 * (-1 on the last page), "offset", "sort_by"}. Writes answer PostResponseModel {"success"}.
 * Wallpaper sort_by: 0 newest, 1 most liked, 2 most downloaded, 3 oldest. q searches names,
 * tags and owner names on every wallpaper list.
 *
 * Endpoints (relative to the base URL) -> interface methods served:
 *   POST register                      ParallaxApi.registerUser; RemoteApi.getItemOption (UserRepository.registerUser)
 *   POST update/user                   ParallaxApi.updateUser; RemoteApi.updateUserInfo (UpdateUserInfoRequestModel)
 *   POST user/status                   RemoteApi.updateUserStatus (UpdateUserStatusRequestModel)
 *   GET  user?user_id=                 one user (profile header)
 *   GET  user/search?q&offset&limit    RemoteApi.searchUsers (UserSearchRepository)
 *   POST user/block                    ParallaxApi.blockUser (UserActionRequestModel {user_id, block})
 *   POST user/follow                   FollowApi.followUser (FollowUserRequestModel {user_id, follow})
 *   GET  user/followers?user_id&q&offset&limit   FollowApi.fetchFollowers
 *   GET  user/followings?user_id&q&offset&limit  FollowApi.fetchFollowings
 *   GET  feed?offset&limit&sort_by&filter_by     ParallaxApi/WallpaperService2.getFeedWallpapers
 *   GET  search/feed?q&offset&limit              ParallaxApi/WallpaperService2.searchFeedWallpapers
 *   GET  home?offset&limit&sort_by&category      WallpaperService2/db.WallpaperApi.getAllHomeWallpapers (official: layers list)
 *   GET  search/home?q&offset&limit              WallpaperService2/db.WallpaperApi.searchAllHomeWallpapers
 *   GET  trending/v2?offset&sort_by&q            ParallaxApi.getOfficialWallpapers; ModelRepository trending tab (official, most liked first)
 *   GET  premium?offset&limit&sort_by            WallpaperService2.getPremiumWallpapers (official with a price); premium/v2 (ModelRepository)
 *   GET  search/premium?q&offset&limit           WallpaperService2.searchPremiumWallpapers
 *   GET  wallpaper/{key}                         ParallaxApi/WallpaperService2.getWallpaper (bare model, "wallpaper_type_int")
 *   GET  profile?user_id&offset&limit            ParallaxApi.getProfileWallpapers; WallpaperService2.getPosts
 *   GET  favorites?user_id&offset&limit          ParallaxApi.getFavoriteWallpapers; WallpaperService2.getFavourites
 *   POST wallpaper/delete {key}                  ParallaxApi/WallpaperService2.deleteWallpaper (owner or super user)
 *   POST wallpaper/report {key}                  ParallaxApi/WallpaperService2.reportWallpaper (hidden from the reporter)
 *   POST downloaded {key}                        DownloadApi.downloadFile (ReportDownloadedRequestModel)
 *   POST action {key, action_type, action}       ParallaxApi.postAction (action_type 1: like)
 *   POST wallpaper/like {key, like}              LikesApi.setLiked (AuthedWallpapersApi)
 *   GET  wallpaper/likes?key&offset&limit        LikesApi.getLikedWallpapers (users who liked it)
 *   POST upload  (JSON body)                     ParallaxApi.uploadWallpaper; UploadClient.upload(UploadWallpaperRequestModel, userId)
 *   POST upload  (file body + X-FILE-NAME, X-FOLDER, USER-ID headers, or multipart
 *                 "uploadedFile" + X_USER/X_FOLDER parts)  UploadFileJob/UploadClient.upload(url, body, headers);
 *                 ParallaxApi.uploadFile; ApiHelper/ImageSearchApi uploadWallpaper/upload
 *   GET  files/user/{userId}/{folder}/{name}     DownloadApi.fetchManifest and layer/thumb/profile-pic URLs
 *                                                ("$domain/user/$userId/$key/..."); files/wallpapers/{key}/{name} too
 *   GET  files/effects/{key}/{name}              effect files ("$effect_domain/effects/$key/...")
 *   GET  effects?offset&limit                    db.WallpaperApi.getEffects (EffectNetworkModel; one per effects/{key} folder)
 *   GET  search/effects?q&offset&limit           db.WallpaperApi.searchEffects
 *   GET  wallpaper/comment?key&offset&limit      CommentApi.getComments (newest first)
 *   POST wallpaper/comment {comment, key}        CommentApi.editComment as CommentRepository.postComment calls it: adds
 *   PATCH wallpaper/comment {comment, id}        CommentApi.addComment as CommentRepository.patchComment calls it: edits
 *   DELETE wallpaper/comment {id}                CommentApi.deleteComment (author or wallpaper owner)
 *   POST comment/report {id}                     CommentApi.reportComment (hidden from the reporter)
 *   POST comment/like {id, like}                 CommentApi.likeComment
 *   GET  user/notifications?offset&limit         ParallaxApi.getNotifications; NotificationApi (items unwrapped)
 *   GET  notifications?offset&limit              NotificationApi (items in ModelContainer)
 * A like or comment on someone's wallpaper, and a follow, give its owner a notification.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {

    static final int TYPE_USER_WALLPAPER = 3;
    static final int TYPE_EFFECT = 1;
    static final int TYPE_COMMENT = 12;
    static final int TYPE_USER = 15;
    static final int TYPE_NOTIFICATION = 16;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path dataDir;
    private final Store store = new Store();

    private StubServer(HttpServer http, ExecutorService executor, Path dataDir) {
        this.http = http;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0 takes any free port), keeping uploaded files under dataDir. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        Files.createDirectories(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, executor, dataDir.toAbsolutePath());
        http.createContext("/", exchange -> {
            Http h = new Http(exchange);
            try {
                server.handle(h);
            } catch (Exception e) {
                try {
                    h.sendResult(e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException
                            || e instanceof NumberFormatException ? 400 : 500, String.valueOf(e));
                } catch (IOException ignored) {
                    exchange.close();
                }
            }
        });
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL, ending in "/" as Retrofit wants it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server: port from the first argument or -Dstub.port (default 0), data folder from the second or -Dstub.data. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "0"));
        String data = args.length > 1 ? args[1] : System.getProperty("stub.data");
        Path dir = data != null ? Paths.get(data) : Files.createTempDirectory("stub-server");
        StubServer server = start(port, dir);
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    private String filesBase() {
        return baseUrl() + "files";
    }

    // ---- routing ----

    private void handle(Http h) throws IOException {
        String p = h.path;
        if (p.startsWith("files/") && ("GET".equals(h.method) || "HEAD".equals(h.method))) {
            serveFile(h, p.substring("files/".length()));
            return;
        }
        if (p.equals("upload") || p.endsWith("/upload")) {
            if (!"POST".equals(h.method)) {
                h.sendResult(405, "method");
            } else if (h.isMultipart() || h.header("X-FILE-NAME") != null) {
                uploadFile(h);
            } else {
                postWallpaper(h);
            }
            return;
        }
        synchronized (store) {
            route(h, p);
        }
    }

    private void route(Http h, String p) throws IOException {
        String m = h.method;
        if ("GET".equals(m)) {
            switch (p) {
                case "feed": {
                    int filter = h.qInt("filter_by", 0);
                    wallpaperList(h, w -> filter <= 0 || w.type() == filter, h.qInt("sort_by", 0));
                    return;
                }
                case "search/feed":
                    wallpaperList(h, w -> true, h.qInt("sort_by", 0));
                    return;
                case "home":
                case "search/home":
                case "trending/v2": {
                    String category = h.q("category");
                    wallpaperList(h, w -> store.official(w) && (category == null || "0".equals(category)
                            || category.equals(Store.str(w.posted, "category", null))), h.qInt("sort_by", p.startsWith("trending") ? 1 : 0));
                    return;
                }
                case "premium":
                case "premium/v2":
                case "search/premium":
                    wallpaperList(h, w -> store.official(w) && w.price() > 0, h.qInt("sort_by", 0));
                    return;
                case "profile":
                case "posts": {
                    // WallpaperService2.getPosts sends the viewer as user_id and the profile owner as post_type
                    String ownerId = h.q("post_type") != null && !h.q("post_type").isEmpty() ? h.q("post_type") : h.q("user_id");
                    Store.User owner = store.user(ownerId);
                    if (owner == null) {
                        h.sendResult(404, "no such user");
                        return;
                    }
                    wallpaperList(h, w -> w.ownerId.equals(owner.id), h.qInt("sort_by", 0));
                    return;
                }
                case "favorites":
                case "favourites": {
                    Store.User u = store.user(h.q("user_id") != null ? h.q("user_id") : h.userId());
                    if (u == null) {
                        h.sendResult(404, "no such user");
                        return;
                    }
                    String viewer = viewer(h);
                    sendWallpapers(h, Store.page(store.favourites(u, viewer), h.qInt("offset", 0), h.qInt("limit", 20)), viewer, 0);
                    return;
                }
                case "wallpaper/comment":
                    listComments(h);
                    return;
                case "wallpaper/likes":
                    listLikes(h);
                    return;
                case "user":
                    getUser(h);
                    return;
                case "user/search": {
                    String viewer = h.userId();
                    sendUsers(h, Store.page(store.searchUsers(h.q("q"), viewer), h.qInt("offset", 0), h.qInt("limit", 20)), viewer);
                    return;
                }
                case "user/followers":
                case "user/followings":
                    listFollows(h, p.endsWith("followers"));
                    return;
                case "user/notifications":
                case "notifications":
                    listNotifications(h, p.equals("notifications"));
                    return;
                case "effects":
                case "search/effects":
                    listEffects(h, p.startsWith("search/") ? h.q("q") : null);
                    return;
                default:
                    if (p.startsWith("wallpaper/")) {
                        getWallpaper(h, p.substring("wallpaper/".length()));
                        return;
                    }
                    if (p.startsWith("user/")) {
                        h.query.put("user_id", p.substring("user/".length()));
                        getUser(h);
                        return;
                    }
            }
        } else if ("POST".equals(m)) {
            switch (p) {
                case "register":
                    register(h);
                    return;
                case "update/user":
                    updateUser(h);
                    return;
                case "user/status":
                case "update/status":
                    updateStatus(h);
                    return;
                case "user/block":
                    block(h);
                    return;
                case "user/follow":
                    follow(h);
                    return;
                case "wallpaper/delete":
                    deleteWallpaper(h);
                    return;
                case "wallpaper/report":
                    reportWallpaper(h);
                    return;
                case "downloaded":
                    downloaded(h);
                    return;
                case "action":
                    action(h);
                    return;
                case "wallpaper/like":
                    like(h);
                    return;
                case "wallpaper/comment":
                    postComment(h, false);
                    return;
                case "comment/report":
                    reportComment(h);
                    return;
                case "comment/like":
                    likeComment(h);
                    return;
                default:
            }
        } else if ("PATCH".equals(m) && p.equals("wallpaper/comment")) {
            postComment(h, true);
            return;
        } else if ("DELETE".equals(m) && p.equals("wallpaper/comment")) {
            deleteComment(h);
            return;
        }
        h.sendResult(404, "no endpoint " + m + " " + p);
    }

    /** The viewer: the USER-ID header, else a user_id query value (the feed calls send it so). */
    private String viewer(Http h) {
        String id = h.userId();
        return id != null ? id : h.q("user_id");
    }

    /** The signed-in caller, or null after answering 401. */
    private Store.User caller(Http h, JsonObject body) throws IOException {
        String id = h.userId();
        if (id == null && body != null) id = Store.firstStr(body, "X_USER");
        Store.User u = store.user(id);
        if (u == null) h.sendResult(401, "unknown USER-ID");
        return u;
    }

    // ---- wallpapers ----

    /** A page of the wallpapers that pass the filter and match q (when given), sorted by sortBy. */
    private void wallpaperList(Http h, java.util.function.Predicate<Store.Wallpaper> filter, int sortBy) throws IOException {
        String viewer = viewer(h);
        String q = h.q("q");
        List<Store.Wallpaper> all = store.listWallpapers(viewer, w -> filter.test(w) && store.matchesSearch(w, q), sortBy);
        sendWallpapers(h, Store.page(all, h.qInt("offset", 0), h.qInt("limit", 20)), viewer, sortBy);
    }

    private void sendWallpapers(Http h, Store.Page<Store.Wallpaper> page, String viewer, int sortBy) throws IOException {
        JsonObject o = Store.responseModel(page, w -> store.wallpaperJson(w, viewer, filesBase()), TYPE_USER_WALLPAPER, sortBy, true);
        // Each container's type is its wallpaper's type.
        for (int i = 0; i < page.items.size(); i++) {
            o.getAsJsonArray("response").get(i).getAsJsonObject().addProperty("type", page.items.get(i).type());
        }
        h.sendJson(200, o);
    }

    private void getWallpaper(Http h, String key) throws IOException {
        Store.Wallpaper w = store.wallpapers.get(key);
        if (w == null) {
            h.sendResult(404, "no such wallpaper");
            return;
        }
        h.sendJson(200, store.wallpaperJson(w, viewer(h), filesBase()));
    }

    private void postWallpaper(Http h) throws IOException {
        synchronized (store) {
            JsonObject body = h.json();
            String id = h.userId();
            if (id == null && body.has("user") && body.get("user").isJsonObject()) {
                id = Store.str(body.getAsJsonObject("user"), "user_id", null);
            }
            Store.User u = store.user(id);
            if (u == null) {
                h.sendResult(401, "unknown USER-ID");
                return;
            }
            Store.Wallpaper w = store.addWallpaper(u, body);
            h.sendJson(200, store.wallpaperJson(w, u.id, filesBase()));
        }
    }

    private Store.Wallpaper bodyWallpaper(Http h, JsonObject body) throws IOException {
        Store.Wallpaper w = store.wallpapers.get(Store.firstStr(body, "key", "wallpaper_key"));
        if (w == null) h.sendResult(404, "no such wallpaper");
        return w;
    }

    private void deleteWallpaper(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Wallpaper w = bodyWallpaper(h, body);
        if (w == null) return;
        if (!w.ownerId.equals(u.id) && !u.superUser) {
            h.sendResult(403, "not the owner");
            return;
        }
        store.deleteWallpaper(w);
        // Its uploaded files go with it.
        Path dir = folderFor(w.ownerId, w.key);
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.deleteIfExists(f);
            }
        }
        h.sendResult(200, null);
    }

    private void reportWallpaper(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Wallpaper w = bodyWallpaper(h, body);
        if (w == null) return;
        w.reportedBy.add(u.id);
        h.sendResult(200, null);
    }

    private void downloaded(Http h) throws IOException {
        Store.Wallpaper w = bodyWallpaper(h, h.json());
        if (w == null) return;
        w.downloads++;
        h.sendResult(200, null);
    }

    private void action(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Wallpaper w = bodyWallpaper(h, body);
        if (w == null) return;
        int type = body.has("action_type") ? body.get("action_type").getAsInt() : 1;
        if (type != 1) {
            h.sendResult(400, "unknown action_type " + type);
            return;
        }
        Boolean liked = Store.firstBool(body, "action");
        store.setLiked(w, u, liked == null || liked);
        h.sendResult(200, null);
    }

    private void like(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Wallpaper w = bodyWallpaper(h, body);
        if (w == null) return;
        Boolean liked = Store.firstBool(body, "like", "liked", "is_liked", "action");
        store.setLiked(w, u, liked == null || liked);
        h.sendResult(200, null);
    }

    private void listLikes(Http h) throws IOException {
        Store.Wallpaper w = store.wallpapers.get(h.q("key"));
        if (w == null) {
            h.sendResult(404, "no such wallpaper");
            return;
        }
        List<Store.User> likers = new ArrayList<>();
        for (String id : w.likedBy) likers.add(store.users.get(id));
        java.util.Collections.reverse(likers); // latest like first
        sendUsers(h, Store.page(likers, h.qInt("offset", 0), h.qInt("limit", 20)), h.userId());
    }

    // ---- files ----

    /** A path segment as a file name: no separators, no "." or "..". */
    private static String safe(String s) {
        String t = s == null ? "" : s.replace('\\', '_').replace('/', '_').trim();
        return t.isEmpty() || t.equals(".") || t.equals("..") ? "_" : t;
    }

    private Path folderFor(String userId, String folder) {
        String[] segs = (folder == null || folder.isEmpty() ? "files" : folder).split("/");
        Path dir;
        int start = 0;
        if (segs.length >= 2 && "effects".equals(segs[0])) {
            dir = dataDir.resolve("effects");
            start = 1;
        } else {
            dir = dataDir.resolve("user").resolve(safe(userId));
        }
        for (int i = start; i < segs.length; i++) if (!segs[i].isEmpty()) dir = dir.resolve(safe(segs[i]));
        return dir;
    }

    private void uploadFile(Http h) throws IOException {
        String userId = h.userId();
        String folder = h.header("X-FOLDER");
        String name = h.header("X-FILE-NAME");
        byte[] data;
        if (h.isMultipart()) {
            data = null;
            for (Http.Part part : h.parts()) {
                if (part.fileName != null || "uploadedFile".equals(part.name)) {
                    data = part.data;
                    if (name == null) name = part.fileName;
                } else if ("X_USER".equals(part.name) && userId == null) {
                    userId = part.text();
                } else if ("X_FOLDER".equals(part.name) && folder == null) {
                    folder = part.text();
                }
            }
            if (data == null) {
                h.sendResult(400, "no file part");
                return;
            }
        } else {
            data = h.body();
        }
        Store.User u;
        synchronized (store) {
            u = store.user(userId);
        }
        if (u == null) {
            h.sendResult(401, "unknown USER-ID");
            return;
        }
        if (name == null || name.isEmpty()) {
            h.sendResult(400, "no file name");
            return;
        }
        if (folder != null && folder.startsWith("effects/") && !u.superUser) {
            h.sendResult(403, "only a super user uploads effects");
            return;
        }
        Path dir = folderFor(u.id, folder);
        if ("true".equalsIgnoreCase(h.header("DELETE-FOLDER")) && Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                for (Path f : (Iterable<Path>) files::iterator) if (Files.isRegularFile(f)) Files.delete(f);
            }
        }
        Files.createDirectories(dir);
        Path file = dir.resolve(safe(name));
        Files.write(file, data);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("url", filesBase() + "/" + dataDir.relativize(file).toString().replace('\\', '/'));
        o.addProperty("size", data.length);
        h.sendJson(200, o);
    }

    private void serveFile(Http h, String rel) throws IOException {
        Path file = dataDir;
        for (String seg : rel.split("/")) if (!seg.isEmpty()) file = file.resolve(safe(seg));
        if (!Files.isRegularFile(file) && rel.startsWith("wallpapers/")) {
            // "$domain/wallpapers/$key/..." (in-house URL form): the files uploaded for that wallpaper.
            String[] segs = rel.split("/", 3);
            Store.Wallpaper w;
            synchronized (store) {
                w = segs.length == 3 ? store.wallpapers.get(segs[1]) : null;
            }
            if (w != null) file = folderFor(w.ownerId, w.key).resolve(safe(segs[2]));
        }
        if (!file.normalize().startsWith(dataDir) || !Files.isRegularFile(file)) {
            h.sendResult(404, "no such file");
            return;
        }
        String type = Files.probeContentType(file);
        h.send(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    // ---- effects ----

    /** One effect per folder under effects/: its files are what was uploaded there. */
    private void listEffects(Http h, String query) throws IOException {
        Path root = dataDir.resolve("effects");
        List<Path> dirs = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> s = Files.list(root)) {
                s.filter(Files::isDirectory).forEach(dirs::add);
            }
        }
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        dirs.removeIf(d -> !d.getFileName().toString().toLowerCase(Locale.ROOT).contains(q));
        dirs.sort(Comparator.comparingLong((Path d) -> -d.toFile().lastModified()).thenComparing(Path::toString));
        Store.Page<Path> page = Store.page(dirs, h.qInt("offset", 0), h.qInt("limit", 20));
        h.sendJson(200, Store.responseModel(page, this::effectJson, TYPE_EFFECT, 0, true));
    }

    private JsonObject effectJson(Path dir) {
        String key = dir.getFileName().toString();
        String thumb = "";
        String video = "";
        String zip = "";
        long size = 0;
        try (Stream<Path> s = Files.list(dir)) {
            for (Path f : (Iterable<Path>) s.sorted()::iterator) {
                String n = f.getFileName().toString();
                String l = n.toLowerCase(Locale.ROOT);
                size += Files.size(f);
                if (l.startsWith("thumb") && thumb.isEmpty()) thumb = n;
                else if (l.endsWith(".mp4") && video.isEmpty()) video = n;
                else if (l.endsWith(".zip") && (zip.isEmpty() || l.equals("effect.zip"))) zip = n;
            }
        } catch (IOException ignored) {
            // an unreadable folder lists with no files
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("name", key);
        o.addProperty("domain", filesBase());
        o.addProperty("thumb", thumb);
        o.addProperty("mini_video", video);
        o.addProperty("effect_file", zip);
        o.addProperty("size", size);
        o.addProperty("price", 0);
        o.addProperty("upload_date", dir.toFile().lastModified());
        return o;
    }

    // ---- users ----

    private void sendUsers(Http h, Store.Page<Store.User> page, String viewer) throws IOException {
        h.sendJson(200, Store.responseModel(page, u -> store.userJson(u, viewer), TYPE_USER, 0, true));
    }

    private void register(Http h) throws IOException {
        Store.User u = store.register(h.json());
        h.sendJson(200, store.userJson(u, u.id));
    }

    private void getUser(Http h) throws IOException {
        Store.User u = store.user(h.q("user_id"));
        if (u == null) {
            h.sendResult(404, "no such user");
            return;
        }
        h.sendJson(200, store.userJson(u, h.userId()));
    }

    /** The user a body or header names as the caller; the older app sends its whole UserModel. */
    private Store.User bodyOrHeaderUser(Http h, JsonObject body) throws IOException {
        String id = h.userId();
        if (id == null) id = Store.firstStr(body, "user_id", "id");
        Store.User u = store.user(id);
        if (u == null) h.sendResult(401, "unknown USER-ID");
        return u;
    }

    private void updateUser(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = bodyOrHeaderUser(h, body);
        if (u == null) return;
        store.updateInfo(u, body);
        h.sendJson(200, store.userJson(u, u.id));
    }

    private void updateStatus(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = bodyOrHeaderUser(h, body);
        if (u == null) return;
        store.applyStatus(u, body);
        h.sendJson(200, store.userJson(u, u.id));
    }

    private Store.User target(Http h, JsonObject body) throws IOException {
        Store.User t = store.user(Store.firstStr(body, "user_id", "userId", "id", "followed_user_id"));
        if (t == null) h.sendResult(404, "no such user");
        return t;
    }

    private void block(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.User t = target(h, body);
        if (t == null) return;
        Boolean block = Store.firstBool(body, "block", "is_blocked", "action", "value");
        if (block == null || block) {
            u.blocked.add(t.id);
            u.following.remove(t.id);
            t.following.remove(u.id);
        } else {
            u.blocked.remove(t.id);
        }
        h.sendResult(200, null);
    }

    private void follow(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.User t = target(h, body);
        if (t == null) return;
        if (t.id.equals(u.id)) {
            h.sendResult(400, "can't follow oneself");
            return;
        }
        Boolean follow = Store.firstBool(body, "follow", "should_follow", "is_followed", "action");
        store.follow(u, t, follow == null || follow);
        h.sendResult(200, null);
    }

    private void listFollows(Http h, boolean followers) throws IOException {
        Store.User u = store.user(h.q("user_id") != null ? h.q("user_id") : h.userId());
        if (u == null) {
            h.sendResult(404, "no such user");
            return;
        }
        List<Store.User> all = followers ? store.followers(u, h.q("q")) : store.followings(u, h.q("q"));
        sendUsers(h, Store.page(all, h.qInt("offset", 0), h.qInt("limit", 20)), h.userId());
    }

    // ---- comments ----

    private void listComments(Http h) throws IOException {
        String key = h.q("key");
        if (key == null || !store.wallpapers.containsKey(key)) {
            h.sendResult(404, "no such wallpaper");
            return;
        }
        String viewer = h.userId();
        Store.Page<Store.Comment> page = Store.page(store.comments(key, viewer), h.qInt("offset", 0), h.qInt("limit", 20));
        h.sendJson(200, Store.responseModel(page, c -> store.commentJson(c, viewer), TYPE_COMMENT, 0, true));
    }

    private Store.Comment bodyComment(Http h, JsonObject body) throws IOException {
        String id = Store.firstStr(body, "id", "comment_id");
        Store.Comment c = null;
        try {
            c = id == null ? null : store.comments.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // not a comment id
        }
        if (c == null) h.sendResult(404, "no such comment");
        return c;
    }

    /** Adds a comment when the body names a wallpaper key, edits one when it names a comment id (the two verbs swap names in the app). */
    private void postComment(Http h, boolean patch) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        String text = Store.firstStr(body, "comment", "text", "message");
        if (text == null || text.isBlank()) {
            h.sendResult(400, "empty comment");
            return;
        }
        String key = Store.firstStr(body, "key", "post_id", "wallpaper_key", "image_id");
        boolean hasId = Store.firstStr(body, "id", "comment_id") != null;
        if (key != null && !(patch && hasId)) {
            Store.Wallpaper w = bodyWallpaper(h, body);
            if (w == null) return;
            Store.Comment c = store.addComment(w, u, text);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("id", c.id);
            h.sendJson(200, o);
            return;
        }
        Store.Comment c = bodyComment(h, body);
        if (c == null) return;
        if (!c.userId.equals(u.id)) {
            h.sendResult(403, "not the author");
            return;
        }
        c.text = text;
        h.sendResult(200, null);
    }

    private void deleteComment(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Comment c = bodyComment(h, body);
        if (c == null) return;
        Store.Wallpaper w = store.wallpapers.get(c.wallpaperKey);
        if (!c.userId.equals(u.id) && (w == null || !w.ownerId.equals(u.id)) && !u.superUser) {
            h.sendResult(403, "not the author");
            return;
        }
        store.comments.remove(c.id);
        h.sendResult(200, null);
    }

    private void reportComment(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Comment c = bodyComment(h, body);
        if (c == null) return;
        c.reportedBy.add(u.id);
        h.sendResult(200, null);
    }

    private void likeComment(Http h) throws IOException {
        JsonObject body = h.json();
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Comment c = bodyComment(h, body);
        if (c == null) return;
        Boolean like = Store.firstBool(body, "like", "liked", "is_liked", "action");
        if (like == null || like) c.likedBy.add(u.id);
        else c.likedBy.remove(u.id);
        h.sendResult(200, null);
    }

    // ---- notifications ----

    private void listNotifications(Http h, boolean wrapped) throws IOException {
        Store.User u = caller(h, null);
        if (u == null) return;
        Store.Page<Store.Notification> page = Store.page(store.notificationsFor(u), h.qInt("offset", 0), h.qInt("limit", 20));
        h.sendJson(200, Store.responseModel(page, n -> store.notificationJson(n, u.id, filesBase()), TYPE_NOTIFICATION, 0, wrapped));
    }
}
