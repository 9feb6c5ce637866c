/*
 * Holds one webhook URI and an on/off flag, both fixed at construction. When enabled, sendMessage
 * posts the text as the JSON object {"content": text} and blocks until the reply arrives; the
 * reply's body is discarded.
 */
package com.dalnerix.chatTeams;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class Webhook {

    private final URI url;
    private final boolean enabled;

    public Webhook(String url, boolean enabled) throws URISyntaxException {
        // A malformed URL throws here, even when the webhook is disabled.
        this.url = new URI(url);
        this.enabled = enabled;
    }

    /**
     * Posts Discord's webhook JSON {"content": message} to the URL. Sends nothing when disabled.
     */
    public void sendMessage(String message) throws IOException, InterruptedException {
        if (!enabled) return;
        JsonObject json = new JsonObject();
        json.addProperty("content", message);
        HttpRequest request = HttpRequest.newBuilder(url)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json.toString()))
                .build();
        // Returns on any status code; only network failures or interruption throw.
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding());
    }
}
