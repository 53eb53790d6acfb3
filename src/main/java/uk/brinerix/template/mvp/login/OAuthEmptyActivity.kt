/*
 * Runs an OpenID Connect authorization-code login through AppAuth, then hands the resulting access
 * token to the login presenter. Companion helpers find the provider whose auth type is
 * openid_connect and build the authorization and token endpoints from its settings. onCreate
 * starts the browser flow, and onActivityResult updates and saves the shared AuthState kept by
 * AuthStateManager. proceedWithLogin then exchanges the code for a token and calls
 * presenter.login. The presenter answers through the LoginView callbacks below, and loginProvider
 * is kept across recreation so a later device-list result can repeat the login.
 */
package uk.brinerix.template.mvp.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle

import kotlinx.android.synthetic.main.activity_oauth_empty.*

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

import uk.brinerix.template.App
import uk.brinerix.template.R
import uk.brinerix.template.databinding.ActivityOauthEmptyBinding
import uk.brinerix.template.extensions.isVisible
import uk.brinerix.template.extensions.loadString
import uk.brinerix.template.extensions.setText
import uk.brinerix.template.extensions.setVisible
import uk.brinerix.template.extensions.showToast
import uk.brinerix.template.models.custom.OAuthCredentials
import uk.brinerix.template.models.dto.AuthenticationProvider
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.SuccessResponse
import uk.brinerix.template.mvp.base.BaseActivity
import uk.brinerix.template.mvp.base.BaseActivityPresenter
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.profiles.selectprofile.SelectProfileActivity
import uk.brinerix.template.mvp.register.SelectSubscriptionPlansActivity
import uk.brinerix.template.mvp.settings.devicemanagement.DeviceListActivity
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter
import uk.brinerix.template.repositories.CrmRepositoryImpl
import uk.brinerix.template.utils.AppUtils
import uk.brinerix.template.utils.ImageUtils
import uk.brinerix.template.utils.login.LoginProvider
import uk.brinerix.template.utils.login.OpenIDLoginProvider

class OAuthEmptyActivity : BaseActivity(), LoginView {

    companion object {
        /**
         * Request code for the authorization intent; the device list uses 9102, so the two results
         * are told apart in onActivityResult.
         */
        private const val OAUTH_REQUEST_CODE = 9012
        private val basePresenter = BaseActivityPresenter()

        fun presentOAuth(): Boolean {
            // This match ignores case, as getAuthProvider does.
            return basePresenter.authenticationProviders.any { it.authType.lowercase() == "openid_connect" }
        }

        fun getAuthProvider(): AuthenticationProvider? {
            // Gives the first matching provider or null; the URI helpers, performOAuth and
            // onActivityResult all depend on this lookup.
            return BasePresenter.getInstance().authenticationProviders.firstOrNull {
                it.authType.lowercase() == "openid_connect"
            }
        }

        fun getAuthorizationUri(): Uri? {
            val authProvider = getAuthProvider()
            return authProvider?.let {
                val baseUrl = it.openIdConnectSettings?.baseUrl
                val authorizationUrl = it.openIdConnectSettings?.authorizationUrl
                // The parts are joined with no separator, so the slash between base URL and path
                // must come from the settings themselves; a missing provider or either part gives
                // null.
                if (baseUrl != null && authorizationUrl != null) Uri.parse("$baseUrl$authorizationUrl") else null
            }
        }

        fun getTokenUri(): Uri? {
            val authProvider = getAuthProvider()
            return authProvider?.let {
                val baseUrl = it.openIdConnectSettings?.baseUrl
                val accessTokenUrl = it.openIdConnectSettings?.accessTokenUrl
                if (baseUrl != null && accessTokenUrl != null) Uri.parse("$baseUrl$accessTokenUrl") else null
            }
        }

        /**
         * Both endpoints are required; any missing setting gives null, which sends performOAuth
         * down its error path.
         */
        fun getAuthServiceConfig(): AuthorizationServiceConfiguration? {
            val authorizationUri = getAuthorizationUri()
            val tokenUri = getTokenUri()
            if (authorizationUri != null && tokenUri != null) {
                return AuthorizationServiceConfiguration(authorizationUri, tokenUri)
            }
            return null
        }


        /**
         * Uses a short-lived AuthorizationService of its own; an exception and a null or empty
         * token both end in onError, and the state is saved only when a non-empty token came back.
         */
        fun refreshAuthToken(onSuccess: (String?) -> Unit, onError: () -> Unit) {
            val authorizationService = AuthorizationService(App.getInstance().context, AuthStateManager.appAuthConfiguration())
            AuthStateManager.getState().performActionWithFreshTokens(authorizationService) { accessToken, _, ex ->
                authorizationService.dispose()
                if (ex != null) {
                    onError()
                } else if (!accessToken.isNullOrEmpty()) {
                    AuthStateManager.saveState()
                    onSuccess(accessToken)
                } else {
                    onError()
                }
            }
        }

        /**
         * Picks the OAuth screen when any OpenID Connect provider is configured, otherwise the
         * plain login screen.
         */
        fun newOauthOrLoginIntent(context: Context) = Intent(
            context,
            if (presentOAuth()) OAuthEmptyActivity::class.java
            else LoginActivity::class.java
        )
    }

