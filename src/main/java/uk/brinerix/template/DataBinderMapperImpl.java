/*
 * Maps the app's 32 bound layouts to their binding classes for the data binding library. A static
 * lookup turns a layout resource id into a small int key, and getDataBinder switches on that key,
 * checks the root view's tag against the tag the layout expects and builds the matching binding
 * class. getLayoutId goes the other way, from a tag to a layout id. Both give null or 0 for
 * anything not listed, and collectDependencies names the library's base-adapters mapper so that
 * the library also consults it. Adding a layout takes a key constant, a lookup entry, a switch
 * case and a getLayoutId branch, all kept in step.
 */
package uk.brinerix.template;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;
import uk.brinerix.template.databinding.ActivityPlayerBindingImpl;
import uk.brinerix.template.databinding.ActivityPlayerBBindingImpl;
import uk.brinerix.template.databinding.ActivityPlayerCBindingImpl;
import uk.brinerix.template.databinding.ActivityPlayerDBindingImpl;
import uk.brinerix.template.databinding.ListItemPlayerSettingsBindingImpl;
import uk.brinerix.template.databinding.ActivityChangePasswordBindingImpl;
import uk.brinerix.template.databinding.ActivityOauthEmptyBindingImpl;
import uk.brinerix.template.databinding.ActivitySubscriptionPlansBindingImpl;
import uk.brinerix.template.databinding.ActivitySelectSubscriptionPlansActivityBindingImpl;
import uk.brinerix.template.databinding.LayoutBackgroundBindingImpl;
import uk.brinerix.template.databinding.ActivityViewAllBindingImpl;
import uk.brinerix.template.databinding.DialogLoadingProgressBindingImpl;
import uk.brinerix.template.databinding.FragmentSearchBindingImpl;
import uk.brinerix.template.databinding.ActivityMyStuffBindingImpl;
import uk.brinerix.template.databinding.FragmentMyStuffCategoryABindingImpl;
import uk.brinerix.template.databinding.FragmentMyStuffCategoryBBindingImpl;
import uk.brinerix.template.databinding.LayoutListItemDownloadStatusBindingImpl;
import uk.brinerix.template.databinding.LayoutSearchErrorBindingImpl;
import uk.brinerix.template.databinding.ListItemAvatarBindingImpl;
import uk.brinerix.template.databinding.ListItemDeviceBindingImpl;
import uk.brinerix.template.databinding.ListItemProfileBindingImpl;
import uk.brinerix.template.databinding.FragmentTemplateDetailsGBindingImpl;
import uk.brinerix.template.databinding.FabButtonLayoutBindingImpl;
import uk.brinerix.template.databinding.ProgressBarButtonLayoutBindingImpl;
import uk.brinerix.template.databinding.FragmentLivePlayerBindingImpl;
import uk.brinerix.template.databinding.FragmentLivePlayerABindingImpl;
import uk.brinerix.template.databinding.FragmentLivePlayerDBindingImpl;
import uk.brinerix.template.databinding.FragmentPlayerCBindingImpl;
import uk.brinerix.template.databinding.FragmentPlayerDBindingImpl;
import uk.brinerix.template.databinding.ActivityDownloadsBindingImpl;
import uk.brinerix.template.databinding.ViewHolderChannelInfoItemBindingImpl;
import uk.brinerix.template.databinding.ViewHolderChannelProgrammingItemBindingImpl;

