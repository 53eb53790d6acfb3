/*
 * Stand-in for the player SDK's video catalogue (the Playback API that the SDK's Catalog asks for a
 * video by id), served by BackendServer at playback/v1/accounts/{account}/videos/{video_id}: the
 * video is the data files' stream of that id (or the first stream of the asset of that id),
 * described with its asset's name, description, image and duration. Needs a policy key
 * (BCOV-Policy header, or "pk=" in Accept) as the real service does.
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import uk.brinerix.template.standin.BackendServer.HttpError;

import static uk.brinerix.template.standin.BackendData.objects;
import static uk.brinerix.template.standin.BackendData.str;
import static uk.brinerix.template.standin.Json.obj;

final class VideoCatalogRoutes {

    /** The stand-in's one player account, named in each stream answer of the CMS and CRM. */
    static final String ACCOUNT_ID = "6100000000001";
    static final String POLICY_KEY = "BCpk-standin";

    private VideoCatalogRoutes() {
    }

    /** A stream answer naming the player account whose catalogue holds it. */
    static JsonObject withAccount(JsonObject stream) {
        stream.addProperty("account_id", ACCOUNT_ID);
        stream.addProperty("policy_key", POLICY_KEY);
        return stream;
    }

    static void register(BackendServer server, BackendData data) {
        server.route("GET", "playback/v1/accounts/{account_id}/videos/{video_id}", r -> {
            String accept = r.header("Accept");
            String policy = r.header("BCOV-Policy");
            if ((policy == null || policy.isEmpty()) && (accept == null || !accept.contains("pk="))) {
                throw new HttpError(401, "INVALID_POLICY_KEY", "A policy key is required");
            }
            String id = r.path("video_id");
            for (JsonObject asset : objects(data.assets)) {
                if (!asset.has("streams")) continue;
                for (JsonObject stream : objects(asset.getAsJsonArray("streams"))) {
                    if (id.equals(str(stream, "id")) || (id.equals(str(asset, "id")) && !"trailer".equals(str(stream, "type")))) {
                        return video(asset, stream);
                    }
                }
            }
            throw new HttpError(404, "VIDEO_NOT_FOUND", "No video " + id);
        });
    }

    /**
     * The asset's captions, audio languages and ad cue points (its data's text_tracks, audio_tracks
     * and cue_points) go with its main stream, not with its trailer.
     */
    private static JsonObject video(JsonObject asset, JsonObject stream) {
        boolean main = !"trailer".equals(str(stream, "type"));
        JsonArray sources = new JsonArray();
        sources.add(obj("src", str(stream, "url"), "type", "stream".equals(str(stream, "type")) || "trailer".equals(str(stream, "type")) || "live".equals(str(stream, "type"))
                ? "application/x-mpegURL" : str(stream, "type")));
        String poster = asset.has("image") ? str(asset.getAsJsonObject("image"), "image_url") : null;
        long duration = asset.has("duration") ? asset.get("duration").getAsLong() * 1000 : 0;
        return obj("id", str(stream, "id"), "name", str(asset, "name"), "description", str(asset, "description"),
                "duration", duration, "poster", poster, "thumbnail", poster, "sources", sources,
                "text_tracks", main && asset.has("text_tracks") ? asset.getAsJsonArray("text_tracks") : new JsonArray(),
                "audio_tracks", main && asset.has("audio_tracks") ? asset.getAsJsonArray("audio_tracks") : new JsonArray(),
                "cue_points", main && asset.has("cue_points") ? asset.getAsJsonArray("cue_points") : new JsonArray(),
                "custom_fields", obj("asset_id", str(asset, "id")));
    }
}