    private val presenter = LoginPresenter(this, CrmRepositoryImpl())
    /**
     * Lazy so a service is only built when a request is made; the delegate is kept so onDestroy
     * can check isInitialized and not build one just to dispose it.
     */
    private val authServiceLazy = lazy { AuthorizationService(this, AuthStateManager.appAuthConfiguration()) }
    private val authService: AuthorizationService by authServiceLazy
    private var loginProvider: LoginProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityOauthEmptyBinding>(
            this,
            R.layout.activity_oauth_empty
        )

        // Restoring the provider lets a device-list result that arrives after recreation still
        // call login.
        savedInstanceState?.run {
            loginProvider = getParcelable("SAVED_LOGIN_PROVIDER")
        }
        setBackground()
        login_failed_text_view.setText(presenter, R.string.login_openid_error_message)

        retry_oauth_button.setText(presenter, R.string.try_again_key)
        retry_oauth_button.setOnClickListener {
            performOAuth()
        }

        // The flow starts only on first creation; after recreation its result still arrives
        // through onActivityResult, and starting again would launch a second flow.
        if (savedInstanceState == null) performOAuth()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("SAVED_LOGIN_PROVIDER", loginProvider)
    }

    override fun onDestroy() {
        if (authServiceLazy.isInitialized()) authService.dispose()
        super.onDestroy()
    }

    /**
     * Process oAuth results
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result, or a result for any other request code, is handled as a cancellation and
        // leaves the screen; a device freed in the device list lets the login go on.
        if (requestCode == 9102 && resultCode == Activity.RESULT_OK && loginProvider != null) {
            presenter.login(loginProvider)
        } else if (requestCode == OAUTH_REQUEST_CODE && data != null) {
            // fromIntent gives either a response or an exception for this result; the other is
            // null.
            val authorizationResponse = AuthorizationResponse.fromIntent(data)
            val ex = AuthorizationException.fromIntent(data)
            val authProvider = getAuthProvider()
            // The state is updated with the authorization response and saved before the token
            // exchange, so the stored state already holds the code grant.
            if (ex === null && authorizationResponse != null && authProvider != null && authorizationResponse.authorizationCode != null) {
                val authState = AuthStateManager.getState()
                authState.update(authorizationResponse, ex)
                AuthStateManager.saveState()
                proceedWithLogin(authProvider, authState, authorizationResponse)
            } else if (ex !== null && ex.type == AuthorizationException.TYPE_GENERAL_ERROR && ex.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code) {
                authCancelled()
            } else {
                displayLoading(false)
                retry_container.setVisible(true)
            }
        } else {
            authCancelled()
        }
    }

    private fun proceedWithLogin(
        authProvider: AuthenticationProvider,
        authState: AuthState,
        authorizationResponse: AuthorizationResponse
    ) {
        // A null access token, including when the exchange reports an exception, goes to onError,
        // which leaves the screen; otherwise the token response is stored in the state and saved.
        authService.performTokenRequest(authorizationResponse.createTokenExchangeRequest()) { tokenResponse, ex ->
            val authorizationToken = tokenResponse?.accessToken
            if (authorizationToken == null) {
                onError(Error(loadString(presenter, R.string.error_occurred_key)))
                return@performTokenRequest
            }
            authState.update(tokenResponse, ex)
            AuthStateManager.saveState()
            // Kept in the field so a 9102 device-list result can log in again with it and so it is
            // saved with the instance state.
            loginProvider =
                OpenIDLoginProvider(authorizationToken, authProvider.provider, presenter.appLanguage)
            presenter.login(loginProvider)
        }
    }

    private fun performOAuth() {
        // Hiding the retry container first means it only reappears if this attempt fails.
        if (retry_container.isVisible()) retry_container.setVisible(false)

        // Credentials, provider and endpoint configuration must all be present; if any is null the
        // user gets an error toast and the screen is left.
        val privateKeys = OAuthCredentials.createOAuthCredentials(this)
        val authProvider = getAuthProvider()
        val authServiceConfig = getAuthServiceConfig()

        if (authProvider != null && privateKeys != null && authServiceConfig != null) {
            val authRequest: AuthorizationRequest =
                AuthorizationRequest.Builder(
                    authServiceConfig,
                    privateKeys.clientId,
                    "code",
                    privateKeys.redirectUri
                )
                    .setScopes(authProvider.openIdConnectSettings?.scopes.orEmpty())
                    .setPrompt("login")
                    .also {
                        // The audience parameter is only sent when configured
                        val audience = authProvider.openIdConnectSettings?.hasAudience
                        if (!audience.isNullOrEmpty())
                            // The value comes from hasAudience and is only added when non-empty;
                            // also returns the builder so the chain goes on to build.
                            it.setAdditionalParameters(mapOf("audience" to authProvider.openIdConnectSettings?.hasAudience))
                    }
                    .build()
            performAuthorization(authRequest)
        } else {
            showToast(loadString(presenter, R.string.error_occurred_key))
            displayLoading(false)
            // Calls the parent directly, so the overridden onBackPressed does not set
            // RESULT_CANCELED on this path.
            super.onBackPressed()
        }
    }

    private fun authCancelled() {
        // Goes through the override, so the caller receives RESULT_CANCELED.
        onBackPressed()
    }

    /**
     * Start AuthorizationService for  the request
     * @param authRequest for the service
     * */
    private fun performAuthorization(authRequest: AuthorizationRequest) {
        // Launching throws ActivityNotFoundException when no activity can handle the authorization
        // intent.
        try {
            startActivityForResult(
                authService.getAuthorizationRequestIntent(authRequest),
                OAUTH_REQUEST_CODE
            )
        } catch (e: ActivityNotFoundException) {
            onError(Error(loadString(presenter, R.string.browser_not_compatible)))
            // finish ends the screen even when onError returns early because the activity is not
            // resumed.
            finish()
        }
    }

    private fun setBackground() {
        // Tablets use the vertical image and others the horizontal one; without an image,
        // backgroundColor must be a string Color.parseColor accepts, such as "#RRGGBB".
        if (presenter.isBackgroundImage) {
            val imageUrl =
                if (App.isTablet) presenter.background.verticalImage.urlVertical
                else presenter.background.horizontalImage.urlHorizontal
            ImageUtils.setImage(background_image, imageUrl, false)
        } else {
            layout_container.setBackgroundColor(Color.parseColor(presenter.background.backgroundColor))
        }
    }

    override fun displayLoading(isLoading: Boolean) {
        loading_container.setVisible(isLoading)
    }

    override fun displayLoadingSimple(isLoading: Boolean) = displayLoading(isLoading)

    override fun displayLoginSuccessful(hasSubscriptionActive: Boolean) {
        // Navigation runs in the callback passed to startFingerprintAuth. Subscription plans are
        // shown only when the feature flag is on and plans are available; isInvoked keeps that
        // screen from being started twice.
        startFingerprintAuth {
            if (presenter.userConfigurationsProfileFeatures.isShowSubscriptionsStartup
                && presenter.hasAvailableSubscriptions()
            ) {
                if (!SelectSubscriptionPlansActivity.isInvoked) {
                    setResult(Activity.RESULT_OK)
                    SelectSubscriptionPlansActivity.startActivityForResult(this, true)
                }
            } else {
                startLoginSuccessful()
            }
        }
    }

    /**
     * Left empty; password recovery is not part of this flow.
     */
    override fun displayPasswordRecovered() {
    }

    override fun onDeviceLimit(temporaryAuthToken: String, temporaryAccountToken: String) {
        // The temporary tokens go to the device list, and 9102 matches the branch in
        // onActivityResult that repeats the login once a device is freed.
        DeviceListActivity.goForResult(
            this,
            9102,
            temporaryAuthToken,
            temporaryAccountToken
        )
        showToast(loadString(presenter, R.string.device_limit_key))
    }

    override fun onError(error: Error) {
        // Errors that arrive while the screen is not resumed are dropped: no toast, no state
        // change and no navigation.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val errorText =
            if (AppUtils.hasInternet()) error.description else presenter.loadString(getString(R.string.no_internet))

        displayLoading(false)
        // Clearing the provider stops a later device-list result from logging in with a failed
        // attempt's token.
        loginProvider = null
        Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
        // Skips the override, so no cancelled result is set here.
        super.onBackPressed()
    }

    override fun onPasswordReset(successResponse: SuccessResponse) {
    }

    override fun reloadAppSettings(onFinish: Runnable?) {
        // Reloads the app configuration through the splash screen presenter and runs onFinish when
        // that presenter calls it.
        SplashScreenPresenter(this).loadConfigs(onFinish)
    }

    fun startLoginSuccessful() {
        setResult(Activity.RESULT_OK)

        val userConfigurations = presenter.appSettings?.userConfigurations
        // With multiple profiles the user must pick one first; this screen finishes, but the
        // success toast below is still posted.
        if (userConfigurations != null && userConfigurations.supportsMultipleProfiles()) {
            Intent(this, SelectProfileActivity::class.java).apply {
                this.putExtra("ARG_REQUIRE_SELECTION", true)
                startActivity(this)
                finish()
            }
        }
        // The no-argument Handler posts to the current thread's looper; the toast appears after
        // 1000 ms.
        Handler().postDelayed({
            val loginSuccessful = presenter.loadString(getString(R.string.login_successful_key))
            Toast.makeText(this, loginSuccessful, Toast.LENGTH_SHORT).show()
        }, 1000)

        // Skips a second finish when the profile branch has already finished the activity.
        if (!this.isFinishing) finish()
    }

    override fun onBackPressed() {
        // Marks every back navigation through this override as a cancelled login for the caller.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
