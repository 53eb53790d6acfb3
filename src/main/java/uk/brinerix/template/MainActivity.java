package uk.brinerix.template;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.analytics.library.MenuItemEvent;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;

/**
 * The launcher screen: loads the app's configuration from the backend and lists the main menu's
 * options, or shows why the configuration could not be loaded.
 */
public class MainActivity extends AppCompatActivity {

    private SplashScreenPresenter splashScreenPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashScreenPresenter = new SplashScreenPresenter(this);
        splashScreenPresenter.loadConfigs(this::displayMenu, error -> {
            TextView errorView = findViewById(R.id.main_error);
            errorView.setText(error.getDescription());
            errorView.setVisibility(View.VISIBLE);
            return null;
        });
    }

    private void displayMenu() {
        List<Options> options = new ArrayList<>(BasePresenter.getInstance().getAllOptionsOrdered());
        App.currentMenuOption = options.isEmpty() ? null : options.get(0);
        if (App.currentMenuOption != null) {
            String baseUrl = ApiUtils.getBaseUrl();
            String language = BasePresenter.getInstance().getAppLanguage();
            App.getInstance().getAnalytics().track(new MenuItemEvent(String.valueOf(App.currentMenuOption.getOriginalName()),
                    baseUrl != null ? baseUrl : "", language != null ? language : ""));
        }
        LinearLayout menu = findViewById(R.id.main_menu_options);
        menu.removeAllViews();
        for (Options option : options) {
            TextView item = new TextView(this);
            item.setText(option.getName());
            item.setTextColor(0xFFFFFFFF);
            item.setTextSize(18);
            item.setPadding(0, 8, 0, 8);
            menu.addView(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        splashScreenPresenter.detach();
        super.onDestroy();
    }
}
