/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging). No
 * push server is reached; the topics subscribed are remembered for this process, and
 * getSubscribedTopics (the host's part) reads them back.
 */
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Any name is kept, even null; Firebase rejects a malformed topic name with
     * IllegalArgumentException.
     */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * @return the topics subscribed now, in the order first subscribed.
     */
    public synchronized List<String> getSubscribedTopics() {
        return Collections.unmodifiableList(new ArrayList<>(topics));
    }
}