/**
 * The same 32 layouts appear in every table below: the keys, the lookup, the switch and the tag
 * checks of getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ keys are private to this class and pass only between the lookup and the switch.
   * Each must be above zero, because the lookup answers 0 for an id it lacks and getDataBinder
   * treats anything not above zero as unmapped. No two may be equal, or two case labels would
   * clash and the class would not compile.
   */
  private static final int LAYOUT_LISTITEMAVATAR = 1;

  private static final int LAYOUT_LISTITEMDEVICE = 2;

  private static final int LAYOUT_LISTITEMPROFILE = 3;

  private static final int LAYOUT_ACTIVITYVIEWALL = 4;

  private static final int LAYOUT_FRAGMENTSEARCH = 5;

  private static final int LAYOUT_LAYOUTSEARCHERROR = 6;

  /**
   * Keys need not be contiguous or declared in order: 101 follows 6 here, and 104 is declared
   * before 103. A switch on scattered constant values works the same way.
   */
  private static final int LAYOUT_LAYOUTLISTITEMDOWNLOADSTATUS = 101;

  private static final int LAYOUT_FRAGMENTMYSTUFFCATEGORYB = 104;

  private static final int LAYOUT_FRAGMENTMYSTUFFCATEGORYA = 103;

  private static final int LAYOUT_ACTIVITYMYSTUFF = 102;
  /**
   * Declaration order among these constants has no effect at run time, since compile-time
   * constants are inlined wherever they are used.
   */
  private static final int LAYOUT_ACTIVITYPLAYER = 7;

  private static final int LAYOUT_ACTIVITYPLAYERB = 8;

  private static final int LAYOUT_ACTIVITYPLAYERC = 9;

  private static final int LAYOUT_ACTIVITYPLAYERD = 10;

  private static final int LAYOUT_LISTITEMPLAYERSETTINGS = 11;

  private static final int LAYOUT_DIALOGLOADINGPROGRESS = 12;

  /**
   * Created with room for 24 entries; SparseIntArray grows as the static block puts in all 32, so
   * the figure is only a starting size. The field is declared before the static block, and Java
   * runs static initializers in text order, so the array exists when the puts run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);
  private static final int LAYOUT_LAYOUTBACKGROUND = 13;

  private static final int LAYOUT_ACTIVITYSELECTSUBSCRIPTIONPLANSACTIVITY = 14;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONPLANS = 15;

  private static final int LAYOUT_ACTIVITYOAUTHEMPTY = 16;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 17;

  private static final int LAYOUT_FRAGMENTTEMPLATEDETAILSG = 105;

  private static final int LAYOUT_FABBUTTONLAYOUT = 106;

  private static final int LAYOUT_PROGRESSBARBUTTONLAYOUT = 107;

  /**
   * Keys 240 to 244, then 260, 2201 and 2202, are further distinct values; nothing reads them
   * beyond the switch.
   */
  private static final int LAYOUT_FRAGMENTLIVEPLAYER = 240;

  private static final int LAYOUT_FRAGMENTLIVEPLAYERA = 241;

  private static final int LAYOUT_FRAGMENTLIVEPLAYERD = 242;

  private static final int LAYOUT_FRAGMENTPLAYERC = 243;

  private static final int LAYOUT_FRAGMENTPLAYERD = 244;
  private static final int LAYOUT_ACTIVITYDOWNLOADS = 260;

  private static final int LAYOUT_VIEWHOLDERCHANNELINFOITEM = 2201;

  private static final int LAYOUT_VIEWHOLDERCHANNELPROGRAMMINGITEM = 2202;


  static {
    // Keyed by layout resource id and valued by the keys above. A second put of the same resource
    // id would keep only the last key; each id appears once here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_oauth_empty, LAYOUT_ACTIVITYOAUTHEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_subscription_plans, LAYOUT_ACTIVITYSUBSCRIPTIONPLANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_select_subscription_plans_activity, LAYOUT_ACTIVITYSELECTSUBSCRIPTIONPLANSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.layout_background, LAYOUT_LAYOUTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.list_item_avatar, LAYOUT_LISTITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.list_item_device, LAYOUT_LISTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.list_item_profile, LAYOUT_LISTITEMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_view_all, LAYOUT_ACTIVITYVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.layout_search_error, LAYOUT_LAYOUTSEARCHERROR);
    // With this entry, INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.layout_list_item_download_status)
    // returns 101, which the switch sends to the LayoutListItemDownloadStatusBindingImpl case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.layout_list_item_download_status, LAYOUT_LAYOUTLISTITEMDOWNLOADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_my_stuff_category_b, LAYOUT_FRAGMENTMYSTUFFCATEGORYB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_my_stuff_category_a, LAYOUT_FRAGMENTMYSTUFFCATEGORYA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_my_stuff, LAYOUT_ACTIVITYMYSTUFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.dialog_loading_progress, LAYOUT_DIALOGLOADINGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_player_b, LAYOUT_ACTIVITYPLAYERB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_player_c, LAYOUT_ACTIVITYPLAYERC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_player_d, LAYOUT_ACTIVITYPLAYERD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.list_item_player_settings, LAYOUT_LISTITEMPLAYERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_template_details_g, LAYOUT_FRAGMENTTEMPLATEDETAILSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fab_button_layout, LAYOUT_FABBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.progress_bar_button_layout, LAYOUT_PROGRESSBARBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_live_player, LAYOUT_FRAGMENTLIVEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_live_player_a, LAYOUT_FRAGMENTLIVEPLAYERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_live_player_d, LAYOUT_FRAGMENTLIVEPLAYERD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_player_c, LAYOUT_FRAGMENTPLAYERC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.fragment_player_d, LAYOUT_FRAGMENTPLAYERD);
    // Maps R.layout.activity_downloads to key 260; the same id is what getLayoutId returns for the
    // tag layout/activity_downloads_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.activity_downloads, LAYOUT_ACTIVITYDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.view_holder_channel_info_item, LAYOUT_VIEWHOLDERCHANNELINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.brinerix.template.R.layout.view_holder_channel_programming_item, LAYOUT_VIEWHOLDERCHANNELPROGRAMMINGITEM);
  }

  /**
   * Called with the inflated root view and its layout id. It returns a new binding for a listed
   * layout whose tag fits and null for any unlisted id, so layouts it does not know pass through
   * to other mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get answers 0 for an id that was never put, so an unlisted layout gets 0 here
    // and goes straight to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view and is checked before the switch, so a listed layout
      // whose root has no tag fails with a RuntimeException, whichever layout it is.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case returns a new binding or throws, so no case falls through into the next. A key
      // without a case would drop out of the switch to the null return, but every key in the
      // lookup has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          // The literal is the receiver of equals, so a tag of any type may be passed. A tag other
          // than this exact String, such as another layout's tag or a non-String object, fails the
          // test and reaches the throw.
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          // The message carries the received tag, which shows when a view was inflated from a
          // different layout than the id passed with it.
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOAUTHEMPTY: {
          if ("layout/activity_oauth_empty_0".equals(tag)) {
            return new ActivityOauthEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_oauth_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIPTIONPLANS: {
          if ("layout/activity_subscription_plans_0".equals(tag)) {
            return new ActivitySubscriptionPlansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription_plans is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTSUBSCRIPTIONPLANSACTIVITY: {
          if ("layout/activity_select_subscription_plans_activity_0".equals(tag)) {
            return new ActivitySelectSubscriptionPlansActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_subscription_plans_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBACKGROUND: {
          if ("layout/layout_background_0".equals(tag)) {
            return new LayoutBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_background is invalid. Received: " + tag);
        }
        // Trace: R.layout.list_item_avatar gives key 1, the smallest key, and the tag
        // layout/list_item_avatar_0 yields a ListItemAvatarBindingImpl built on this view with the
        // given component.
        case  LAYOUT_LISTITEMAVATAR: {
          if ("layout/list_item_avatar_0".equals(tag)) {
            return new ListItemAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if ("layout/list_item_device_0".equals(tag)) {
            return new ListItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPROFILE: {
          if ("layout/list_item_profile_0".equals(tag)) {
            return new ListItemProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWALL: {
          if ("layout/activity_view_all_0".equals(tag)) {
            return new ActivityViewAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHERROR: {
          if ("layout/layout_search_error_0".equals(tag)) {
            return new LayoutSearchErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_error is invalid. Received: " + tag);
        }
        // Key 101 lands here; the tag must end in _0, the form that every tag in this class takes.
        case  LAYOUT_LAYOUTLISTITEMDOWNLOADSTATUS: {
          if ("layout/layout_list_item_download_status_0".equals(tag)) {
            return new LayoutListItemDownloadStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_item_download_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTUFFCATEGORYB: {
          if ("layout/fragment_my_stuff_category_b_0".equals(tag)) {
            return new FragmentMyStuffCategoryBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_stuff_category_b is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTUFFCATEGORYA: {
          if ("layout/fragment_my_stuff_category_a_0".equals(tag)) {
            return new FragmentMyStuffCategoryABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_stuff_category_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSTUFF: {
          if ("layout/activity_my_stuff_0".equals(tag)) {
            return new ActivityMyStuffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_stuff is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGPROGRESS: {
          if ("layout/dialog_loading_progress_0".equals(tag)) {
            return new DialogLoadingProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_progress is invalid. Received: " + tag);
        }
        // activity_player and its b, c and d variants are separate layouts with their own keys, 7
        // to 10, and their own binding classes. A view of activity_player_b passed with the id of
        // activity_player fails this tag test and throws.
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERB: {
          if ("layout/activity_player_b_0".equals(tag)) {
            return new ActivityPlayerBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_b is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERC: {
          if ("layout/activity_player_c_0".equals(tag)) {
            return new ActivityPlayerCBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_c is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERD: {
          if ("layout/activity_player_d_0".equals(tag)) {
            return new ActivityPlayerDBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_d is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLAYERSETTINGS: {
          if ("layout/list_item_player_settings_0".equals(tag)) {
            return new ListItemPlayerSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_player_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEMPLATEDETAILSG: {
          if ("layout/fragment_template_details_g_0".equals(tag)) {
            return new FragmentTemplateDetailsGBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_template_details_g is invalid. Received: " + tag);
        }
        case  LAYOUT_FABBUTTONLAYOUT: {
          if ("layout/fab_button_layout_0".equals(tag)) {
            return new FabButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fab_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBARBUTTONLAYOUT: {
          if ("layout/progress_bar_button_layout_0".equals(tag)) {
            return new ProgressBarButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_bar_button_layout is invalid. Received: " + tag);
        }
        // The live player layouts use keys 240 to 242 and the player fragments 243 and 244; each
        // still needs its own exact tag.
        case  LAYOUT_FRAGMENTLIVEPLAYER: {
          if ("layout/fragment_live_player_0".equals(tag)) {
            return new FragmentLivePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEPLAYERA: {
          if ("layout/fragment_live_player_a_0".equals(tag)) {
            return new FragmentLivePlayerABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_player_a is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEPLAYERD: {
          if ("layout/fragment_live_player_d_0".equals(tag)) {
            return new FragmentLivePlayerDBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_player_d is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERC: {
          if ("layout/fragment_player_c_0".equals(tag)) {
            return new FragmentPlayerCBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_c is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERD: {
          if ("layout/fragment_player_d_0".equals(tag)) {
            return new FragmentPlayerDBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_d is invalid. Received: " + tag);
        }
        // Trace: R.layout.activity_downloads gives key 260, and the tag
        // layout/activity_downloads_0 yields an ActivityDownloadsBindingImpl for the downloads
        // screen's root view.
        case  LAYOUT_ACTIVITYDOWNLOADS: {
          if ("layout/activity_downloads_0".equals(tag)) {
            return new ActivityDownloadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERCHANNELINFOITEM: {
          if ("layout/view_holder_channel_info_item_0".equals(tag)) {
            return new ViewHolderChannelInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_channel_info_item is invalid. Received: " + tag);
        }
        // The last case, key 2202. Each case here matches one put in the static block and one
        // branch of getLayoutId.
        case  LAYOUT_VIEWHOLDERCHANNELPROGRAMMINGITEM: {
          if ("layout/view_holder_channel_programming_item_0".equals(tag)) {
            return new ViewHolderChannelProgrammingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_channel_programming_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is when the id is not one of the 32 listed.
    // Returning null rather than throwing leaves the id to other mappers.
    return null;
  }

  /**
   * This mapper builds no binding from several root views: both paths return null, whatever the
   * views or the id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  /**
   * Maps a tag back to its layout resource id, the reverse of the switch's tag checks. The tags
   * are compared one after another and the first match wins; since all 32 are distinct, their
   * order affects only how many comparisons a late tag costs, never the result.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before any comparison, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: layout/activity_change_password_0 matches at the first test and returns
    // R.layout.activity_change_password.
    if ("layout/activity_change_password_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_change_password;
    }
    if ("layout/activity_oauth_empty_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_oauth_empty;
    }
    if ("layout/activity_subscription_plans_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_subscription_plans;
    }
    if ("layout/activity_select_subscription_plans_activity_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_select_subscription_plans_activity;
    }
    if ("layout/layout_background_0".equals(tag)) {
      return uk.brinerix.template.R.layout.layout_background;
    }
    if ("layout/list_item_avatar_0".equals(tag)) {
      return uk.brinerix.template.R.layout.list_item_avatar;
    }
    if ("layout/list_item_device_0".equals(tag)) {
      return uk.brinerix.template.R.layout.list_item_device;
    }
    if ("layout/list_item_profile_0".equals(tag)) {
      return uk.brinerix.template.R.layout.list_item_profile;
    }
    if ("layout/activity_view_all_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_view_all;
    }
    if ("layout/fragment_search_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_search;
    }
    if ("layout/layout_search_error_0".equals(tag)) {
      return uk.brinerix.template.R.layout.layout_search_error;
    }
    if ("layout/layout_list_item_download_status_0".equals(tag)) {
      return uk.brinerix.template.R.layout.layout_list_item_download_status;
    }
    if ("layout/fragment_my_stuff_category_b_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_my_stuff_category_b;
    }
    if ("layout/fragment_my_stuff_category_a_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_my_stuff_category_a;
    }
    if ("layout/activity_my_stuff_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_my_stuff;
    }
    if ("layout/dialog_loading_progress_0".equals(tag)) {
      return uk.brinerix.template.R.layout.dialog_loading_progress;
    }
    // equals compares whole strings, so layout/activity_player_0 matches only activity_player and
    // never activity_player_b_0 or the other variants.
    if ("layout/activity_player_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_player;
    }
    if ("layout/activity_player_b_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_player_b;
    }
    if ("layout/activity_player_c_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_player_c;
    }
    if ("layout/activity_player_d_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_player_d;
    }
    if ("layout/list_item_player_settings_0".equals(tag)) {
      return uk.brinerix.template.R.layout.list_item_player_settings;
    }
    if ("layout/fragment_template_details_g_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_template_details_g;
    }
    if ("layout/fab_button_layout_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fab_button_layout;
    }
    if ("layout/progress_bar_button_layout_0".equals(tag)) {
      return uk.brinerix.template.R.layout.progress_bar_button_layout;
    }
    if ("layout/fragment_live_player_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_live_player;
    }
    if ("layout/fragment_live_player_a_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_live_player_a;
    }
    if ("layout/fragment_live_player_d_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_live_player_d;
    }
    if ("layout/fragment_player_c_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_player_c;
    }
    if ("layout/fragment_player_d_0".equals(tag)) {
      return uk.brinerix.template.R.layout.fragment_player_d;
    }
    // The id returned here is the one the lookup maps to key 260, so a tag and id paired by this
    // method pass getDataBinder's check for the same view.
    if ("layout/activity_downloads_0".equals(tag)) {
      return uk.brinerix.template.R.layout.activity_downloads;
    }
    if ("layout/view_holder_channel_info_item_0".equals(tag)) {
      return uk.brinerix.template.R.layout.view_holder_channel_info_item;
    }
    if ("layout/view_holder_channel_programming_item_0".equals(tag)) {
      return uk.brinerix.template.R.layout.view_holder_channel_programming_item;
    }
    // 0 means no layout: any tag outside the 32 listed, including a listed layout's name with a
    // suffix other than _0.
    return 0;
  }

  /**
   * Gives no name for any binding variable id: every id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Lists the mappers this one relies on. There is only the library's base-adapters mapper, so the
   * library also consults it for ids and tags not mapped here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new mapper are made on each call; nothing is cached, and the list is sized
    // for its one entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
