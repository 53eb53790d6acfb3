/*
 * Shows one CMS static page, chosen by the reference that startActivity puts in the intent.
 * onCreate requests the page in the current app language on the IO scheduler. On the main thread
 * it sets the title and renders the content as HTML, while a failure shows the error description
 * as a toast. The request is held in a CompositeDisposable that is cleared in onDestroy.
 */
package uk.brinerix.template.mvp.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.R;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CmsRepositoryImpl;

/**
 * A static page of the CMS (about, privacy, help...), by its reference: its title and its text.
 */
public class StaticPageActivity extends AppCompatActivity {

    public static final String OPTION_TYPE = "static";
    /**
     * The same key is written by startActivity and read in onCreate.
     */
    public static final String ARG_PAGE_REF = "ARG_PAGE_REF";

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Callers pass a slug or a fixed reference; for example, the settings screen passes "terms"
     * for its terms button.
     */
    public static void startActivity(Context context, String pageRef) {
        context.startActivity(new Intent(context, StaticPageActivity.class).putExtra(ARG_PAGE_REF, pageRef));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_page);
        TextView titleTv = findViewById(R.id.static_page_title_tv);
        TextView contentTv = findViewById(R.id.static_page_content_tv);
        // The page is fetched on every onCreate, so a recreated screen requests it again.
        disposables.add(new CmsRepositoryImpl().fetchStatic(BasePresenter.getInstance().getAppLanguage(), getIntent().getStringExtra(ARG_PAGE_REF), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                            titleTv.setText(page.getData().getTitle());
                            // The content is parsed as HTML in legacy mode, which separates block
                            // elements with blank lines.
                            contentTv.setText(HtmlCompat.fromHtml(page.getData().getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        },
                        throwable -> Toast.makeText(this, ApiUtils.getErrorFromThrowable(throwable).getDescription(), Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a pending request so its callbacks do not reach a destroyed screen.
        disposables.clear();
    }
}
