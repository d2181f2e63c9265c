/*
 * Holds typed references to the views of the main_game_info layout so callers can use them without
 * repeated id lookups. An instance comes either from inflate, which inflates the layout and passes
 * its root to bind, or from bind called directly on a view that is already inflated. bind looks up
 * each required id beneath the root in a fixed order, wraps the two included sub-layouts in their
 * own binding objects, and calls the private constructor only when every lookup succeeded;
 * otherwise it throws, naming the first id it could not find. All fields are final and set once,
 * so the references never change after binding.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.SpinnerV2;

/**
 * Every public field is required: if any listed view is missing from the layout, bind throws
 * instead of leaving a null field, so a removed view or a renamed id fails at bind time, not on
 * first use.
 */
public final class MainGameInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the exact view given to bind
   * after it was cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView AdditionalContent;

  @NonNull
  public final CardView BundleGames;

  @NonNull
  public final CardView HowLongToBeat;

  @NonNull
  public final CardView Links;

  @NonNull
  public final ConstraintLayout MainContent;

  @NonNull
  public final CardView MainInfo;

  @NonNull
  public final CardView Media;

  @NonNull
  public final CardView Metadata;

  @NonNull
  public final CardView Recommendations;

  @NonNull
  public final CardView RelatedContent;

  @NonNull
  public final CardView ReleaseDates;

  /**
   * The field has the same name as its type, and Java tells them apart by context, so within this
   * class a bare ScrollView in an expression means this field, while in a declaration it means the
   * widget class.
   */
  @NonNull
  public final ScrollView ScrollView;

  @NonNull
  public final CardView Summary;

  @NonNull
  public final LinearLayout additionalContentLayout;

  @NonNull
  public final TextView additionalContentTitle;

  @NonNull
  public final ImageView artwork;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView categoryTag;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final Space coverMidpoint;

  @NonNull
  public final ImageView divider1;

  @NonNull
  public final ImageView divider2;

  @NonNull
  public final TextView firstReleaseDate;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView hltbHeading;

  /**
   * hltbItem1 to hltbItem3 and their Label and Time text views are looked up separately by their
   * own ids, so none of them is reached through another, and each must exist on its own for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout hltbItem1;

  @NonNull
  public final TextView hltbItem1Label;

  @NonNull
  public final TextView hltbItem1Time;

  @NonNull
  public final LinearLayout hltbItem2;

  @NonNull
  public final TextView hltbItem2Label;

  @NonNull
  public final TextView hltbItem2Time;

  @NonNull
  public final LinearLayout hltbItem3;

  @NonNull
  public final TextView hltbItem3Label;

  @NonNull
  public final TextView hltbItem3Time;

  /**
   * hltbList is likewise a separate lookup; bind does not check that the three item rows sit
   * inside it.
   */
  @NonNull
  public final LinearLayout hltbList;

  @NonNull
  public final TextView hltbMain;

  @NonNull
  public final LinearLayout linksLayout;

  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final LinearLayout metadataLayout;

  @NonNull
  public final ImageButton moreButton;

  /**
   * Typed as the app's own SpinnerV2, so the view with this id must be a SpinnerV2 or a subclass
   * of it, or the assignment in bind fails when it is cast.
   */
  @NonNull
  public final SpinnerV2 moreButtonOptions;

  @NonNull
  public final TextView networkErrMsg;

  @NonNull
  public final FlexboxLayout platforms;

  @NonNull
  public final TextView publisher;

  /**
   * Holds a nested binding, not a view; the included layout's own views are reached through this
   * object, which bind builds from the included root.
   */
  @NonNull
  public final HelperRatingViewBinding ratingView;

  @NonNull
  public final LinearLayout relatedContentLayout;

  @NonNull
  public final TextView relatedContentTitle;

  @NonNull
  public final LinearLayout releaseDatesLayout;

  @NonNull
  public final TableLayout socialLinksTable;

  /**
   * Like ratingView, this is the binding of an included layout, built from the view found under
   * the status_button_layout id.
   */
  @NonNull
  public final HelperStatusButtonLargeBinding statusButtonLayout;

  /**
   * Required like every other field, so the layout must keep this button even if the screen does
   * not show it.
   */
  @NonNull
  public final Button statusButtonOld;

  @NonNull
  public final TableLayout storeLinksTable;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes through bind, which passes a non-null reference for each
   * parameter; the body only stores them and does no checks of its own.
   */
  private MainGameInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView AdditionalContent, @NonNull CardView BundleGames,
      @NonNull CardView HowLongToBeat, @NonNull CardView Links,
      @NonNull ConstraintLayout MainContent, @NonNull CardView MainInfo, @NonNull CardView Media,
      @NonNull CardView Metadata, @NonNull CardView Recommendations,
      @NonNull CardView RelatedContent, @NonNull CardView ReleaseDates,
      @NonNull ScrollView ScrollView, @NonNull CardView Summary,
      @NonNull LinearLayout additionalContentLayout, @NonNull TextView additionalContentTitle,
      @NonNull ImageView artwork, @NonNull Barrier barrier, @NonNull TextView categoryTag,
      @NonNull ImageView cover, @NonNull Space coverMidpoint, @NonNull ImageView divider1,
      @NonNull ImageView divider2, @NonNull TextView firstReleaseDate, @NonNull TextView heading,
      @NonNull TextView hltbHeading, @NonNull LinearLayout hltbItem1,
      @NonNull TextView hltbItem1Label, @NonNull TextView hltbItem1Time,
      @NonNull LinearLayout hltbItem2, @NonNull TextView hltbItem2Label,
      @NonNull TextView hltbItem2Time, @NonNull LinearLayout hltbItem3,
      @NonNull TextView hltbItem3Label, @NonNull TextView hltbItem3Time,
      @NonNull LinearLayout hltbList, @NonNull TextView hltbMain, @NonNull LinearLayout linksLayout,
      @NonNull ProgressBar loadingIcon, @NonNull LinearLayout metadataLayout,
      @NonNull ImageButton moreButton, @NonNull SpinnerV2 moreButtonOptions,
      @NonNull TextView networkErrMsg, @NonNull FlexboxLayout platforms, @NonNull TextView publisher,
      @NonNull HelperRatingViewBinding ratingView, @NonNull LinearLayout relatedContentLayout,
      @NonNull TextView relatedContentTitle, @NonNull LinearLayout releaseDatesLayout,
      @NonNull TableLayout socialLinksTable,
      @NonNull HelperStatusButtonLargeBinding statusButtonLayout, @NonNull Button statusButtonOld,
      @NonNull TableLayout storeLinksTable, @NonNull LinearLayout summaryLayout,
      @NonNull TextView textView6, @NonNull TextView title) {
    this.rootView = rootView;
    this.AdditionalContent = AdditionalContent;
    this.BundleGames = BundleGames;
    this.HowLongToBeat = HowLongToBeat;
    this.Links = Links;
    this.MainContent = MainContent;
    this.MainInfo = MainInfo;
    this.Media = Media;
    this.Metadata = Metadata;
    this.Recommendations = Recommendations;
    this.RelatedContent = RelatedContent;
    this.ReleaseDates = ReleaseDates;
    this.ScrollView = ScrollView;
    this.Summary = Summary;
    this.additionalContentLayout = additionalContentLayout;
    this.additionalContentTitle = additionalContentTitle;
    this.artwork = artwork;
    this.barrier = barrier;
    this.categoryTag = categoryTag;
    this.cover = cover;
    this.coverMidpoint = coverMidpoint;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.firstReleaseDate = firstReleaseDate;
    this.heading = heading;
    this.hltbHeading = hltbHeading;
    this.hltbItem1 = hltbItem1;
    this.hltbItem1Label = hltbItem1Label;
    this.hltbItem1Time = hltbItem1Time;
    this.hltbItem2 = hltbItem2;
    this.hltbItem2Label = hltbItem2Label;
    this.hltbItem2Time = hltbItem2Time;
    this.hltbItem3 = hltbItem3;
    this.hltbItem3Label = hltbItem3Label;
    this.hltbItem3Time = hltbItem3Time;
    this.hltbList = hltbList;
    this.hltbMain = hltbMain;
    this.linksLayout = linksLayout;
    this.loadingIcon = loadingIcon;
    this.metadataLayout = metadataLayout;
    this.moreButton = moreButton;
    this.moreButtonOptions = moreButtonOptions;
    this.networkErrMsg = networkErrMsg;
    this.platforms = platforms;
    this.publisher = publisher;
    this.ratingView = ratingView;
    this.relatedContentLayout = relatedContentLayout;
    this.relatedContentTitle = relatedContentTitle;
    this.releaseDatesLayout = releaseDatesLayout;
    this.socialLinksTable = socialLinksTable;
    this.statusButtonLayout = statusButtonLayout;
    this.statusButtonOld = statusButtonOld;
    this.storeLinksTable = storeLinksTable;
    this.summaryLayout = summaryLayout;
    this.textView6 = textView6;
    this.title = title;
  }

  /**
   * Returns the same root that bind received; after inflate with attachToParent true, this root is
   * already a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the returned root is detached and the caller must
   * add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MainGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used when inflating even if attachToParent is false, but it must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static MainGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater returns the parent rather than the
    // inflated root when asked to attach; the parent still shapes the root's layout parameters,
    // and the separate addView below does the attaching.
    View root = inflater.inflate(R.layout.main_game_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing-id exception from bind leaves the already-added
    // root inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all required ids, such as a root inflated elsewhere; the
   * lookups search beneath rootView, and the root itself is cast only at the end.
   */
  @NonNull
  public static MainGameInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labelled block: each failed lookup breaks out with id still holding the id that was not
    // found, and the code after the block turns that id into a name. The label and the later local
    // variable share a name, but labels live in their own namespace, so they do not clash.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // first one in this order wins, here AdditionalContent.
      id = R.id.AdditionalContent;
      CardView AdditionalContent = ViewBindings.findChildViewById(rootView, id);
      if (AdditionalContent == null) {
        break missingId;
      }

      id = R.id.BundleGames;
      CardView BundleGames = ViewBindings.findChildViewById(rootView, id);
      if (BundleGames == null) {
        break missingId;
      }

      id = R.id.HowLongToBeat;
      CardView HowLongToBeat = ViewBindings.findChildViewById(rootView, id);
      if (HowLongToBeat == null) {
        break missingId;
      }

      id = R.id.Links;
      CardView Links = ViewBindings.findChildViewById(rootView, id);
      if (Links == null) {
        break missingId;
      }

      id = R.id.MainContent;
      ConstraintLayout MainContent = ViewBindings.findChildViewById(rootView, id);
      if (MainContent == null) {
        break missingId;
      }

      id = R.id.MainInfo;
      CardView MainInfo = ViewBindings.findChildViewById(rootView, id);
      if (MainInfo == null) {
        break missingId;
      }

      id = R.id.Media;
      CardView Media = ViewBindings.findChildViewById(rootView, id);
      if (Media == null) {
        break missingId;
      }

      id = R.id.Metadata;
      CardView Metadata = ViewBindings.findChildViewById(rootView, id);
      if (Metadata == null) {
        break missingId;
      }

      id = R.id.Recommendations;
      CardView Recommendations = ViewBindings.findChildViewById(rootView, id);
      if (Recommendations == null) {
        break missingId;
      }

      id = R.id.RelatedContent;
      CardView RelatedContent = ViewBindings.findChildViewById(rootView, id);
      if (RelatedContent == null) {
        break missingId;
      }

      id = R.id.ReleaseDates;
      CardView ReleaseDates = ViewBindings.findChildViewById(rootView, id);
      if (ReleaseDates == null) {
        break missingId;
      }

      id = R.id.ScrollView;
      ScrollView ScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView == null) {
        break missingId;
      }

      id = R.id.Summary;
      CardView Summary = ViewBindings.findChildViewById(rootView, id);
      if (Summary == null) {
        break missingId;
      }

      // The ids below are in lower-underscore form while the fields use lower camel case, for
      // example additional_content_layout for additionalContentLayout; when renaming, change the
      // id in the layout, not only the field.
      id = R.id.additional_content_layout;
      LinearLayout additionalContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalContentLayout == null) {
        break missingId;
      }

      id = R.id.additional_content_title;
      TextView additionalContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalContentTitle == null) {
        break missingId;
      }

      id = R.id.artwork;
      ImageView artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.category_tag;
      TextView categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_midpoint;
      Space coverMidpoint = ViewBindings.findChildViewById(rootView, id);
      if (coverMidpoint == null) {
        break missingId;
      }

      id = R.id.divider1;
      ImageView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.first_release_date;
      TextView firstReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (firstReleaseDate == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.hltb_heading;
      TextView hltbHeading = ViewBindings.findChildViewById(rootView, id);
      if (hltbHeading == null) {
        break missingId;
      }

      id = R.id.hltb_item_1;
      LinearLayout hltbItem1 = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem1 == null) {
        break missingId;
      }

      id = R.id.hltb_item_1_label;
      TextView hltbItem1Label = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem1Label == null) {
        break missingId;
      }

      id = R.id.hltb_item_1_time;
      TextView hltbItem1Time = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem1Time == null) {
        break missingId;
      }

      id = R.id.hltb_item_2;
      LinearLayout hltbItem2 = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem2 == null) {
        break missingId;
      }

      id = R.id.hltb_item_2_label;
      TextView hltbItem2Label = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem2Label == null) {
        break missingId;
      }

      id = R.id.hltb_item_2_time;
      TextView hltbItem2Time = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem2Time == null) {
        break missingId;
      }

      id = R.id.hltb_item_3;
      LinearLayout hltbItem3 = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem3 == null) {
        break missingId;
      }

      id = R.id.hltb_item_3_label;
      TextView hltbItem3Label = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem3Label == null) {
        break missingId;
      }

      id = R.id.hltb_item_3_time;
      TextView hltbItem3Time = ViewBindings.findChildViewById(rootView, id);
      if (hltbItem3Time == null) {
        break missingId;
      }

      id = R.id.hltb_list;
      LinearLayout hltbList = ViewBindings.findChildViewById(rootView, id);
      if (hltbList == null) {
        break missingId;
      }

      id = R.id.hltb_main;
      TextView hltbMain = ViewBindings.findChildViewById(rootView, id);
      if (hltbMain == null) {
        break missingId;
      }

      id = R.id.links_layout;
      LinearLayout linksLayout = ViewBindings.findChildViewById(rootView, id);
      if (linksLayout == null) {
        break missingId;
      }

      // This id is looked up under the name loadingIcon exactly as written, unlike its snake_case
      // neighbours, so a layout that uses loading_icon here would make bind fail.
      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.metadata_layout;
      LinearLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_button_options;
      SpinnerV2 moreButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonOptions == null) {
        break missingId;
      }

      id = R.id.network_err_msg;
      TextView networkErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (networkErrMsg == null) {
        break missingId;
      }

      id = R.id.platforms;
      FlexboxLayout platforms = ViewBindings.findChildViewById(rootView, id);
      if (platforms == null) {
        break missingId;
      }

      id = R.id.publisher;
      TextView publisher = ViewBindings.findChildViewById(rootView, id);
      if (publisher == null) {
        break missingId;
      }

      id = R.id.rating_view;
      // The included root is fetched as a plain View because only its nested binding is stored; a
      // null result breaks out like any other missing view.
      View ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }
      // Built as soon as the included view is found, before the remaining lookups, so if a later
      // id is missing, this nested binding is made and then discarded when bind throws.
      HelperRatingViewBinding binding_ratingView = HelperRatingViewBinding.bind(ratingView);

      id = R.id.related_content_layout;
      LinearLayout relatedContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentLayout == null) {
        break missingId;
      }

      id = R.id.related_content_title;
      TextView relatedContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedContentTitle == null) {
        break missingId;
      }

      id = R.id.release_dates_layout;
      LinearLayout releaseDatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseDatesLayout == null) {
        break missingId;
      }

      id = R.id.social_links_table;
      TableLayout socialLinksTable = ViewBindings.findChildViewById(rootView, id);
      if (socialLinksTable == null) {
        break missingId;
      }

      id = R.id.status_button_layout;
      // Same pattern as rating_view: the included root is found first, then wrapped by its own
      // binding class.
      View statusButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusButtonLayout == null) {
        break missingId;
      }
      HelperStatusButtonLargeBinding binding_statusButtonLayout = HelperStatusButtonLargeBinding.bind(statusButtonLayout);

      id = R.id.status_button_old;
      Button statusButtonOld = ViewBindings.findChildViewById(rootView, id);
      if (statusButtonOld == null) {
        break missingId;
      }

      id = R.id.store_links_table;
      TableLayout storeLinksTable = ViewBindings.findChildViewById(rootView, id);
      if (storeLinksTable == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup has passed, so a layout whose
      // top element is another type gets past all the id checks and then fails here with
      // ClassCastException.
      return new MainGameInfoBinding((ConstraintLayout) rootView, AdditionalContent, BundleGames,
          HowLongToBeat, Links, MainContent, MainInfo, Media, Metadata, Recommendations,
          RelatedContent, ReleaseDates, ScrollView, Summary, additionalContentLayout,
          additionalContentTitle, artwork, barrier, categoryTag, cover, coverMidpoint, divider1,
          divider2, firstReleaseDate, heading, hltbHeading, hltbItem1, hltbItem1Label, hltbItem1Time,
          hltbItem2, hltbItem2Label, hltbItem2Time, hltbItem3, hltbItem3Label, hltbItem3Time,
          hltbList, hltbMain, linksLayout, loadingIcon, metadataLayout, moreButton, moreButtonOptions,
          networkErrMsg, platforms, publisher, binding_ratingView, relatedContentLayout,
          relatedContentTitle, releaseDatesLayout, socialLinksTable, binding_statusButtonLayout,
          statusButtonOld, storeLinksTable, summaryLayout, textView6, title);
    }
    // Resources.getResourceName gives the full package:type/entry form, so if cover were the first
    // missing view, the message would end in the app package followed by :id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it; in practice it means the
    // layout file and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
