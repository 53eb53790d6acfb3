/*
 * Declares the fragment_search binding: four final references to views found in the layout (an
 * included error layout, a filter button, a result list and a search view) and two variables. A
 * subclass implements the setters so each change is queued for the next binding pass. The static
 * inflate and bind factories build that subclass using the library's default component and the
 * layout resource.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.SearchAccessibilityIDs;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

/**
 * The view fields and variables of the fragment_search layout.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final LayoutSearchErrorBinding errorLayoutContainer;

  @NonNull
  public final Button filterResultsButton;

  @NonNull
  public final BlockList searchBlockList;

  @NonNull
  public final SearchView searchView;

  /**
   * Null until a caller supplies IDs; while it is null, the concrete binding leaves the content
   * descriptions as they were.
   */
  @Nullable
  protected SearchAccessibilityIDs mAccessibilityIDs;

  /**
   * Defaults to false, so the filter button is GONE after the first binding pass until advanced
   * search is turned on.
   */
  protected boolean mIsAdvancedSearch;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSearchErrorBinding errorLayoutContainer, Button filterResultsButton,
      BlockList searchBlockList, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayoutContainer = errorLayoutContainer;
    this.filterResultsButton = filterResultsButton;
    this.searchBlockList = searchBlockList;
    this.searchView = searchView;
  }

  public abstract void setAccessibilityIDs(@Nullable SearchAccessibilityIDs accessibilityIDs);

  @Nullable
  public SearchAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  public abstract void setIsAdvancedSearch(boolean isAdvancedSearch);

  public boolean getIsAdvancedSearch() {
    return mIsAdvancedSearch;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_search and returns its binding; with attachToRoot false, root only
    // supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_search.
    return (FragmentSearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_search);
  }
}
