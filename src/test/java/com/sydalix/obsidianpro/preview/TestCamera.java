package com.sydalix.obsidianpro.preview;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.camera.CameraCommands;
import standin.camera.Packet;

/**
 * The stand-in camera as the preview tests see it: the commands it is sent and its options, with
 * what a test makes happen to it (a card pulled, a low battery, a busy camera).
 */
class TestCamera extends CameraCommands {
    final List<JsonObject> commands = new CopyOnWriteArrayList<>();
    /** Commands the camera answers with an error, as a busy camera does. */
    final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** Changes the fields of each state report. */
    volatile Consumer<JsonObject> state = s -> {
    };

    @Override
    public void onPacket(Channel channel, Packet packet) throws IOException {
        if (packet.type == Packet.TYPE_MSG) {
            JsonObject request = parse(packet.payload);
            String api = request.get("api").getAsString();
            if (api.equals("/osc/state")) {
                super.onPacket(reply -> {
                    JsonObject json = parse(reply.payload);
                    state.accept(json.getAsJsonObject("state"));
                    channel.send(new Packet(reply.session, reply.flags, reply.type, json.toString().getBytes(StandardCharsets.UTF_8)));
                }, packet);
                return;
            }
            if (api.equals("/osc/commands/execute")) {
                JsonObject body = JsonParser.parseString(request.get("body").getAsString()).getAsJsonObject();
                commands.add(body);
                String name = body.get("name").getAsString();
                if (refused.contains(name)) {
                    channel.send(new Packet(packet.session, Packet.FLAG_START | Packet.FLAG_END, Packet.TYPE_MSG,
                            ("{\"name\":\"" + name + "\",\"state\":\"error\",\"error\":{\"code\":\"disabledCommand\",\"message\":\"busy\"}}")
                                    .getBytes(StandardCharsets.UTF_8)));
                    return;
                }
            }
        }
        super.onPacket(channel, packet);
    }

    /** How many times the camera was sent the command. */
    long count(String name) {
        return commands.stream().filter(c -> c.get("name").getAsString().equals(name)).count();
    }

    /** The options of the last camera.setOptions. */
    JsonObject lastOptionsSet() {
        JsonObject last = null;
        for (JsonObject c : commands) {
            if (c.get("name").getAsString().equals("camera.setOptions")) {
                last = c.getAsJsonObject("parameters").getAsJsonObject("options");
            }
        }
        return last;
    }

    /** The camera's value of an option, as camera.getOptions answers it. */
    JsonElement option(String key) {
        return execute("{\"name\":\"camera.getOptions\",\"parameters\":{\"optionNames\":[\"" + key + "\"]}}")
                .getAsJsonObject("results").getAsJsonObject("options").get(key);
    }

    /** Sets an option on the camera itself, as its own buttons would. */
    void set(String key, String jsonValue) {
        execute("{\"name\":\"camera.setOptions\",\"parameters\":{\"options\":{\"" + key + "\":" + jsonValue + "}}}");
    }

    /** Runs a command on the camera itself, as its own buttons would. */
    void press(String name) {
        execute("{\"name\":\"" + name + "\"}");
    }

    private JsonObject execute(String body) {
        JsonObject request = new JsonObject();
        request.addProperty("api", "/osc/commands/execute");
        request.addProperty("body", body);
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        try {
            super.onPacket(p -> reply.set(parse(p.payload)),
                    new Packet(1, Packet.FLAG_START | Packet.FLAG_END, Packet.TYPE_MSG, request.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return reply.get();
    }

    private static JsonObject parse(byte[] json) {
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
