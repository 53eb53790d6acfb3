package uk.brinerix.template.api;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import uk.brinerix.template.models.dto.RefreshTokenResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;

/**
 * Answers a 401 of a call that sent a bearer token: asks the CRM for a new auth token with the
 * stored one, keeps it and sends the request again with it. A request is retried once; a call
 * without a token, the refresh call itself and a failed refresh give up, so the 401 reaches the
 * caller.
 */
public class RefreshTokenAuthenticator implements Authenticator {

    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = response.request();
        String sentAuthorization = request.header(AUTHORIZATION);
        if (sentAuthorization == null || response.priorResponse() != null
                || request.url().encodedPath().endsWith("/refresh-token")) {
            return null;
        }
        synchronized (RefreshTokenAuthenticator.class) {
            BasePresenter basePresenter = BasePresenter.getInstance();
            String authToken = basePresenter.getAuthToken();
            // Another call refreshed the token while this one waited: resend with it.
            if (authToken != null && !authToken.isEmpty() && !sentAuthorization.equals(BEARER + authToken)) {
                return request.newBuilder().header(AUTHORIZATION, BEARER + authToken).build();
            }
            String newAuthToken;
            try {
                RefreshTokenResponse refreshTokenResponse = new CrmRepositoryImpl()
                        .refreshToken(authToken, basePresenter.getAccountToken(), "android")
                        .blockingGet();
                newAuthToken = refreshTokenResponse.getData() == null ? null : refreshTokenResponse.getData().getAuthToken();
            } catch (RuntimeException e) {
                return null;
            }
            if (newAuthToken == null || newAuthToken.isEmpty()) {
                return null;
            }
            basePresenter.setAuthToken(newAuthToken);
            return request.newBuilder().header(AUTHORIZATION, BEARER + newAuthToken).build();
        }
    }
}
