/*
 * Stands in for the app's server (data side): holds in memory the users, wallpapers, likes,
 * comments, follows, blocks, reports and notifications that the stand-in server was sent, and
 * builds its JSON answers from them in the field names the app's models read.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

final class Store {

    static final int NOTIFICATION_LIKE = 1;
    static final int NOTIFICATION_COMMENT = 2;
    static final int NOTIFICATION_FOLLOW = 3;

    static final class User {
        final String id;
        String loginId;
        int loginType;
        String name = "";
        String email;
        String profilePic = "";
        String oneSignalId;
        boolean pro;
        boolean superUser;
        final Set<String> boughtWallpapers = new LinkedHashSet<>();
        final Set<String> boughtEffects = new LinkedHashSet<>();
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        long registeredAt;

        User(String id) {
            this.id = id;
        }
    }

    static final class Wallpaper {
        final String key;
        final String ownerId;
        final JsonObject posted;
        final long uploadDate;
        final Set<String> likedBy = new LinkedHashSet<>();
        final Set<String> reportedBy = new LinkedHashSet<>();
        int downloads;

        Wallpaper(String key, String ownerId, JsonObject posted, long uploadDate) {
            this.key = key;
            this.ownerId = ownerId;
            this.posted = posted;
            this.uploadDate = uploadDate;
        }

        String name() {
            return str(posted, "name", "");
        }

        int type() {
            JsonElement t = posted.has("wallpaper_type_int") ? posted.get("wallpaper_type_int") : posted.get("wallpaper_type");
            return t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber() ? t.getAsInt() : 3;
        }

        float price() {
            JsonElement p = posted.get("price");
            return p != null && p.isJsonPrimitive() && p.getAsJsonPrimitive().isNumber() ? p.getAsFloat() : 0f;
        }

        List<String> tags() {
            List<String> out = new ArrayList<>();
            JsonElement t = posted.get("tags");
            if (t != null && t.isJsonArray()) {
                for (JsonElement e : t.getAsJsonArray()) if (e.isJsonPrimitive()) out.add(e.getAsString());
            }
            return out;
        }
    }

    static final class Comment {
        final int id;
        final String wallpaperKey;
        final String userId;
        String text;
        final long time;
        final Set<String> likedBy = new LinkedHashSet<>();
        final Set<String> reportedBy = new LinkedHashSet<>();

        Comment(int id, String wallpaperKey, String userId, String text, long time) {
            this.id = id;
            this.wallpaperKey = wallpaperKey;
            this.userId = userId;
            this.text = text;
            this.time = time;
        }
    }

    static final class Notification {
        final String id;
        final String toUserId;
        final String fromUserId;
        final int type;
        final String wallpaperKey;
        final String text;
        final long time;

        Notification(String id, String toUserId, String fromUserId, int type, String wallpaperKey, String text, long time) {
            this.id = id;
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.type = type;
            this.wallpaperKey = wallpaperKey;
            this.text = text;
            this.time = time;
        }
    }

    /** One page of a list: the items and the index the next page starts at (-1 at the end). */
    static final class Page<T> {
        final List<T> items;
        final int nextIndex;
        final int offset;

        Page(List<T> items, int nextIndex, int offset) {
            this.items = items;
            this.nextIndex = nextIndex;
            this.offset = offset;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Wallpaper> wallpapers = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    private int nextUserId = 1;
    private int nextCommentId = 1;
    private int nextNotificationId = 1;
    private long lastTime;

    /** Strictly increasing clock, so items posted in the same millisecond still sort apart. */
    synchronized long now() {
        long t = System.currentTimeMillis();
        lastTime = Math.max(t, lastTime + 1);
        return lastTime;
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    /** First of several field names that is present, for bodies the app's versions name differently. */
    static String firstStr(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = str(o, k, null);
            if (v != null) return v;
        }
        return null;
    }

    static Boolean firstBool(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.parseBoolean(e.getAsString());
            }
        }
        return null;
    }

    static <T> Page<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int size = limit <= 0 ? all.size() - from : limit;
        int to = Math.min(all.size(), from + size);
        List<T> items = new ArrayList<>(all.subList(from, to));
        return new Page<>(items, to < all.size() ? to : -1, from);
    }

    // ---- users ----

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** Registers a login, or answers the user already registered under the same login. */
    User register(JsonObject body) {
        String loginId = firstStr(body, "login_id");
        int loginType = body.has("login_type") ? body.get("login_type").getAsInt() : 0;
        User u = null;
        if (loginId != null) {
            for (User existing : users.values()) {
                if (loginId.equals(existing.loginId) && existing.loginType == loginType) {
                    u = existing;
                    break;
                }
            }
        }
        if (u == null) {
            u = new User(String.valueOf(nextUserId++));
            u.loginId = loginId;
            u.loginType = loginType;
            u.registeredAt = now();
            users.put(u.id, u);
        }
        String name = str(body, "name", null);
        if (name != null) u.name = name;
        String email = str(body, "email", null);
        if (email != null) u.email = email;
        String pic = str(body, "profile_pic", null);
        if (pic != null) u.profilePic = pic;
        applyStatus(u, body);
        return u;
    }

    /** Status values (pro, super user, purchases) only add: a purchase is never taken back. */
    void applyStatus(User u, JsonObject body) {
        Boolean pro = firstBool(body, "is_pro");
        if (pro != null) u.pro |= pro;
        Boolean sup = firstBool(body, "is_super_user");
        if (sup != null) u.superUser |= sup;
        addAll(u.boughtWallpapers, body.get("bought_wallpapers"));
        addAll(u.boughtEffects, body.get("bought_effects"));
        String os = str(body, "one_signal_id", null);
        if (os != null) u.oneSignalId = os;
    }

    private static void addAll(Set<String> into, JsonElement e) {
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) into.add(x.getAsString());
        }
    }

    void updateInfo(User u, JsonObject body) {
        String name = str(body, "name", null);
        if (name != null) u.name = name;
        String pic = str(body, "profile_pic", null);
        if (pic != null) u.profilePic = pic;
        String email = str(body, "email", null);
        if (email != null) u.email = email;
    }

    int followersCount(User u) {
        int n = 0;
        for (User x : users.values()) if (x.following.contains(u.id)) n++;
        return n;
    }

    JsonObject userJson(User u, String viewerId) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("profile_pic", u.profilePic == null ? "" : u.profilePic);
        int posts = 0;
        int likes = 0;
        for (Wallpaper w : wallpapers.values()) {
            if (w.ownerId.equals(u.id)) {
                posts++;
                likes += w.likedBy.size();
            }
        }
        o.addProperty("post_count", posts);
        o.addProperty("like_count", likes);
        o.addProperty("followers_count", followersCount(u));
        o.addProperty("followings_count", u.following.size());
        User viewer = user(viewerId);
        o.addProperty("is_followed", viewer != null && viewer.following.contains(u.id));
        o.addProperty("login_id", u.loginId);
        o.addProperty("login_type", u.loginType);
        o.addProperty("is_pro", u.pro);
        o.addProperty("is_super_user", u.superUser);
        JsonArray bw = new JsonArray();
        u.boughtWallpapers.forEach(bw::add);
        JsonArray be = new JsonArray();
        u.boughtEffects.forEach(be::add);
        o.add("bought_wallpapers", bw);
        o.add("bought_effects", be);
        if (u.id.equals(viewerId)) {
            o.addProperty("email", u.email);
            o.addProperty("one_signal_id", u.oneSignalId);
        }
        return o;
    }

    List<User> searchUsers(String query, String viewerId) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        User viewer = user(viewerId);
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (viewer != null && viewer.blocked.contains(u.id)) continue;
            if (q.isEmpty() || u.name.toLowerCase(Locale.ROOT).contains(q)) out.add(u);
        }
        out.sort(Comparator.comparingInt((User u) -> -followersCount(u)).thenComparing(u -> u.name));
        return out;
    }

    List<User> followers(User u, String query) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) if (x.following.contains(u.id) && matches(x, query)) out.add(x);
        return out;
    }

    List<User> followings(User u, String query) {
        List<User> out = new ArrayList<>();
        for (String id : u.following) {
            User x = users.get(id);
            if (x != null && matches(x, query)) out.add(x);
        }
        return out;
    }

    private static boolean matches(User u, String query) {
        return query == null || query.isBlank() || u.name.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    void follow(User from, User to, boolean follow) {
        if (follow) {
            if (from.following.add(to.id)) {
                notify(to.id, from.id, NOTIFICATION_FOLLOW, null, from.name + " started following you");
            }
        } else {
            from.following.remove(to.id);
        }
    }

    // ---- wallpapers ----

    Wallpaper addWallpaper(User owner, JsonObject body) {
        String key = str(body, "key", null);
        if (key == null || key.isEmpty() || wallpapers.containsKey(key)) {
            key = (key == null || key.isEmpty() ? "w" : key + "_") + Long.toString(now(), 36);
        }
        JsonObject posted = body.deepCopy();
        posted.remove("user");
        normalizeLayerTypes(posted);
        Wallpaper w = new Wallpaper(key, owner.id, posted, now());
        wallpapers.put(key, w);
        return w;
    }

    /**
     * The app reads a layer's "type" as 1 effect, 2 image, 3 depth image; a layer posted with its
     * class name as the type (kotlinx's polymorphic form) is stored under that number.
     */
    private static void normalizeLayerTypes(JsonObject posted) {
        JsonElement layers = posted.get("layer_info");
        if (layers == null || !layers.isJsonArray()) return;
        for (JsonElement e : layers.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject layer = e.getAsJsonObject();
            JsonElement t = layer.get("type");
            if (t == null || !t.isJsonPrimitive() || t.getAsJsonPrimitive().isNumber()) continue;
            String name = t.getAsString();
            if (name.endsWith("Effect")) layer.addProperty("type", 1);
            else if (name.endsWith("DepthImage")) layer.addProperty("type", 3);
            else if (name.endsWith("Image")) layer.addProperty("type", 2);
        }
    }

    boolean visibleTo(Wallpaper w, String viewerId) {
        User viewer = user(viewerId);
        if (viewer == null) return true;
        return !viewer.blocked.contains(w.ownerId) && !w.reportedBy.contains(viewer.id);
    }

    /** Official (in-house) wallpapers: those of another type than a user post, or posted by a super user. */
    boolean official(Wallpaper w) {
        User owner = users.get(w.ownerId);
        return w.type() != 3 || (owner != null && owner.superUser);
    }

    boolean matchesSearch(Wallpaper w, String query) {
        if (query == null || query.isBlank()) return true;
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (w.name().toLowerCase(Locale.ROOT).contains(q)) return true;
        for (String t : w.tags()) if (t.toLowerCase(Locale.ROOT).contains(q)) return true;
        User owner = users.get(w.ownerId);
        return owner != null && owner.name.toLowerCase(Locale.ROOT).contains(q);
    }

    /**
     * Wallpapers the viewer may see that pass the filter, sorted: 0 newest first, 1 most liked,
     * 2 most downloaded, 3 oldest first.
     */
    List<Wallpaper> listWallpapers(String viewerId, Predicate<Wallpaper> filter, int sortBy) {
        List<Wallpaper> out = new ArrayList<>();
        for (Wallpaper w : wallpapers.values()) if (visibleTo(w, viewerId) && filter.test(w)) out.add(w);
        Comparator<Wallpaper> newest = Comparator.comparingLong((Wallpaper w) -> -w.uploadDate);
        switch (sortBy) {
            case 1:
                out.sort(Comparator.comparingInt((Wallpaper w) -> -w.likedBy.size()).thenComparing(newest));
                break;
            case 2:
                out.sort(Comparator.comparingInt((Wallpaper w) -> -w.downloads).thenComparing(newest));
                break;
            case 3:
                out.sort(Comparator.comparingLong((Wallpaper w) -> w.uploadDate));
                break;
            default:
                out.sort(newest);
        }
        return out;
    }

    List<Wallpaper> favourites(User u, String viewerId) {
        List<Wallpaper> out = listWallpapers(viewerId, w -> w.likedBy.contains(u.id), 0);
        return out;
    }

    int commentCount(Wallpaper w) {
        int n = 0;
        for (Comment c : comments.values()) if (c.wallpaperKey.equals(w.key)) n++;
        return n;
    }

    /**
     * The wallpaper as the app reads it: what was posted, plus the server's own fields (owner,
     * counts, liked state for the viewer, and the domains its uploaded files are served under).
     */
    JsonObject wallpaperJson(Wallpaper w, String viewerId, String filesBase) {
        JsonObject o = w.posted.deepCopy();
        o.addProperty("key", w.key);
        if (!o.has("name")) o.addProperty("name", "");
        o.addProperty("upload_date", w.uploadDate);
        o.addProperty("created_at", w.uploadDate);
        o.addProperty("domain", filesBase);
        o.addProperty("effect_domain", filesBase);
        o.addProperty("like_count", w.likedBy.size());
        o.addProperty("comment_count", commentCount(w));
        o.addProperty("downloaded", w.downloads);
        o.addProperty("is_liked", viewerId != null && w.likedBy.contains(viewerId));
        if (!o.has("is_live")) o.addProperty("is_live", true);
        if (!o.has("thumb")) o.addProperty("thumb", "");
        if (!o.has("layer_info")) o.add("layer_info", new JsonArray());
        if (!o.has("tags")) o.add("tags", new JsonArray());
        if (!o.has("price")) o.addProperty("price", 0f);
        o.addProperty("wallpaper_type_int", w.type());
        User owner = users.get(w.ownerId);
        if (owner != null) {
            o.add("user", userJson(owner, viewerId));
            o.addProperty("auhor", owner.name);
        }
        return o;
    }

    /** Likes or unlikes; a new like on another user's wallpaper notifies its owner. */
    void setLiked(Wallpaper w, User u, boolean liked) {
        if (liked) {
            if (w.likedBy.add(u.id) && !u.id.equals(w.ownerId)) {
                notify(w.ownerId, u.id, NOTIFICATION_LIKE, w.key, u.name + " liked your wallpaper " + w.name());
            }
        } else {
            w.likedBy.remove(u.id);
        }
    }

    /** Removes a wallpaper with its comments and the notifications about it. */
    void deleteWallpaper(Wallpaper w) {
        wallpapers.remove(w.key);
        comments.values().removeIf(c -> c.wallpaperKey.equals(w.key));
        notifications.removeIf(n -> w.key.equals(n.wallpaperKey));
    }

    // ---- comments ----

    Comment addComment(Wallpaper w, User u, String text) {
        Comment c = new Comment(nextCommentId++, w.key, u.id, text, now());
        comments.put(c.id, c);
        if (!u.id.equals(w.ownerId)) {
            notify(w.ownerId, u.id, NOTIFICATION_COMMENT, w.key, u.name + " commented: " + text);
        }
        return c;
    }

    /** Comments of a wallpaper, newest first, less those of users the viewer blocked or reported. */
    List<Comment> comments(String wallpaperKey, String viewerId) {
        User viewer = user(viewerId);
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (!c.wallpaperKey.equals(wallpaperKey)) continue;
            if (viewer != null && (viewer.blocked.contains(c.userId) || c.reportedBy.contains(viewer.id))) continue;
            out.add(c);
        }
        out.sort(Comparator.comparingLong((Comment c) -> -c.time));
        return out;
    }

    JsonObject commentJson(Comment c, String viewerId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("key", c.wallpaperKey);
        o.addProperty("comment", c.text);
        o.addProperty("text", c.text);
        o.addProperty("time_stamp", c.time);
        o.addProperty("posted_at", c.time);
        o.addProperty("like_count", c.likedBy.size());
        o.addProperty("is_liked", viewerId != null && c.likedBy.contains(viewerId));
        User u = users.get(c.userId);
        if (u != null) o.add("user", userJson(u, viewerId));
        return o;
    }

    // ---- notifications ----

    private void notify(String toUserId, String fromUserId, int type, String wallpaperKey, String text) {
        notifications.add(new Notification(String.valueOf(nextNotificationId++), toUserId, fromUserId, type,
                wallpaperKey, text, now()));
    }

    List<Notification> notificationsFor(User u) {
        List<Notification> out = new ArrayList<>();
        for (Notification n : notifications) {
            if (n.toUserId.equals(u.id) && !u.blocked.contains(n.fromUserId)) out.add(n);
        }
        out.sort(Comparator.comparingLong((Notification n) -> -n.time));
        return out;
    }

    /**
     * A notification. The current app reads "included" as either {"user"} (a follow) or
     * {"wallpaper"} (a like or comment on it), never both; the older app's extra fields ("type",
     * "secondary_thumb") are added since they don't clash.
     */
    JsonObject notificationJson(Notification n, String viewerId, String filesBase) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("text", n.text);
        o.addProperty("notification_type", n.type);
        o.addProperty("type", n.type);
        User from = users.get(n.fromUserId);
        o.addProperty("primary_thumb", from == null ? "" : from.profilePic);
        Wallpaper w = n.wallpaperKey == null ? null : wallpapers.get(n.wallpaperKey);
        String thumb = w == null ? "" : str(w.posted, "thumb", "");
        if (!thumb.isEmpty()) o.addProperty("secondary_thumb", filesBase + "/user/" + w.ownerId + "/" + w.key + "/" + thumb);
        o.addProperty("time_stamp", n.time);
        JsonObject included = new JsonObject();
        if (w != null) included.add("wallpaper", wallpaperJson(w, viewerId, filesBase));
        else if (from != null) included.add("user", userJson(from, viewerId));
        o.add("included", included);
        return o;
    }

    // ---- lists as the app reads them ----

    /** ResponseModel: {"response": [...], "next_index", "offset", "sort_by"}; wrapped puts each item in a ModelContainer {"data", "type"}. */
    static <T> JsonObject responseModel(Page<T> page, Function<T, JsonObject> toJson, int type, int sortBy, boolean wrapped) {
        JsonArray arr = new JsonArray();
        for (T item : page.items) {
            JsonObject data = toJson.apply(item);
            if (wrapped) {
                JsonObject container = new JsonObject();
                container.add("data", data);
                container.addProperty("type", type);
                arr.add(container);
            } else {
                arr.add(data);
            }
        }
        JsonObject o = new JsonObject();
        o.add("response", arr);
        o.addProperty("next_index", page.nextIndex);
        o.addProperty("offset", page.offset);
        o.addProperty("sort_by", sortBy);
        return o;
    }
}
