package server;

/*
 * Part of the backend replacement (stubs/server): the DataZoneAPI calls the app makes. Each answer
 * is computed from the Store and the request, with the JSON keys of the app's models. Every call
 * that carries an Auth header has it recomputed from the request's fields, in the order the app's
 * caller joins them, and a mismatch is refused with msgcode 0.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Api {

    static final int FEED_PAGE = 10;
    static final int LIST_PAGE = 20;
    static final String GUEST = "x";

    private final Store store;
    private final String base;

    Api(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    File media(String name) {
        synchronized (store) {
            return store.media(name);
        }
    }

    /** The answer to one call, or null when the path is not a call the app makes. */
    Map<String, Object> handle(Req r) throws IOException {
        synchronized (store) {
            switch (r.path) {
                case "home/initializationapplication2":
                    return splash(r);
                case "home/language/":
                    return language(r);
                case "login/login":
                    return checkEmail(r);
                case "login/registeruserbyemail":
                    return signUp(r);
                case "profile/addeditprofile":
                    return editProfile(r);
                case "module/getcategorymodules/":
                    return categories(r);
                case "post/getcatandback/":
                    return categoriesAndBackgrounds(r);
                case "post/getalldashboarddatanewvid/":
                    return feed(r);
                case "profile/getfollowercount/":
                    return followCounts(r);
                case "profile/getmyfollowingusers/":
                    return followingList(r);
                case "profile/getuserfollowerlist/":
                    return followerList(r);
                case "post/postlikeusers/":
                    return likers(r);
                case "post/postcommentusers/":
                    return commentList(r);
                case "post/postcomment/":
                    return comment(r);
                case "post/postview/":
                    return count(r, false);
                case "post/postdownload/":
                    return count(r, true);
                case "post/postlike/":
                    return like(r);
                case "profile/followunfollowuser/":
                    return follow(r);
                case "post/deletepost/":
                    return deletePost(r);
                case "post/getspamreason/":
                    return spamReasons(r);
                case "post/submitspam/":
                    return submitSpam(r);
                case "post/addpost/":
                    return addPost(r);
                default:
                    return null;
            }
        }
    }

    // ---------------------------------------------------------------- checks

    /** Thrown to answer a call early with msgcode and message only. */
    private static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refuse(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Auth header must be the hash of the named fields joined in this order. */
    private static void auth(Req r, String... fields) {
        if (r.auth == null || !r.auth.equalsIgnoreCase(sha256(r.joined(fields)))) {
            throw new Refuse(0, "Request could not be verified.");
        }
    }

    /**
     * The caller's session: the guest "x" (when guests may make this call) or a user whose token
     * matches. A wrong pair answers msgcode 99.
     */
    private Store.User session(Req r, boolean guestAllowed) {
        return session(r, guestAllowed, 0);
    }

    /** As session(r, guestAllowed), a disabled account answering disabledCode. */
    private Store.User session(Req r, boolean guestAllowed, int disabledCode) {
        String userId = r.str("userId");
        if (GUEST.equals(userId)) {
            if (guestAllowed) {
                return null;
            }
            throw new Refuse(0, "Please log in first.");
        }
        Store.User u = store.users.get(userId);
        if (u == null || !u.token.equals(r.str("accessToken"))) {
            throw new Refuse(99, "Your session has ended. Please log in again.");
        }
        if (u.disabled == 1) {
            throw new Refuse(disabledCode, info("account_disabled_message"));
        }
        return u;
    }

    private Store.Post post(int id) {
        Store.Post p = store.posts.get(id);
        if (p == null) {
            throw new Refuse(0, "This post is no longer available.");
        }
        return p;
    }

    private String info(String key) {
        JsonElement e = store.appInfo.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private int infoInt(String key) {
        JsonElement e = store.appInfo.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static Map<String, Object> msg(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgcode", code);
        m.put("message", message);
        return m;
    }

    /** A media name as a URL on this server; a full URL stays as it is. */
    private String url(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.startsWith("http://") || name.startsWith("https://") ? name : base + "media/" + name;
    }

    /** msgcode 1 with the list under key; the message says so when the list is empty. */
    private static Map<String, Object> listAnswer(String key, List<?> list, String emptyMessage) {
        Map<String, Object> m = msg(1, list.isEmpty() ? emptyMessage : "ok");
        m.put(key, list);
        return m;
    }

    private static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.max(0, pageNo) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Map<String, Object> run(java.util.concurrent.Callable<Map<String, Object>> body) throws IOException {
        try {
            return body.call();
        } catch (Refuse e) {
            return msg(e.code, e.getMessage());
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- start

    private Map<String, Object> splash(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "lngCode");
            if (info("is_access_denied").equalsIgnoreCase("yes")) {
                return msg(101, info("access_denied_message"));
            }
            Store.User u = session(r, true, 102);
            // late-night (non-veg) categories are listed only for a user who asked for them
            boolean nonVeg = u != null && u.nonVeg == 1;
            Map<String, Object> m = msg(1, "ok");
            m.put("type", "splash");
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("store_url", info("store_url"));
            app.put("ad_limit", infoInt("ad_limit"));
            app.put("fan_banner", info("fan_banner"));
            app.put("fan_full", info("fan_full"));
            app.put("fan_medium", info("fan_medium"));
            app.put("ad_scroll_limit", infoInt("ad_scroll_limit"));
            app.put("ad_activity_open_limit", infoInt("ad_activity_open_limit"));
            app.put("is_ad_enabled", infoInt("is_ad_enabled"));
            app.put("is_app_maintenance", info("is_app_maintenance"));
            app.put("maintainance_message", info("maintainance_message"));
            app.put("sync_app_language", infoInt("sync_app_language"));
            app.put("sync_app_message", info("sync_app_message"));
            app.put("version_code", infoInt("version_code"));
            app.put("is_compulsory_update", info("is_compulsory_update"));
            app.put("update_message", info("update_message"));
            m.put("app_info", Collections.singletonList(app));

            List<Object> tabs = new ArrayList<>();
            for (JsonElement el : store.seed.getAsJsonArray("top_tabs")) {
                JsonObject o = el.getAsJsonObject();
                tabs.add(catEntry(o.get("cat_id").getAsInt(), o.get("cat_name").getAsString(), url("tab_" + tabs.size() + ".png")));
            }
            m.put("tab_array", tabs);
            List<Object> trending = new ArrayList<>();
            for (int id : store.trending) {
                Store.Category c = store.category(id);
                if (c != null && (c.nonVeg == 0 || nonVeg)) {
                    trending.add(catEntry(c.id, c.name, url(c.icon)));
                }
            }
            m.put("trending_array", trending);
            m.put("cat_array", categoryEntries(nonVeg));
            List<Object> types = new ArrayList<>();
            for (JsonElement el : store.seed.getAsJsonArray("post_types")) {
                JsonObject o = el.getAsJsonObject();
                int id = o.get("post_type_id").getAsInt();
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("post_type_id", id);
                t.put("post_type_key", o.get("post_type_key").getAsString());
                t.put("post_type_name", o.get("post_type_name").getAsString());
                t.put("post_type_icon", url("type_" + id + ".png"));
                t.put("post_type_icon_selected", url("type_" + id + "_selected.png"));
                types.add(t);
            }
            m.put("post_type_array", types);
            return m;
        });
    }

    private static Map<String, Object> catEntry(int id, String name, String image) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cat_id", id);
        c.put("cat_name", name);
        c.put("image", image);
        return c;
    }

    /** The categories as catEntry maps; the late-night (non-veg) ones only when nonVeg. */
    private List<Map<String, Object>> categoryEntries(boolean nonVeg) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Category c : store.categories) {
            if (c.nonVeg == 0 || nonVeg) {
                list.add(catEntry(c.id, c.name, url(c.icon)));
            }
        }
        return list;
    }

    /** Sent without an Auth header by the app, so none is asked for. */
    private Map<String, Object> language(Req r) throws IOException {
        return run(() -> {
            Map<String, Object> m = msg(1, "ok");
            m.put("sync_app_lang", infoInt("sync_app_language"));
            m.put("sync_app_lang_title", info("lng_title"));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : store.languageStrings.entrySet()) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("server_id", e.getKey());
                l.put("lng_string", e.getValue());
                list.add(l);
            }
            m.put("language_strings", list);
            return m;
        });
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> profileAnswer(Store.User u, String type, String message) {
        Map<String, Object> m = msg(1, message);
        m.put("type", type);
        List<Object> list = new ArrayList<>();
        if (u != null) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("user_id", u.id);
            p.put("token", u.token);
            p.put("user_name", u.userName);
            p.put("name", u.name);
            p.put("profile_img", url(u.image));
            p.put("mobile", u.mobile);
            p.put("email", u.email);
            p.put("birthdate", u.birthdate);
            p.put("is_email_verify", u.emailVerified);
            p.put("is_mobile_verify", u.mobileVerified);
            p.put("interested_in_nonvage", u.nonVeg);
            list.add(p);
        }
        m.put("user_profile", list);
        return m;
    }

    /** A known email logs in (type "home"); an unknown one is sent on to sign up (type "signup"). */
    private Map<String, Object> checkEmail(Req r) throws IOException {
        return run(() -> {
            auth(r, "mobileOrEmail", "lngcode", "type");
            String email = r.str("mobileOrEmail").trim();
            if (!email.contains("@")) {
                return msg(0, "Enter a valid email.");
            }
            Store.User u = store.userByEmail(email);
            if (u == null) {
                return profileAnswer(null, "signup", "Please complete your sign-up.");
            }
            if (u.disabled == 1) {
                return msg(0, info("account_disabled_message"));
            }
            return profileAnswer(u, "home", "Welcome back, " + u.name + ".");
        });
    }

    private Map<String, Object> signUp(Req r) throws IOException {
        return run(() -> {
            auth(r, "name", "email", "password");
            String name = r.str("name").trim();
            String email = r.str("email").trim();
            if (name.isEmpty() || r.str("password").isEmpty() || !email.contains("@")) {
                return msg(0, "Name, email and password are needed.");
            }
            if (store.userByEmail(email) != null) {
                return msg(0, "This email is already registered.");
            }
            Store.User u = store.newUser(name, email, r.str("password"), r.str("mobile"), r.str("image").trim());
            return profileAnswer(u, "home", "Welcome, " + u.name + ".");
        });
    }

    private Map<String, Object> editProfile(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "mobile", "interested_in_nonvage", "name", "lngcode");
            Store.User u = session(r, false);
            String name = r.str("name").trim();
            if (name.isEmpty()) {
                return msg(0, "Enter your name.");
            }
            u.name = name;
            u.mobile = r.str("mobile").trim();
            u.birthdate = r.str("birth_date").trim();
            u.nonVeg = r.integer("interested_in_nonvage", u.nonVeg) == 1 ? 1 : 0;
            Req.FilePart image = r.files.get("image");
            if (image != null && image.data.length > 0) {
                u.image = store.saveUpload("profile_" + u.id, image.fileName, image.data);
            }
            return profileAnswer(u, "home", "Profile saved.");
        });
    }

    // ---------------------------------------------------------------- categories

    private Map<String, Object> categories(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "is_nonveg", "lngcode");
            session(r, true);
            boolean nonVeg = r.integer("is_nonveg", 0) == 1;
            Map<String, Object> m = listAnswer("display_cat_list", categoryEntries(nonVeg), "No categories found.");
            m.put("display_common_list", new ArrayList<>());
            return m;
        });
    }

    private Map<String, Object> categoriesAndBackgrounds(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "is_nonveg", "lngcode");
            session(r, true);
            boolean nonVeg = r.integer("is_nonveg", 0) == 1;
            List<Map<String, Object>> cats = categoryEntries(nonVeg);
            for (Map<String, Object> e : cats) {
                e.put("is_selected", 0);
            }
            List<Object> backs = new ArrayList<>();
            for (JsonElement el : store.seed.getAsJsonArray("backgrounds")) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("color_code", el.getAsJsonObject().get("color_code").getAsString());
                b.put("is_selected", 0);
                backs.add(b);
            }
            Map<String, Object> m = msg(1, "ok");
            m.put("cat_list", cats);
            m.put("background_list", backs);
            return m;
        });
    }

    // ---------------------------------------------------------------- feed

    /**
     * Posts newest first by update time, filtered by category (cat_id > 0), post type (3 to 6;
     * 0, 1 and 2 mean every type) and author (other_user_id). lastUnixTime 0 starts at the top,
     * later pages send the oldest update time they hold and get the posts before it; an empty list
     * ends paging. Without an author, the order inside a page is shuffled by the random seed and
     * page_code, so the set on each page stays the same. With an author, the first answer carries
     * that user's profile header.
     */
    private Map<String, Object> feed(Req r) throws IOException {
        return run(() -> {
            auth(r, "other_user_id", "accessToken", "cat_id", "userId", "lastUnixTime", "random");
            Store.User viewer = session(r, true);
            String viewerId = viewer == null ? GUEST : viewer.id;
            int catId = r.integer("cat_id", 0);
            int typeId = r.integer("post_type_id", 0);
            long last = r.num("lastUnixTime", 0);
            String author = r.str("other_user_id").trim();
            Store.User authorUser = null;
            if (!author.isEmpty()) {
                authorUser = store.users.get(author);
                if (authorUser == null) {
                    return msg(0, "This user does not exist.");
                }
            }
            boolean showNonVeg = (viewer != null && viewer.nonVeg == 1) || authorUser != null;
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post p : store.posts.values()) {
                Store.Category c = store.category(p.catId);
                if (catId > 0 && p.catId != catId) continue;
                if (typeId >= 3 && p.typeId != typeId) continue;
                if (authorUser != null && !p.userId.equals(authorUser.id)) continue;
                if (!showNonVeg && catId == 0 && c != null && c.nonVeg == 1) continue;
                if (last > 0 && p.updated >= last) continue;
                all.add(p);
            }
            all.sort((a, b) -> Long.compare(b.updated, a.updated));
            List<Store.Post> pageList = page(all, 0, FEED_PAGE);
            if (authorUser == null) {
                Collections.shuffle(pageList, new Random(r.num("random", 0) * 31 + r.num("page_code", 0)));
            }
            List<Object> items = new ArrayList<>();
            for (Store.Post p : pageList) {
                items.add(feedItem(p, viewerId));
            }
            Map<String, Object> m = listAnswer("dashboard_list", items, "No more posts.");
            m.put("user_profile", authorUser == null ? "" : url(authorUser.image));
            m.put("user_name", authorUser == null ? "" : authorUser.name);
            m.put("unique_user_name", authorUser == null ? "" : authorUser.userName);
            m.put("followers_count", authorUser == null ? 0 : store.followersOf(authorUser.id).size());
            m.put("following_count", authorUser == null ? 0 : followingOf(authorUser.id).size());
            m.put("i_am_following", authorUser != null && store.isFollowing(viewerId, authorUser.id) ? 1 : 0);
            m.put("total_posts", authorUser == null ? 0 : store.postCount(authorUser.id));
            return m;
        });
    }

    private Map<String, Object> feedItem(Store.Post p, String viewerId) {
        Store.Category c = store.category(p.catId);
        Store.User u = store.users.get(p.userId);
        boolean commented = false;
        List<Store.Comment> comments = store.commentsOf(p.id);
        for (Store.Comment cm : comments) {
            commented |= cm.userId.equals(viewerId);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("module_data_id", p.id);
        m.put("cat_module_id", p.catId);
        m.put("cat_name", c == null ? "" : c.name);
        m.put("cat_image", c == null ? "" : url(c.icon));
        m.put("user_id", p.userId);
        m.put("post_type_id", p.typeId);
        m.put("title", p.title);
        m.put("text_one", p.textOne);
        m.put("text_two", p.textTwo);
        m.put("text_three", p.textThree);
        m.put("image", url(p.image));
        m.put("file", url(p.file));
        m.put("url", url(p.url));
        m.put("created_unix_date", p.created);
        m.put("updated_unix_date", p.updated);
        m.put("visit_count", p.visits);
        m.put("like_count", p.likes.size());
        m.put("comment_count", comments.size());
        m.put("download_count", p.downloads);
        m.put("is_only_me", p.isOnlyMe);
        m.put("is_you_liked", p.likes.containsKey(viewerId) ? 1 : 0);
        m.put("is_you_commented", commented ? 1 : 0);
        m.put("user_profile_img", u == null ? "" : url(u.image));
        m.put("user_name", u == null ? "" : u.name);
        m.put("unique_user_name", u == null ? "" : u.userName);
        m.put("is_disable", p.isDisable);
        m.put("is_following", store.isFollowing(viewerId, p.userId) ? 1 : 0);
        return m;
    }

    // ---------------------------------------------------------------- people

    private LinkedHashMap<String, Long> followingOf(String userId) {
        LinkedHashMap<String, Long> followedAt = store.follows.get(userId);
        return followedAt == null ? new LinkedHashMap<>() : followedAt;
    }

    private Map<String, Object> followCounts(Req r) throws IOException {
        return run(() -> {
            auth(r, "accessToken", "lngcode", "userId");
            Store.User u = session(r, true);
            Map<String, Object> m = msg(1, "ok");
            m.put("followers_count", u == null ? 0 : store.followersOf(u.id).size());
            m.put("following_count", u == null ? 0 : followingOf(u.id).size());
            m.put("post_count", u == null ? 0 : store.postCount(u.id));
            return m;
        });
    }

    /** The user whose list is asked for: other_user_id, or the caller when it is empty. */
    private Store.User listOwner(Req r, Store.User caller) {
        String id = r.str("other_user_id").trim();
        Store.User owner = id.isEmpty() ? caller : store.users.get(id);
        if (owner == null) {
            throw new Refuse(0, "This user does not exist.");
        }
        return owner;
    }

    /**
     * One LIST_PAGE page of a (user id to time) map, newest first: the users that still exist, to
     * their times.
     */
    private Map<Store.User, Long> userPage(Map<String, Long> times, int pageNo) {
        List<Map.Entry<String, Long>> newestFirst = new ArrayList<>(times.entrySet());
        Collections.reverse(newestFirst);
        Map<Store.User, Long> users = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : page(newestFirst, pageNo, LIST_PAGE)) {
            Store.User u = store.users.get(e.getKey());
            if (u != null) {
                users.put(u, e.getValue());
            }
        }
        return users;
    }

    private Map<String, Object> followingList(Req r) throws IOException {
        return run(() -> {
            auth(r, "lngcode", "accessToken", "userId", "pagecode");
            Store.User owner = listOwner(r, session(r, true));
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Store.User, Long> e : userPage(followingOf(owner.id), r.integer("pagecode", 0)).entrySet()) {
                Store.User u = e.getKey();
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("follower_id", owner.id);
                f.put("following_user_id", u.id);
                f.put("created_unix_date", e.getValue());
                f.put("following_profile_img", url(u.image));
                f.put("following_user_name", u.userName);
                f.put("following_name", u.name);
                f.put("following_mobile", u.mobile);
                f.put("following_email", u.email);
                f.put("is_selected", 0);
                list.add(f);
            }
            return listAnswer("my_following_list", list, "Not following anyone yet.");
        });
    }

    private Map<String, Object> followerList(Req r) throws IOException {
        return run(() -> {
            auth(r, "lngcode", "accessToken", "userId", "pagecode");
            Store.User owner = listOwner(r, session(r, true));
            List<Object> list = new ArrayList<>();
            for (Store.User u : userPage(store.followersOf(owner.id), r.integer("pagecode", 0)).keySet()) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("follower_user_id", u.id);
                f.put("follower_user_name", u.userName);
                f.put("follower_name", u.name);
                f.put("follower_profile_img", url(u.image));
                list.add(f);
            }
            return listAnswer("my_follower_list", list, "No followers yet.");
        });
    }

    private Map<String, Object> follow(Req r) throws IOException {
        return run(() -> {
            auth(r, "lngcode", "accessToken", "userId", "other_user_id", "user_action");
            Store.User u = session(r, false);
            Store.User other = store.users.get(r.str("other_user_id"));
            if (other == null) {
                return msg(0, "This user does not exist.");
            }
            if (other.id.equals(u.id)) {
                return msg(0, "You cannot follow yourself.");
            }
            boolean on = r.integer("user_action", 0) == 1;
            store.follow(u.id, other.id, on);
            return msg(1, on ? "You are now following " + other.name + "." : "You unfollowed " + other.name + ".");
        });
    }

    // ---------------------------------------------------------------- likes, comments, counts

    /** lastUnixTime is the page number here (the caller sends its page offset in it). */
    private Map<String, Object> likers(Req r) throws IOException {
        return run(() -> {
            auth(r, "post_user_id", "post_id", "userId", "lastUnixTime");
            session(r, true);
            Store.Post p = post(r.integer("post_id", 0));
            List<Object> list = new ArrayList<>();
            for (Store.User u : userPage(p.likes, r.integer("lastUnixTime", 0)).keySet()) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("user_id", u.id);
                l.put("user_name", u.name);
                l.put("unique_user_name", u.userName);
                l.put("user_profile_img", url(u.image));
                list.add(l);
            }
            return listAnswer("user_list_likes", list, "No likes yet.");
        });
    }

    private Map<String, Object> commentList(Req r) throws IOException {
        return run(() -> {
            auth(r, "post_user_id", "post_id", "userId", "lastUnixTime");
            session(r, true);
            Store.Post p = post(r.integer("post_id", 0));
            List<Store.Comment> all = store.commentsOf(p.id);
            Collections.reverse(all);
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : page(all, r.integer("lastUnixTime", 0), LIST_PAGE)) {
                Store.User u = store.users.get(c.userId);
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("user_id", c.userId);
                l.put("text", c.text);
                l.put("created_unix_date", c.created);
                l.put("updated_unix_date", c.updated);
                l.put("user_name", u == null ? "" : u.name);
                l.put("user_profile_img", u == null ? "" : url(u.image));
                l.put("commentId", c.id);
                l.put("is_sended", true);
                list.add(l);
            }
            return listAnswer("user_list_comments", list, "No comments yet.");
        });
    }

    /** commented 1 adds the text as a new comment; commented 0 deletes post_comment_id (own comments only). */
    private Map<String, Object> comment(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "post_user_id", "post_id", "commented", "post_comment_id");
            Store.User u = session(r, false);
            Store.Post p = post(r.integer("post_id", 0));
            int id;
            String message;
            if (r.integer("commented", 1) == 1) {
                String text = r.str("text").trim();
                if (text.isEmpty()) {
                    return msg(0, "Write a comment first.");
                }
                id = store.addComment(p, u.id, text, Store.now()).id;
                message = "Comment added.";
            } else {
                id = r.integer("post_comment_id", 0);
                Store.Comment c = store.comments.get(id);
                if (c == null || c.postId != p.id) {
                    return msg(0, "This comment is no longer available.");
                }
                if (!c.userId.equals(u.id)) {
                    return msg(0, "You can delete only your own comments.");
                }
                store.comments.remove(id);
                message = "Comment deleted.";
            }
            Map<String, Object> m = msg(1, message);
            m.put("post_comment_id", id);
            m.put("comment_count", store.commentsOf(p.id).size());
            return m;
        });
    }

    /** A view or a download/WhatsApp share of a post; guests count too. */
    private Map<String, Object> count(Req r, boolean download) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "post_id");
            session(r, true);
            Store.Post p = post(r.integer("post_id", 0));
            if (download) {
                p.downloads++;
            } else {
                p.visits++;
            }
            return msg(1, "ok");
        });
    }

    /** liked 1 = the caller now likes the post, 0 = no longer. Read raw by the app. */
    private Map<String, Object> like(Req r) throws IOException {
        return run(() -> {
            auth(r, "post_user_id", "post_id", "userId", "liked");
            Store.User u = session(r, false);
            Store.Post p = post(r.integer("post_id", 0));
            boolean on = r.integer("liked", 0) == 1;
            if (on) {
                p.likes.putIfAbsent(u.id, Store.now());
            } else {
                p.likes.remove(u.id);
            }
            Map<String, Object> m = msg(1, on ? "Liked." : "Like removed.");
            m.put("like_count", p.likes.size());
            m.put("is_you_liked", on ? 1 : 0);
            return m;
        });
    }

    // ---------------------------------------------------------------- posts

    private Map<String, Object> deletePost(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "lngcode", "data_id");
            Store.User u = session(r, false);
            Store.Post p = post(r.integer("data_id", 0));
            if (!p.userId.equals(u.id)) {
                return msg(0, "You can delete only your own posts.");
            }
            store.posts.remove(p.id);
            store.comments.values().removeIf(c -> c.postId == p.id);
            return msg(1, "Post deleted.");
        });
    }

    /**
     * Text posts (6) carry their background colour in title and the text in text_one. Image (4)
     * and GIF (5) posts need the "image" part; video posts (3) need the "file" part and may send a
     * thumbnail as "image".
     */
    private Map<String, Object> addPost(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "cat_id", "accessToken", "post_type_id", "isSendNotif");
            Store.User u = session(r, false);
            int type = r.integer("post_type_id", 0);
            Store.Category c = store.category(r.integer("cat_id", 0));
            if (c == null) {
                return msg(0, "Select a category.");
            }
            Req.FilePart image = r.files.get("image");
            Req.FilePart file = r.files.get("file");
            boolean hasImage = image != null && image.data.length > 0;
            boolean hasFile = file != null && file.data.length > 0;
            if (type == 6) {
                if (r.str("text_one").trim().isEmpty()) {
                    return msg(0, "Enter text.");
                }
                if (!r.str("title").matches("#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?")) {
                    return msg(0, "Choose a background.");
                }
            } else if (type == 4 || type == 5) {
                if (!hasImage) {
                    return msg(0, "Choose an image.");
                }
            } else if (type == 3) {
                if (!hasFile) {
                    return msg(0, "Choose a video.");
                }
            } else {
                return msg(0, "Unknown post type.");
            }
            Store.Post p = store.newPost(u.id);
            p.catId = c.id;
            p.typeId = type;
            p.title = r.str("title").trim();
            p.textOne = r.str("text_one").trim();
            p.textTwo = r.str("text_two").trim();
            p.textThree = r.str("text_three").trim();
            p.image = hasImage && type != 6 ? store.saveUpload("post_" + p.id, image.fileName, image.data) : "";
            p.file = hasFile && type == 3 ? store.saveUpload("post_" + p.id, file.fileName, file.data) : "";
            p.url = p.file;
            return msg(1, "Your post is added.");
        });
    }

    // ---------------------------------------------------------------- feedback

    private Map<String, Object> spamReasons(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "lngcode", "spam_type");
            session(r, true);
            String type = r.str("spam_type");
            List<Object> list = new ArrayList<>();
            for (JsonElement el : store.seed.getAsJsonArray("spam_reasons")) {
                JsonObject o = el.getAsJsonObject();
                if (o.get("spam_type").getAsString().equalsIgnoreCase(type)) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("spam_reason_id", o.get("spam_reason_id").getAsInt());
                    e.put("spam_title", o.get("spam_title").getAsString());
                    list.add(e);
                }
            }
            return listAnswer("spam_reason_list", list, "No reasons found.");
        });
    }

    /** data_id 0 is feedback on the app; any other value names the post reported. */
    private Map<String, Object> submitSpam(Req r) throws IOException {
        return run(() -> {
            auth(r, "userId", "accessToken", "feedback", "data_id", "spam_reason_id");
            Store.User u = session(r, true);
            String reason = null;
            for (JsonElement el : store.seed.getAsJsonArray("spam_reasons")) {
                JsonObject o = el.getAsJsonObject();
                if (o.get("spam_reason_id").getAsString().equals(r.str("spam_reason_id"))) {
                    reason = o.get("spam_title").getAsString();
                }
            }
            // reason 0 is the spinner's prompt, not a reason
            if (reason == null || r.integer("spam_reason_id", 0) == 0) {
                return msg(0, "Select a reason.");
            }
            if (r.str("feedback").trim().isEmpty()) {
                return msg(0, "Enter your feedback.");
            }
            int dataId = r.integer("data_id", 0);
            if (dataId != 0) {
                post(dataId);
            }
            Map<String, String> report = new LinkedHashMap<>();
            report.put("user_id", u == null ? GUEST : u.id);
            report.put("reason", reason);
            report.put("data_id", String.valueOf(dataId));
            report.put("feedback", r.str("feedback").trim());
            Req.FilePart image = r.files.get("image");
            report.put("image", image == null || image.data.length == 0 ? "" : store.saveUpload("report", image.fileName, image.data));
            report.put("time", String.valueOf(Store.now()));
            store.reports.add(report);
            return msg(1, "Thank you for your feedback.");
        });
    }
}
