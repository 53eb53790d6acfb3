/*
 * Stand-in for the sign-in service behind AppAuth (OpenID Connect), served by BackendServer under
 * oidc/: an authorization page that checks the accounts' credentials and redirects with a code,
 * the token endpoint (authorization_code and refresh_token grants), userinfo and logout. The
 * settings' OpenID Connect provider points here; its access tokens are accepted by login/social.
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonObject;

import uk.brinerix.template.standin.BackendServer.HttpError;
import uk.brinerix.template.standin.BackendServer.Raw;
import uk.brinerix.template.standin.BackendServer.Request;

import static uk.brinerix.template.standin.BackendData.str;
import static uk.brinerix.template.standin.Json.obj;

final class OpenIdRoutes {

    private OpenIdRoutes() {
    }

    static void register(BackendServer server, BackendData data) {
        server.route("GET", "oidc/authorize", r -> page(r, null));
        server.route("POST", "oidc/authorize", r -> {
            String redirect = param(r, "redirect_uri");
            if (redirect == null) throw HttpError.badRequest("redirect_uri is required");
            JsonObject account;
            try {
                account = data.checkCredentials(r.field("username"), r.field("password"));
            } catch (HttpError e) {
                return page(r, e.getMessage());
            }
            String code = data.newToken();
            synchronized (data) {
                data.signInCodes.put(code, account);
            }
            String state = param(r, "state");
            return Raw.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + (state != null ? "&state=" + BackendServer.encode(state) : ""));
        });
        server.route("POST", "oidc/token", r -> {
            synchronized (data) {
                JsonObject account;
                // The authorization_code grant here only looks the code up, removing it so it
                // works once; it ignores client_id, redirect_uri and any PKCE code_verifier, which
                // an OpenID Connect provider checks against the authorization request.
                if ("authorization_code".equals(r.field("grant_type"))) {
                    account = data.signInCodes.remove(String.valueOf(r.field("code")));
                } else if ("refresh_token".equals(r.field("grant_type"))) {
                    account = data.signInRefreshTokens.get(String.valueOf(r.field("refresh_token")));
                } else {
                    throw new HttpError(400, "unsupported_grant_type", "grant_type " + r.field("grant_type"));
                }
                if (account == null) throw new HttpError(400, "invalid_grant", "Unknown code or refresh token");
                String access = data.newToken();
                String refresh = data.newToken();
                data.signInAccessTokens.put(access, account);
                data.signInRefreshTokens.put(refresh, account);
                // The answer has no id_token, unlike an OpenID Connect token response to the
                // authorization_code grant, which includes one.
                return obj("access_token", access, "token_type", "Bearer", "expires_in", data.authTokenSeconds, "refresh_token", refresh);
            }
        });
        server.route("GET", "oidc/userinfo", r -> {
            synchronized (data) {
                JsonObject account = r.bearer() == null ? null : data.signInAccessTokens.get(r.bearer());
                if (account == null) throw HttpError.unauthorized("Unknown access token");
                return obj("sub", String.valueOf(account.get("id").getAsInt()), "email", str(account, "email"), "name", str(account, "name"));
            }
        });
        server.route("POST", "oidc/logout", r -> {
            synchronized (data) {
                data.signInRefreshTokens.remove(String.valueOf(r.field("refresh_token")));
                if (r.bearer() != null) data.signInAccessTokens.remove(r.bearer());
            }
            return null;
        });
    }

    private static String param(Request r, String name) {
        return r.field(name) != null ? r.field(name) : r.query(name);
    }

    /** The sign-in form, carrying the authorization request's redirect_uri and state. */
    private static Raw page(Request r, String error) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Sign in</h1>");
        if (error != null) html.append("<p>").append(escape(error)).append("</p>");
        html.append("<form method=\"post\" action=\"").append(r.baseUrl).append("oidc/authorize\">");
        for (String name : new String[]{"redirect_uri", "state"}) {
            String value = param(r, name);
            if (value != null) {
                html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(escape(value)).append("\">");
            }
        }
        html.append("<input name=\"username\" placeholder=\"Email\"><input name=\"password\" type=\"password\" placeholder=\"Password\">")
                .append("<button type=\"submit\">Sign in</button></form></body></html>");
        return new Raw(200, "text/html; charset=utf-8", html.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
