/*
 * Maps the guide's layouts to their binding classes. A layout resource id is first turned into a
 * private index through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then reads the root view's tag,
 * which names the layout folder and file, and picks the binding class, so a layout with a sw600dp
 * variant can yield either of two classes. getLayoutId goes the other way, from tag to resource
 * id, and convertBrIdToString turns a BR id into its name. collectDependencies adds the base
 * adapters' mapper.
 */
package se.melravel.tvepg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import se.melravel.tvepg.databinding.ActivityEpgBindingImpl;
import se.melravel.tvepg.databinding.ActivityEpgNewBindingImpl;
import se.melravel.tvepg.databinding.ActivityEpgTabletBindingImpl;
import se.melravel.tvepg.databinding.GenresListItemBindingImpl;
import se.melravel.tvepg.databinding.HorizontalListItemBindingImpl;
import se.melravel.tvepg.databinding.RecycleItemBindingImpl;
import se.melravel.tvepg.databinding.RecycleItemExpandedBindingImpl;
import se.melravel.tvepg.databinding.SchedulePopupBindingImpl;
import se.melravel.tvepg.databinding.ActivityEpgNewBindingSw600dpImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes start at 1 because SparseIntArray.get returns 0 for an id it doesn't hold, so
   * 0 means "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYEPG = 1;

  private static final int LAYOUT_ACTIVITYEPGNEW = 2;

  private static final int LAYOUT_ACTIVITYEPGTABLET = 3;

  private static final int LAYOUT_GENRESLISTITEM = 4;

  private static final int LAYOUT_HORIZONTALLISTITEM = 5;

  private static final int LAYOUT_RECYCLEITEM = 6;

  private static final int LAYOUT_RECYCLEITEMEXPANDED = 7;

  private static final int LAYOUT_SCHEDULEPOPUP = 8;

  /**
   * Capacity 8, one slot per layout of this module; it is filled once, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.activity_epg, LAYOUT_ACTIVITYEPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.activity_epg_new, LAYOUT_ACTIVITYEPGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.activity_epg_tablet, LAYOUT_ACTIVITYEPGTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.genres_list_item, LAYOUT_GENRESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.horizontal_list_item, LAYOUT_HORIZONTALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.recycle_item, LAYOUT_RECYCLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.recycle_item_expanded, LAYOUT_RECYCLEITEMEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(se.melravel.tvepg.R.layout.schedule_popup, LAYOUT_SCHEDULEPOPUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module isn't in the lookup and gives 0, which falls through to the
    // null result, so the caller can try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout's folder and file, for example layout/activity_epg_0. A
      // root with no tag can't be matched, so it fails at once rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEPG: {
          if ("layout/activity_epg_0".equals(tag)) {
            return new ActivityEpgBindingImpl(component, view);
          }
          // A known layout with a tag that doesn't match is reported as an error, not passed on as
          // null.
          throw new IllegalArgumentException("The tag for activity_epg is invalid. Received: " + tag);
        }
        // activity_epg_new has two variants under one resource id, and the tag's folder tells them
        // apart: a device using layout-sw600dp gets ActivityEpgNewBindingSw600dpImpl, and any
        // other device gets ActivityEpgNewBindingImpl.
        case  LAYOUT_ACTIVITYEPGNEW: {
          if ("layout/activity_epg_new_0".equals(tag)) {
            return new ActivityEpgNewBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_epg_new_0".equals(tag)) {
            return new ActivityEpgNewBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_epg_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPGTABLET: {
          if ("layout/activity_epg_tablet_0".equals(tag)) {
            return new ActivityEpgTabletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_epg_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_GENRESLISTITEM: {
          if ("layout/genres_list_item_0".equals(tag)) {
            return new GenresListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for genres_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HORIZONTALLISTITEM: {
          if ("layout/horizontal_list_item_0".equals(tag)) {
            return new HorizontalListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for horizontal_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEITEM: {
          if ("layout/recycle_item_0".equals(tag)) {
            return new RecycleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEITEMEXPANDED: {
          if ("layout/recycle_item_expanded_0".equals(tag)) {
            return new RecycleItemExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_item_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEPOPUP: {
          if ("layout/schedule_popup_0".equals(tag)) {
            return new SchedulePopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_popup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id not in the lookup, since every case above either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form binds several root views, and only the first one's tag is read; a null or
    // empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so every known layout id ends in null here once the tag check has
      // passed.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag. Resource ids are never 0, so a caller can
    // test the result against 0.
    if (tag == null) {
      return 0;
    }
    // Both tags of activity_epg_new give the same id: layout-sw600dp/activity_epg_new_0 and
    // layout/activity_epg_new_0 both map to R.layout.activity_epg_new.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 13 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1, for the single dependency: the data binding library's base adapters mapper,
    // which the merged mapper also consults.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to variable name, matching the BR fields one for one; there are 14 entries, for ids 0 to
   * 13. The table sits in a nested class, so it is built only when first read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "channelDataListViewModel");
      sKeys.put(2, "content");
      sKeys.put(3, "contentViewModel");
      sKeys.put(4, "epgTabletViewModel");
      sKeys.put(5, "epgViewModel");
      sKeys.put(6, "favouritesStr");
      sKeys.put(7, "genresItemViewModel");
      sKeys.put(8, "infoButtonLabel");
      sKeys.put(9, "listener");
      sKeys.put(10, "onNowLabel");
      sKeys.put(11, "remindButtonLabel");
      sKeys.put(12, "reminderIcon");
      sKeys.put(13, "reminderStr");
    }
  }

  /**
   * Tag to layout resource id: 9 tags for 8 layouts, because activity_epg_new has two folders.
   * This table is also built on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_epg_0", se.melravel.tvepg.R.layout.activity_epg);
      sKeys.put("layout/activity_epg_new_0", se.melravel.tvepg.R.layout.activity_epg_new);
      sKeys.put("layout-sw600dp/activity_epg_new_0", se.melravel.tvepg.R.layout.activity_epg_new);
      sKeys.put("layout/activity_epg_tablet_0", se.melravel.tvepg.R.layout.activity_epg_tablet);
      sKeys.put("layout/genres_list_item_0", se.melravel.tvepg.R.layout.genres_list_item);
      sKeys.put("layout/horizontal_list_item_0", se.melravel.tvepg.R.layout.horizontal_list_item);
      sKeys.put("layout/recycle_item_0", se.melravel.tvepg.R.layout.recycle_item);
      sKeys.put("layout/recycle_item_expanded_0", se.melravel.tvepg.R.layout.recycle_item_expanded);
      sKeys.put("layout/schedule_popup_0", se.melravel.tvepg.R.layout.schedule_popup);
    }
  }
}
