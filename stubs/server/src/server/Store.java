package server;

/*
 * Part of the backend replacement (stubs/server): the state the server keeps while it runs
 * (users and sessions, posts and their media, likes, comments, follows, counts, reports), loaded
 * from the seed file at start. Placeholder media are drawn here as solid-colour files.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class Store {

    static final class User {
        String id, name, userName, email, mobile, password, birthdate, image, token;
        int nonVeg, emailVerified, mobileVerified, disabled;
        long created;
    }

    static final class Post {
        int id, catId, typeId, visits, downloads, isOnlyMe, isDisable;
        String userId, title, textOne, textTwo, textThree, image, file, url;
        long created, updated;
        /** user id to the time of the like, in the order they came */
        final LinkedHashMap<String, Long> likes = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, postId;
        String userId, text;
        long created, updated;
    }

    static final class Category {
        int id, nonVeg;
        String name, icon;
    }

    final File mediaDir;
    final JsonObject appInfo;
    final JsonObject seed;
    final List<Category> categories = new ArrayList<>();
    final List<Integer> trending = new ArrayList<>();
    final Map<Integer, String> languageStrings = new TreeMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** follower id to (followed id to time) */
    final Map<String, LinkedHashMap<String, Long>> follows = new LinkedHashMap<>();
    final List<Map<String, String>> reports = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000, nextPostId = 1, nextCommentId = 1, nextMedia = 1;
    private long lastPostTime = 0;

    Store(File seedFile) throws IOException {
        mediaDir = Files.createTempDirectory("kannad-media").toFile();
        try (Reader r = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        appInfo = seed.getAsJsonObject("app_info");
        loadCategories();
        // icons of the top tabs and post types, drawn once
        int tab = 0;
        for (JsonElement el : seed.getAsJsonArray("top_tabs")) {
            png("tab_" + (tab++), el.getAsJsonObject().get("color").getAsString(), 64, 64);
        }
        for (JsonElement el : seed.getAsJsonArray("post_types")) {
            JsonObject o = el.getAsJsonObject();
            png("type_" + o.get("post_type_id").getAsInt(), o.get("color").getAsString(), 48, 48);
            png("type_" + o.get("post_type_id").getAsInt() + "_selected", o.get("color_selected").getAsString(), 48, 48);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("language_strings").entrySet()) {
            languageStrings.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
        }
        loadUsers();
        loadPosts();
    }

    // ---------------------------------------------------------------- seed

    private void loadCategories() throws IOException {
        for (JsonElement el : seed.getAsJsonArray("categories")) {
            JsonObject o = el.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("cat_id").getAsInt();
            c.name = o.get("cat_name").getAsString();
            c.nonVeg = o.has("is_nonveg") ? o.get("is_nonveg").getAsInt() : 0;
            c.icon = png("cat_" + c.id, o.get("color").getAsString(), 96, 96);
            categories.add(c);
        }
        for (JsonElement el : seed.getAsJsonArray("trending")) {
            trending.add(el.getAsInt());
        }
    }

    private void loadUsers() throws IOException {
        for (JsonElement el : seed.getAsJsonArray("users")) {
            JsonObject o = el.getAsJsonObject();
            User u = new User();
            u.id = o.get("user_id").getAsString();
            u.name = text(o, "name");
            u.userName = text(o, "user_name");
            u.email = text(o, "email");
            u.mobile = text(o, "mobile");
            u.password = text(o, "password");
            u.birthdate = text(o, "birthdate");
            u.token = text(o, "access_token");
            u.nonVeg = number(o, "interested_in_nonvage");
            u.emailVerified = 1;
            u.disabled = number(o, "is_disabled");
            u.created = now() - 86400L * 30;
            u.image = o.has("color") ? png("user_" + u.id, o.get("color").getAsString(), 128, 128) : "";
            users.put(u.id, u);
            try {
                nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not move the counter
            }
        }
        for (JsonElement el : array("follows")) {
            JsonArray pair = el.getAsJsonArray();
            follow(pair.get(0).getAsString(), pair.get(1).getAsString(), true);
        }
    }

    private void loadPosts() throws IOException {
        long base = now();
        for (JsonElement el : seed.getAsJsonArray("posts")) {
            JsonObject o = el.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("post_id").getAsInt();
            p.userId = o.get("user_id").getAsString();
            p.catId = o.get("cat_id").getAsInt();
            p.typeId = o.get("post_type_id").getAsInt();
            p.title = text(o, "title");
            p.textOne = text(o, "text_one");
            p.textTwo = "";
            p.textThree = "";
            p.image = "";
            p.file = "";
            p.url = "";
            String color = o.has("color") ? o.get("color").getAsString() : "#607D8B";
            String name = "post_" + p.id;
            if (p.typeId == 3) {
                p.image = png(name, color, 320, 180);
                p.url = placeholderVideo(name);
                p.file = p.url;
            } else if (p.typeId == 4) {
                // JPEG, as the app uploads its images; the saved-media screen lists no PNG files
                p.image = jpg(name, color, 320, 320);
            } else if (p.typeId == 5) {
                p.image = gif(name, color, 200, 200);
            } else if (p.typeId == 6) {
                // a text post keeps its background colour in the title
                p.title = color;
            }
            p.created = base - 60L * number(o, "age_minutes");
            p.updated = p.created;
            p.visits = number(o, "visit_count");
            p.downloads = number(o, "download_count");
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id + 1);
            lastPostTime = Math.max(lastPostTime, p.updated);
        }
        for (JsonElement el : array("likes")) {
            JsonArray pair = el.getAsJsonArray();
            Post p = posts.get(pair.get(0).getAsInt());
            if (p != null) {
                p.likes.put(pair.get(1).getAsString(), p.created + 60);
            }
        }
        for (JsonElement el : array("comments")) {
            JsonObject o = el.getAsJsonObject();
            Post p = posts.get(o.get("post_id").getAsInt());
            if (p != null) {
                addComment(p, o.get("user_id").getAsString(), o.get("text").getAsString(), p.created + 120);
            }
        }
    }

    private JsonArray array(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    // ---------------------------------------------------------------- state changes

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    User newUser(String name, String email, String password, String mobile, String image) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = name;
        u.email = email;
        u.password = password;
        u.mobile = mobile;
        u.image = image;
        u.birthdate = "";
        u.token = newToken();
        u.emailVerified = 1;
        u.created = now();
        // the handle is the part of the email before the @, made unique with the id if taken
        String handle = email.contains("@") ? email.substring(0, email.indexOf('@')) : name.replace(" ", "").toLowerCase();
        for (User other : users.values()) {
            if (other.userName.equalsIgnoreCase(handle)) {
                handle = handle + u.id;
                break;
            }
        }
        u.userName = handle;
        users.put(u.id, u);
        return u;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Each new post gets a later update time than every post before it, so paging by date never skips one. */
    Post newPost(String userId) {
        Post p = new Post();
        p.id = nextPostId++;
        p.userId = userId;
        lastPostTime = Math.max(now(), lastPostTime + 1);
        p.created = lastPostTime;
        p.updated = lastPostTime;
        posts.put(p.id, p);
        return p;
    }

    Comment addComment(Post p, String userId, String text, long time) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.postId = p.id;
        c.userId = userId;
        c.text = text;
        c.created = time;
        c.updated = time;
        comments.put(c.id, c);
        return c;
    }

    List<Comment> commentsOf(int postId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId == postId) {
                list.add(c);
            }
        }
        return list;
    }

    void follow(String follower, String followed, boolean on) {
        LinkedHashMap<String, Long> followedAt = follows.computeIfAbsent(follower, k -> new LinkedHashMap<>());
        if (on) {
            followedAt.putIfAbsent(followed, now());
        } else {
            followedAt.remove(followed);
        }
    }

    boolean isFollowing(String follower, String followed) {
        LinkedHashMap<String, Long> followedAt = follows.get(follower);
        return followedAt != null && followedAt.containsKey(followed);
    }

    /** follower id to the time they followed, for one user */
    LinkedHashMap<String, Long> followersOf(String userId) {
        LinkedHashMap<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : follows.entrySet()) {
            Long t = e.getValue().get(userId);
            if (t != null) {
                out.put(e.getKey(), t);
            }
        }
        return out;
    }

    int postCount(String userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.userId.equals(userId)) {
                n++;
            }
        }
        return n;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- media

    /** Removes the stored media with their folder. */
    void deleteMedia() {
        File[] files = mediaDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        mediaDir.delete();
    }

    /** Stores uploaded bytes under a new name that keeps the file's extension. */
    String saveUpload(String prefix, String fileName, byte[] data) throws IOException {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.length() - dot <= 6) {
            ext = fileName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
        }
        String name = prefix + "_" + (nextMedia++) + ext;
        Files.write(new File(mediaDir, name).toPath(), data);
        return name;
    }

    File media(String name) {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File f = new File(mediaDir, name);
        return f.isFile() ? f : null;
    }

    String png(String name, String color, int w, int h) throws IOException {
        return image(name + ".png", "png", color, w, h);
    }

    String jpg(String name, String color, int w, int h) throws IOException {
        return image(name + ".jpg", "jpg", color, w, h);
    }

    String gif(String name, String color, int w, int h) throws IOException {
        return image(name + ".gif", "gif", color, w, h);
    }

    private String image(String fileName, String format, String color, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        Files.write(new File(mediaDir, fileName).toPath(), out.toByteArray());
        return fileName;
    }

    /** A placeholder video: a small file with the right extension, not a playable stream. */
    private String placeholderVideo(String name) throws IOException {
        String fileName = name + ".mp4";
        Files.write(new File(mediaDir, fileName).toPath(), ("placeholder video " + name + "\n").getBytes(StandardCharsets.UTF_8));
        return fileName;
    }
}
