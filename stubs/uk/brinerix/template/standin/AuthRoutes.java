/*
 * Stand-in for the app's CRM backend: the sign-in endpoints of BackendServer (registration,
 * email/password login checked against the accounts' data, social login with a token the
 * sign-in stand-in issued or an account's listed social token, anonymous login, token refresh,
 * logout, password reset). Paths follow api/CrmEndpointInterface.
 */
package uk.brinerix.template.standin;

import com.google.gson.JsonObject;

import uk.brinerix.template.standin.BackendData.Session;
import uk.brinerix.template.standin.BackendServer.HttpError;
import uk.brinerix.template.standin.BackendServer.Request;

import static uk.brinerix.template.standin.BackendData.array;
import static uk.brinerix.template.standin.BackendData.objects;
import static uk.brinerix.template.standin.BackendData.str;
import static uk.brinerix.template.standin.Json.data;
import static uk.brinerix.template.standin.Json.obj;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(BackendServer server, BackendData data) {
        server.route("POST", "register", r -> {
            String email = r.field("email");
            String password = r.field("password");
            String name = r.field("name");
            if (password != null && password.length() < 6) throw HttpError.badRequest("The password needs 6 characters or more");
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw HttpError.badRequest("Not an email address");
            synchronized (data) {
                JsonObject account = data.register(email, password, name);
                if (r.field("associatedID") != null) account.addProperty("associatedID", r.field("associatedID"));
                return tokens(data.login(email, password, r.query("device_type"), r.query("uuid")));
            }
        });
        server.route("POST", "login", r -> tokens(data.login(username(r), r.field("password"), r.query("device_type"), r.query("uuid"))));
        server.route("POST", "login/social", r -> tokens(socialLogin(data, r)));
        server.route("POST", "login/anonymous", r -> tokens(data.loginAnonymous(r.query("device_type"), r.query("uuid"))));
        server.route("POST", "refresh-token", r -> {
            Session session = data.refresh(r.bearer(), r.header("Account-Token"));
            return data(obj("auth_token", session.authToken));
        });
        server.route("POST", "logout", r -> {
            data.logout(data.session(r));
            return null;
        });
        server.route("POST", "password/reset", r -> {
            requireAccount(data, r.query("email"));
            return null;
        });
        // Only the account lookup happens here as well: the success body is fixed text and no
        // message goes out.
        server.route("POST", "password/recover", r -> {
            requireAccount(data, r.field("email"));
            return data(obj("success", true, "description", "A reset link was sent"));
        });
    }

    /** The login body's username, or its email. */
    private static String username(Request r) {
        return r.field("username") != null ? r.field("username") : r.field("email");
    }

    static JsonObject tokens(Session session) {
        return data(obj("auth_token", session.authToken, "account_token", session.accountToken, "anonymous", session.isAnonymous()));
    }

    private static JsonObject requireAccount(BackendData data, String email) throws HttpError {
        if (email == null) throw HttpError.badRequest("email is required");
        synchronized (data) {
            for (JsonObject account : objects(data.accounts)) {
                if (email.equalsIgnoreCase(str(account, "email"))) return account;
            }
        }
        throw HttpError.notFound("No account with this email");
    }

    /**
     * A social login: the token is an access token of the sign-in stand-in (OpenIdRoutes), or one
     * listed under an account's social_logins with the same grant type.
     */
    private static Session socialLogin(BackendData data, Request r) throws HttpError {
        String token = r.field("social_token");
        String grantType = r.field("grant_type");
        if (token == null) throw HttpError.badRequest("social_token is required");
        synchronized (data) {
            JsonObject account = data.signInAccessTokens.get(token);
            if (account == null) {
                for (JsonObject a : objects(data.accounts)) {
                    for (JsonObject social : objects(array(a, "social_logins"))) {
                        if (token.equals(str(social, "token")) && (grantType == null || grantType.equals(str(social, "grant_type")))) account = a;
                    }
                }
            }
            if (account == null) throw new HttpError(401, "invalid_social_token", "The sign-in token is not known");
            return data.openSession(account, r.query("device_type"), r.query("uuid"));
        }
    }
}
