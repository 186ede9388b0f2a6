package com.jalsanor.android.messages;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Search hits and home-page modules in the form the stand-in servers hold them, for the content tests. */
public final class SearchCards {

    private SearchCards() {
    }

    /** An ecard hit for one face. */
    public static JsonObject card(String id, String name, String slug) {
        return card(id, name, slug, "Starring You Ecard");
    }

    /** A hit of the template group type, with a thumbnail, for one face. */
    public static JsonObject card(String id, String name, String slug, String group) {
        JsonObject card = new JsonObject();
        card.addProperty("objectID", id);
        card.addProperty("name", name);
        card.addProperty("slug", slug);
        card.addProperty("templateGroupTypeName", group);
        card.addProperty("thumbnail", "http://127.0.0.1/" + slug + ".jpg");
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        return card;
    }

    /** A page module whose content is the first page of the search for query. */
    public static JsonObject module(String name, String title, String query) {
        JsonObject search = new JsonObject();
        search.addProperty("query", query);
        search.addProperty("page", 0);
        search.addProperty("pageSize", 20);
        search.addProperty("indexName", "");
        search.add("facetFilters", new JsonArray());
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", name);
        attributes.addProperty("title", title);
        attributes.add("query", search);
        JsonObject module = new JsonObject();
        module.addProperty("id", name);
        module.addProperty("type", "page-module");
        module.add("attributes", attributes);
        return module;
    }
}
