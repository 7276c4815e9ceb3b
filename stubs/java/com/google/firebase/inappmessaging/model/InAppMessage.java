// Stand-in for Firebase In-App Messaging's message (see FirebaseInAppMessaging): its image, its
// action and its custom data.
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public class InAppMessage {
    private final ImageData imageData;
    private final Action action;
    private final Map<String, String> data;

    public InAppMessage(ImageData imageData, Action action, Map<String, String> data) {
        this.imageData = imageData;
        this.action = action;
        this.data = data;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public Action getAction() {
        return action;
    }

    public Map<String, String> getData() {
        return data;
    }
}
